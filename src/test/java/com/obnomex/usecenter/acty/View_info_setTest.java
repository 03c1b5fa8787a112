/*
 * Tests the avatar camera flow of RegisterBbs2Acty, answering its camera and crop requests through
 * Robolectric's shadow activity and content resolver. changeAvatar reaches that screen from
 * View_info_set as a logged-in user and checks the upload, the new avatar and the broadcast.
 * camera answers one camera request and returns the crop request that follows. The second test
 * uses it for a cancelled shot, a stored one, and one whose MediaStore entry cannot be written.
 * Native graphics mode makes Bitmap.compress produce real JPEG bytes.
 */
package com.obnomex.usecenter.acty;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentUris;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;

import com.cyvimex.xjjbbs.R;
import com.cyvimex.xjjbbs.Screens;
import com.pridania.app.AppApplication;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.OutputStream;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class View_info_setTest extends Uc {

    /** Name and UID shown; a camera avatar is uploaded and announced on return. */
    @Test
    public void changeAvatar() throws Exception {
        Screens.login("1401", "江边散步", "auth-1401-9d20").setStatus("1");
        // Kept to prove that the upload changed the stored avatar.
        String before = AppApplication.getUserItem().getAvatar();
        ActivityController<View_info_set> c = Robolectric.buildActivity(View_info_set.class).setup();
        View_info_set set = c.get();
        assertTrue(Screens.texts(set).containsAll(Arrays.asList("江边散步", "1401")));
        click(set, R.id.ivs_ll_head);
        RegisterBbs2Acty head = Robolectric.buildActivity(RegisterBbs2Acty.class, next(set)).setup().get();
        // Paused while the avatar screen is in front, as in the app; it is resumed after the
        // upload.
        c.pause();
        click(head, R.id.ivr2_btn_head_add);
        ShadowDialog.getLatestDialog().findViewById(R.id.dpc_btn_camera).performClick();
        IntentForResult cam = shadowOf(head).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, cam.intent.getAction());
        // The URI the camera must write its photo to.
        Uri out = cam.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        File photo = new File(head.getCacheDir(), "camera.jpg");
        View_phone_register1Test.jpeg(photo, 400);
        // Reading that URI through the resolver now returns the 400 px photo.
        shadowOf(head.getContentResolver()).registerInputStream(out, new FileInputStream(photo));
        // The data intent is null because a camera given EXTRA_OUTPUT writes the photo there
        // instead.
        shadowOf(head).receiveResult(cam.intent, Activity.RESULT_OK, null);
        View_phone_register1Test.crop(head, 100);
        click(head, R.id.ivr2_btn_finish);
        assertTrue(Screens.toast("上传成功"));
        assertTrue(head.isFinishing());
        c.resume();
        assertNotEquals(before, AppApplication.getUserItem().getAvatar());
        List<Intent> sent = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
        // The last broadcast sent is the avatar update.
        assertEquals("broad_update_head", sent.get(sent.size() - 1).getAction());
    }

    /** Camera: cancelled, nothing is cropped; with the store full, the photo is cropped as taken. */
    @Test
    public void cameraPhotoCancelledTurnedOrUnstored() throws Exception {
        RegisterBbs2Acty head = Robolectric.buildActivity(RegisterBbs2Acty.class, new Intent()).setup().get();
        // A cancelled shot starts no crop, so camera returns null.
        assertEquals(null, camera(head, Activity.RESULT_CANCELED));
        Uri stored = camera(head, Activity.RESULT_OK).getData();
        // This is the MediaStore id right after the stored photo, so id 5 gives id 6. Writing to
        // it now throws, as a full store would.
        Uri next = ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, ContentUris.parseId(stored) + 1);
        shadowOf(head.getContentResolver()).registerOutputStreamSupplier(next, () -> {
            throw new IllegalStateException("存储空间不足");
        });
        // The crop request then carries the same URI as the earlier stored shot.
        assertEquals(stored, camera(head, Activity.RESULT_OK).getData());
    }

    /** Answers the camera with result, a 400x200 photo being written for RESULT_OK; returns the crop asked for. */
    private static Intent camera(RegisterBbs2Acty head, int result) throws Exception {
        click(head, R.id.ivr2_btn_head_add);
        ShadowDialog.getLatestDialog().findViewById(R.id.dpc_btn_camera).performClick();
        IntentForResult cam = shadowOf(head).getNextStartedActivityForResult();
        if (result == Activity.RESULT_OK) {
            ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
            // 400x200, so the photo is not square.
            Bitmap.createBitmap(400, 200, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, jpeg);
            // Written through the resolver to the output URI, as a camera app would.
            OutputStream out = head.getContentResolver().openOutputStream((Uri) cam.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT));
            out.write(jpeg.toByteArray());
            out.close();
        }
        shadowOf(head).receiveResult(cam.intent, result, null);
        IntentForResult crop = shadowOf(head).getNextStartedActivityForResult();
        // null when the result started no crop.
        return crop == null ? null : crop.intent;
    }
}
