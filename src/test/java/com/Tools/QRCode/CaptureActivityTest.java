/*
 * Robolectric test of the scan screen. It builds CaptureActivity, calls its surface callback, then
 * pushes generated preview frames through the shadow camera. A frame whose code holds a URL must
 * finish the activity and start ConvWebViewActivity with that URL in the URL extra. A code holding
 * other text must instead show that text in an alert dialog.
 */
package com.Tools.QRCode;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.hardware.Camera;
import android.view.SurfaceView;

import com.cyvimex.xjjbbs.*;
import com.google.zxing.*;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.obnomex.convinient.activity.ConvWebViewActivity;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.*;
import org.robolectric.util.ReflectionHelpers;

/** 扫一扫 (module 2010): preview frames of the camera's stand-in are decoded; a URL opens in the web view. */
@RunWith(RobolectricTestRunner.class)
public class CaptureActivityTest {

    /** An NV21 preview frame: white, with the QR code of text (none when null) in the middle. */
    private static byte[] frame(String text, int w, int h) throws Exception {
        // A null text uses a 1-by-1 empty matrix, giving a blank frame with no code to find.
        BitMatrix m = text == null ? new BitMatrix(1) : new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 300, 300,
                java.util.Collections.singletonMap(EncodeHintType.CHARACTER_SET, "UTF-8"));
        // NV21 holds a luminance plane of w*h bytes followed by half as many chroma bytes, hence
        // w*h*3/2.
        byte[] f = new byte[w * h * 3 / 2];
        for (int i = 0; i < f.length; i++) {
            // These offsets centre the 300-pixel code. In a 640 by 480 frame, x starts 170 pixels
            // in and y starts 90 pixels down.
            int x = i % w - (w - 300) / 2, y = i / w - (h - 300) / 2;
            // Bytes past w*h get one fixed chroma value. Luminance bytes are 0 where the code has
            // a dark module and 255 elsewhere.
            f[i] = (byte) (i >= w * h ? 128 : x >= 0 && y >= 0 && x < m.getWidth() && y < m.getHeight() && m.get(x, y) ? 0 : 255);
        }
        return f;
    }

    /** Opens the scanner, lets its surface appear and feeds it frames; returns the scanner. */
    private static CaptureActivity scan(String... texts) throws Exception {
        CaptureActivity a = Robolectric.buildActivity(CaptureActivity.class).setup().get();
        // surfaceCreated is called directly, and the private camera field is then read by
        // reflection so its shadow can be checked and driven.
        a.surfaceCreated(((SurfaceView) a.findViewById(R.id.conv_capture_preview)).getHolder());
        Camera camera = ReflectionHelpers.getField(a, "camera");
        ShadowCamera shadow = shadowOf(camera);
        assertTrue(shadow.isPreviewing());
        Camera.Size size = camera.getParameters().getPreviewSize();
        for (String text : texts) {
            // Each frame is sized from the camera's own preview size, and Screens.settle runs
            // before the next frame is sent.
            shadow.invokePreviewCallback(frame(text, size.width, size.height));
            Screens.settle(300);
        }
        return a;
    }

    @Test
    public void urlInFrameOpensTheWebView() throws Exception {
        CaptureActivity a = scan(null, "http://www.portal.example/");
        // The URL case passes when the activity is finishing and its next started activity carries
        // the URL.
        assertTrue(Screens.waitFor(() -> a.isFinishing(), 5000));
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(ConvWebViewActivity.class, Class.forName(next.getComponent().getClassName()));
        assertEquals("http://www.portal.example/", next.getStringExtra("URL"));
        // other text is shown, not opened
        CaptureActivity b = scan("靖江生活");
        // Plain text must start no activity, and the dialog message must equal the scanned text
        // exactly.
        assertTrue(Screens.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null, 5000));
        assertNull(shadowOf(b).getNextStartedActivity());
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("靖江生活", shadowOf(d).getMessage().toString());
    }
}
