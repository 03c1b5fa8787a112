/*
 * Scans QR codes from the camera preview one frame at a time. Once the preview surface exists and
 * the activity is resumed, openCamera starts the preview and asks for a single frame. Each frame
 * is decoded on its own thread, and the result is posted to decodeHandler on the main thread. A
 * failed decode asks for the next frame, so only one frame is ever being decoded at a time. The
 * first successful result sets finished and closes the camera, and then either opens the text as a
 * web page or shows it in a dialog.
 */
package com.Tools.QRCode;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.hardware.Camera;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.cyvimex.xjjbbs.R;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.obnomex.BaseActy;
import com.obnomex.convinient.activity.ConvWebViewActivity;
import com.obnomex.usecenter.utils.CustomToast;
import com.obnomex.usecenter.view.TitleBar;
import com.pridaLio.XYLog;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

/**
 * 扫一扫：相机预览，逐帧识别二维码；识别出网址时用 ConvWebViewActivity 打开，否则显示识别出的文字
 */
public class CaptureActivity extends BaseActy implements SurfaceHolder.Callback,
        Camera.PreviewCallback {

    private static final String TAG = "CaptureActivity";
    /**
     * These are the message codes sent from the decode thread to decodeHandler.
     */
    private static final int DECODE_SUCCEEDED = 1;
    private static final int DECODE_FAILED = 2;

    private TitleBar titleBar;
    private SurfaceView surfaceView;
    private Camera camera;
    /**
     * This is true between surfaceCreated and surfaceDestroyed. onResume relies on it to open the
     * camera directly when the surface survived a pause.
     */
    private boolean hasSurface = false;
    /** 已经得到结果，不再识别 */
    private boolean finished = false;
    private MultiFormatReader multiFormatReader;

    /**
     * Created on the main thread together with the activity, so handleResult and
     * requestPreviewFrame always run there.
     */
    private Handler decodeHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
            case DECODE_SUCCEEDED:
                handleResult((String) msg.obj);
                break;
            case DECODE_FAILED:
                requestPreviewFrame();
                break;
            default:
                break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.conv_capture);
        titleBar = (TitleBar) findViewById(R.id.conv_capture_titlebar);
        titleBar.setTitleText("扫一扫");
        titleBar.backTV.setOnClickListener(this);
        surfaceView = (SurfaceView) findViewById(R.id.conv_capture_preview);

        multiFormatReader = new MultiFormatReader();
        // The hints limit the reader to QR codes and read their bytes as UTF-8. decodeWithState
        // reuses these hints for every frame.
        Map<DecodeHintType, Object> hints = new EnumMap<DecodeHintType, Object>(DecodeHintType.class);
        List<BarcodeFormat> formats = new ArrayList<BarcodeFormat>();
        formats.add(BarcodeFormat.QR_CODE);
        hints.put(DecodeHintType.POSSIBLE_FORMATS, formats);
        hints.put(DecodeHintType.CHARACTER_SET, "UTF-8");
        multiFormatReader.setHints(hints);
    }

    @Override
    protected void onResume() {
        super.onResume();
        SurfaceHolder holder = surfaceView.getHolder();
        // After a pause the surface still exists, so surfaceCreated will not fire again. In that
        // case the camera has to be opened here.
        if (hasSurface) {
            openCamera(holder);
        } else {
            holder.addCallback(this);
            holder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
        }
    }

    @Override
    protected void onPause() {
        // The camera is released on every pause, so other apps can use it; onResume opens it
        // again.
        closeCamera();
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // Drops decode results that arrive after destruction, so handleResult never runs on a dead
        // activity.
        decodeHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // The guard stops a second openCamera when the surface is recreated while this flag is
        // still set.
        if (!hasSurface) {
            hasSurface = true;
            openCamera(holder);
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        hasSurface = false;
    }

    private void openCamera(SurfaceHolder holder) {
        // Returns early when a camera is already held, because opening it a second time would
        // fail.
        if (camera != null) {
            return;
        }
        try {
            camera = Camera.open();
            // Camera.open returns null when the device has no back-facing camera.
            if (camera == null) {
                CustomToast.showToast(this, "无法打开相机");
                return;
            }
            Camera.Parameters parameters = camera.getParameters();
            List<String> focusModes = parameters.getSupportedFocusModes();
            if (focusModes != null
                    && focusModes.contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)) {
                parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
                camera.setParameters(parameters);
            }
            // Only the on-screen preview is rotated to portrait. Preview frames keep the sensor
            // orientation, so decode uses the preview size as it stands.
            camera.setDisplayOrientation(90);
            camera.setPreviewDisplay(holder);
            camera.startPreview();
            requestPreviewFrame();
        } catch (Exception e) {
            XYLog.e(TAG, "open camera " + e);
            // Releases a camera that opened but then failed to configure, so it is not left held.
            closeCamera();
            CustomToast.showToast(this, "无法打开相机");
        }
    }

    private void closeCamera() {
        if (camera != null) {
            // The pending one-shot callback is cleared before release, so no frame is delivered to
            // a released camera.
            camera.setOneShotPreviewCallback(null);
            camera.stopPreview();
            camera.release();
            camera = null;
        }
    }

    /** 取下一帧预览 */
    private void requestPreviewFrame() {
        // Only one frame is asked for at a time. After a result has been found no more are
        // requested, even though the preview keeps running until closeCamera.
        if (camera != null && !finished) {
            camera.setOneShotPreviewCallback(this);
        }
    }

    @Override
    public void onPreviewFrame(final byte[] data, Camera cam) {
        if (data == null || cam == null || finished) {
            return;
        }
        // The frame size comes from the camera's preview size, which is what
        // PlanarYUVLuminanceSource needs to find the luminance plane.
        Camera.Size size = cam.getParameters().getPreviewSize();
        final int width = size.width;
        final int height = size.height;
        // 识别放在后台线程
        new Thread(new Runnable() {
            @Override
            public void run() {
                String text = decode(data, width, height);
                Message msg = decodeHandler.obtainMessage(
                        text != null ? DECODE_SUCCEEDED : DECODE_FAILED, text);
                msg.sendToTarget();
            }
        }).start();
    }

    /** 识别一帧 YUV 预览数据，识别不出时返回 null */
    private String decode(byte[] data, int width, int height) {
        try {
            // The full frame is used as the crop, with no offset and no mirroring.
            PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(data, width,
                    height, 0, 0, width, height, false);
            BinaryBitmap bitmap = new BinaryBitmap(new HybridBinarizer(source));
            Result result = multiFormatReader.decodeWithState(bitmap);
            return result.getText();
        } catch (Exception e) {
            return null;
        } finally {
            // The reader is reset after every attempt, successful or not, so state from one frame
            // does not carry over to the next.
            multiFormatReader.reset();
        }
    }

    private void handleResult(String text) {
        // A second result can still arrive from a frame decoded before finished was set. This
        // check ignores it.
        if (finished) {
            return;
        }
        finished = true;
        closeCamera();
        XYLog.i(TAG, "result " + text);
        String lower = text.trim().toLowerCase();
        if (lower.startsWith("http://") || lower.startsWith("https://")) {
            Intent intent = new Intent(this, ConvWebViewActivity.class);
            intent.putExtra("URL", text.trim());
            intent.putExtra("title", "扫描结果");
            intent.putExtra("type", "0");
            startActivity(intent);
            finish();
        } else {
            new AlertDialog.Builder(this).setTitle("扫描结果").setMessage(text)
                    .setCancelable(false)
                    .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            finish();
                        }
                    }).show();
        }
    }
}
