/*
 * Runs the scan: starts the preview, takes one preview frame at a time, decodes it with ZXing and
 * hands a found code to its DecodeHost.handleDecode, else asks for the next frame.
 */
package com.meizu.lifekit.utils.zxing.decode;

import android.hardware.Camera;
import android.os.Handler;
import android.os.Looper;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.meizu.lifekit.utils.zxing.camera.CameraManager;

import java.util.EnumMap;
import java.util.Map;
import java.util.Vector;

public final class CaptureHandler extends Handler implements Camera.PreviewCallback {
    private final DecodeHost activity;
    private final MultiFormatReader reader = new MultiFormatReader();
    private boolean running = true;

    public CaptureHandler(DecodeHost activity, Vector<BarcodeFormat> decodeFormats, String characterSet) {
        super(Looper.getMainLooper());
        this.activity = activity;
        Map<DecodeHintType, Object> hints = new EnumMap<DecodeHintType, Object>(DecodeHintType.class);
        if (characterSet != null) hints.put(DecodeHintType.CHARACTER_SET, characterSet);
        reader.setHints(hints);
        Camera camera = CameraManager.getInstance().getCamera();
        if (camera != null) {
            camera.startPreview();
            camera.setOneShotPreviewCallback(this);
        }
        activity.drawViewfinder();
    }

    @Override
    public void onPreviewFrame(byte[] data, Camera camera) {
        if (!running || data == null) return;
        Camera.Size size = camera.getParameters().getPreviewSize();
        Result result = decode(data, size.width, size.height);
        if (result != null) {
            running = false;
            activity.handleDecode(result, null);
        } else {
            camera.setOneShotPreviewCallback(this);
        }
    }

    Result decode(byte[] data, int width, int height) {
        PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(data, width, height, 0, 0, width, height, false);
        try {
            return reader.decodeWithState(new BinaryBitmap(new HybridBinarizer(source)));
        } catch (ReaderException e) {
            return null;
        } finally {
            reader.reset();
        }
    }

    public void stop() {
        running = false;
        Camera camera = CameraManager.getInstance().getCamera();
        if (camera != null) camera.stopPreview();
        removeCallbacksAndMessages(null);
    }
}
