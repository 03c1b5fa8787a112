/*
 * Walks phone registration from the login screen to the avatar. Bad input and a wrong code are
 * refused with toasts, and a real registration logs the new user in and finishes the login screen.
 * RegisterBbs2Acty then takes an album photo, has it cropped and uploads it. jpeg writes a red
 * square JPEG and crop answers the system crop request; View_info_setTest uses both for its camera
 * flow.
 */
package com.obnomex.usecenter.acty;

import static org.junit.Assert.assertEquals;
import com.cyvimex.xjjbbs.Screens;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.provider.MediaStore;

import com.cyvimex.xjjbbs.R;
import com.pridania.app.AppApplication;

import java.io.File;
import java.io.FileOutputStream;
import java.net.URL;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class View_phone_register1Test extends Uc {

    /** From the login screen: checks, a wrong code, then registration and an avatar from the album. */
    @Test
    public void registerWithAvatar() throws Exception {
        View_info_login login = Robolectric.buildActivity(View_info_login.class).setup().get();
        click(login, R.id.ivl_tv_registerIfNo);
        View_phone_register1 reg = Robolectric.buildActivity(View_phone_register1.class, next(login)).setup().get();
        click(reg, R.id.ivr1_btn_getcode);
        assertTrue(Screens.toast("还没有输入手机号码呢~"));
        // Seven digits, so the register button rejects the number.
        type(reg, R.id.ivr1_et_phone, "1380000");
        click(reg, R.id.ivr1_btn_register);
        assertTrue(Screens.toast("请输入正确的手机号！"));
        // 137 plus an 8-digit number for a non-negative nanoTime, giving an 11-digit phone that
        // earlier runs are unlikely to have used.
        String phone = "137" + (10000000 + System.nanoTime() % 90000000);
        type(reg, R.id.ivr1_et_phone, phone);
        // A code never requested through getcode, so registration is refused.
        type(reg, R.id.ivr1_et_code, "000000");
        type(reg, R.id.ivr1_et_username, "新用户");
        type(reg, R.id.ivr1_et_psd, "pass1234");
        click(reg, R.id.ivr1_btn_register);
        assertTrue(Screens.toast("验证码错误"));
        String name = "新用户" + System.nanoTime() % 100000;
        // register fetches the real code from the toast.
        register(reg, phone, name, "pass1234");
        assertEquals(name, AppApplication.getUserItem().getUserName());
        assertTrue(login.isFinishing());

        // Registration starts the avatar screen.
        RegisterBbs2Acty head = Robolectric.buildActivity(RegisterBbs2Acty.class, next(reg)).setup().get();
        // Finishing before any avatar is chosen gives a toast.
        click(head, R.id.ivr2_btn_finish);
        assertTrue(Screens.toast("没有上传头像哦~"));
        click(head, R.id.ivr2_btn_head_add);
        ShadowDialog.getLatestDialog().findViewById(R.id.dpc_btn_album).performClick();
        IntentForResult pick = shadowOf(head).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        File photo = new File(head.getCacheDir(), "album.jpg");
        jpeg(photo, 300);
        // The album answers with the photo's file URI as data.
        shadowOf(head).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        crop(head, 120);
        click(head, R.id.ivr2_btn_finish);
        assertTrue(Screens.toast("上传成功"));
        String avatar = AppApplication.getUserItems().get(0).getAvatar();
        assertTrue(avatar, avatar.startsWith("http://www.forum.example/portal/avatar/"));
        // The uploaded avatar is downloaded and decoded. Its width is 120, the crop size, not the
        // 300 px of the album photo.
        assertEquals(120, BitmapFactory.decodeStream(new URL(avatar).openStream()).getWidth());
    }

    /** A JPEG as a camera or the gallery leaves it. */
    static void jpeg(File f, int size) throws Exception {
        // The parent may not exist yet, for example a crop output path.
        f.getParentFile().mkdirs();
        Bitmap b = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        b.eraseColor(Color.RED);
        FileOutputStream out = new FileOutputStream(f);
        b.compress(Bitmap.CompressFormat.JPEG, 90, out);
        out.close();
    }

    /** Answers the crop request as the system does: the image written to EXTRA_OUTPUT. */
    static void crop(Activity a, int size) throws Exception {
        // The crop request must be the next one the activity started for a result.
        IntentForResult crop = shadowOf(a).getNextStartedActivityForResult();
        assertEquals("com.android.camera.action.CROP", crop.intent.getAction());
        Uri out = crop.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // getPath is used as a file path, so the output URI must be a file URI.
        jpeg(new File(out.getPath()), size);
        // Like the system crop, the result data carries the output URI as well.
        shadowOf(a).receiveResult(crop.intent, Activity.RESULT_OK, new Intent().setData(out));
    }
}
