/*
 * Reads a QR code from the camera preview. onResume opens the camera, starts the preview and asks
 * for one frame. Each frame is decoded as luminance data; a success returns the text as the "res"
 * extra with RESULT_OK and finishes, and a miss asks for one more frame. hasSurface and the
 * surface callbacks attach the preview display whichever comes first, the camera or the surface.
 * onPause stops and releases the camera.
 */
package com.zx.administrator.seedfilingactivity.zxing;

import android.app.Activity;
import android.content.Intent;
import android.hardware.Camera;
import android.os.Bundle;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.zx.administrator.seedfilingactivity.R;

import java.io.IOException;
import java.util.EnumMap;
import java.util.Map;

/**
 * 扫描二维码：逐帧解码相机预览，成功后以 "res" 返回文字（按 ISO-8859-1 解出，调用方再转码）
 */
public class CaptureActivity extends Activity implements Camera.PreviewCallback, SurfaceHolder.Callback {

    private Camera camera;
    private SurfaceHolder holder;
    /**
     * True from surfaceCreated until surfaceDestroyed. It lets onResume attach the display at once
     * when the surface already exists.
     */
    private boolean hasSurface = false;
    /**
     * One reader serves every frame, and the reset after each try clears what the last one left.
     */
    private final QRCodeReader reader = new QRCodeReader();
    private final Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_capture);
        // ISO-8859-1 maps each decoded byte to one char, so the caller can recover the raw bytes
        // and convert them to their real encoding.
        hints.put(DecodeHintType.CHARACTER_SET, "ISO-8859-1");
        holder = ((SurfaceView) findViewById(R.id.capture_preview)).getHolder();
        holder.addCallback(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Opens the first back-facing camera. The platform throws a RuntimeException if the camera
        // cannot be opened.
        camera = Camera.open();
        // Only the on-screen preview turns 90 degrees; the frame bytes passed to onPreviewFrame
        // stay unrotated.
        camera.setDisplayOrientation(90);
        if (hasSurface) {
            setDisplay();
        }
        // A one-shot callback delivers a single frame. The next one is requested only after
        // decoding fails, so frames never pile up.
        camera.setOneShotPreviewCallback(this);
        camera.startPreview();
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (camera != null) {
            // The callback is cleared before release so no frame reaches a released camera.
            camera.setPreviewCallback(null);
            camera.stopPreview();
            camera.release();
            camera = null;
        }
    }

    private void setDisplay() {
        try {
            camera.setPreviewDisplay(holder);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    //每一帧 NV21 数据，亮度平面在前
    @Override
    public void onPreviewFrame(byte[] data, Camera camera) {
        // The source covers the whole frame from (0,0) at preview width by height, not mirrored.
        // Only the first width×height bytes are read.
        Camera.Size size = camera.getParameters().getPreviewSize();
        PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(data, size.width, size.height,
                0, 0, size.width, size.height, false);
        try {
            Result result = reader.decode(new BinaryBitmap(new HybridBinarizer(source)), hints);
            // Calling finish here leads to onPause, which releases the camera.
            setResult(RESULT_OK, new Intent().putExtra("res", result.getText()));
            finish();
        } catch (ReaderException e) {
            //没有识别到，等下一帧
            camera.setOneShotPreviewCallback(this);
        } finally {
            // Runs after both a success and a miss, so the reader starts clean on the next frame.
            reader.reset();
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        if (!hasSurface) {
            hasSurface = true;
            // The surface may be ready before or after onResume opens the camera. Each side checks
            // the other, so the display is attached once both exist.
            if (camera != null) {
                setDisplay();
            }
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // Without this, a later onResume would attach the camera to a surface that is gone.
        hasSurface = false;
    }
}
