package com.meizu.lifekit.utils.zxing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Context;
import android.hardware.Camera;
import android.media.AudioManager;
import android.view.SurfaceView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.meizu.lifekit.R;
import com.meizu.lifekit.utils.zxing.camera.CameraManager;
import com.meizu.lifekit.utils.zxing.decode.CaptureHandler;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class CaptureActivityTest {

    @Test
    public void previewFrameWithQrCodeIsDecodedAndShown() throws Exception {
        ((AudioManager) RuntimeEnvironment.getApplication().getSystemService(Context.AUDIO_SERVICE))
                .setRingerMode(AudioManager.RINGER_MODE_SILENT);
        CaptureActivity activity = Robolectric.buildActivity(CaptureActivity.class).setup().get();
        activity.surfaceCreated(((SurfaceView) activity.findViewById(R.id.preview_view)).getHolder());
        CaptureHandler handler = (CaptureHandler) activity.getHandler();
        assertNotNull(handler);

        Camera camera = CameraManager.getInstance().getCamera();
        Camera.Size size = camera.getParameters().getPreviewSize();
        BitMatrix qr = new QRCodeWriter().encode("lifekit-device-42", BarcodeFormat.QR_CODE,
                Math.min(size.width, size.height), Math.min(size.width, size.height));
        byte[] yuv = new byte[size.width * size.height * 3 / 2];
        for (int y = 0; y < size.height; y++) {
            for (int x = 0; x < size.width; x++) {
                boolean dark = x < qr.getWidth() && y < qr.getHeight() && qr.get(x, y);
                yuv[y * size.width + x] = (byte) (dark ? 0 : 255);
            }
        }
        handler.onPreviewFrame(yuv, camera);

        assertEquals("QR_CODE:lifekit-device-42", ShadowToast.getTextOfLatestToast());
    }

    /** A camera another app holds: opening it fails as Android's does. */
    @Implements(Camera.class)
    public static class BusyCamera extends ShadowCamera {
        @Implementation
        protected static Camera open() {
            throw new RuntimeException("Fail to connect to camera service");
        }
    }

    @Test
    @Config(shadows = BusyCamera.class)
    public void cameraThatCannotBeOpenedIsReported() {
        ((AudioManager) RuntimeEnvironment.getApplication().getSystemService(Context.AUDIO_SERVICE))
                .setRingerMode(AudioManager.RINGER_MODE_SILENT);
        CaptureActivity activity = Robolectric.buildActivity(CaptureActivity.class).setup().get();
        CameraManager.getInstance().closeDriver();
        activity.surfaceCreated(((SurfaceView) activity.findViewById(R.id.preview_view)).getHolder());
        assertEquals("无法打开相机", ShadowToast.getTextOfLatestToast());
    }
}
