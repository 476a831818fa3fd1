/*
 * Scans barcodes from the camera preview. The camera is opened only once the preview surface
 * exists: from onResume if it already does, otherwise from surfaceCreated. Opening it also creates
 * a CaptureHandler with this activity as host. onPause stops and drops the handler and closes the
 * camera, so each resume starts over. A decoded result is shown in the viewfinder, beeps when the
 * ringer mode is normal, vibrates, and is logged and toasted as format and text.
 */
package com.meizu.lifekit.utils.zxing;

import android.app.Activity;
import android.content.res.AssetFileDescriptor;
import android.graphics.Bitmap;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Vibrator;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.meizu.lifekit.R;
import com.meizu.lifekit.utils.common.ToastUtil;
import com.meizu.lifekit.utils.zxing.camera.CameraManager;
import com.meizu.lifekit.utils.zxing.decode.CaptureHandler;
import com.meizu.lifekit.utils.zxing.view.ViewfinderView;

import java.io.IOException;
import java.util.Vector;

/**
 * Initial the camera
 */
public class CaptureActivity extends Activity implements SurfaceHolder.Callback, com.meizu.lifekit.utils.zxing.decode.DecodeHost {

    private CaptureHandler handler;
    private ViewfinderView viewfinderView;
    private boolean hasSurface;
    private Vector<BarcodeFormat> decodeFormats;
    private String characterSet;
    private MediaPlayer mediaPlayer;
    private boolean playBeep;
    private boolean vibrate;
    /**
     * Rewinds the beep after each play so the next scan can replay it.
     */
    private final MediaPlayer.OnCompletionListener beepListener = new RewindOnCompletionListener(this);

    private void initCamera(SurfaceHolder surfaceHolder) {
        // Either failure toasts and returns early, leaving handler null so no CaptureHandler is
        // built.
        try {
            CameraManager.getInstance().openDriver(surfaceHolder);
        } catch (IOException ioe) {
            ToastUtil.show(this, "无法打开相机");
            return;
        } catch (RuntimeException e) {
            ToastUtil.show(this, "无法打开相机");
            return;
        }
        // A handler left from an earlier call is kept; onPause clears it, so a later resume builds
        // a new one.
        if (handler == null) {
            handler = new CaptureHandler(this, decodeFormats, characterSet);
        }
    }

    private void initBeepSound() {
        // Prepared at most once per player and only while beeping is allowed.
        if (playBeep && mediaPlayer == null) {
            // Lets the volume keys adjust the music stream the beep plays on.
            setVolumeControlStream(AudioManager.STREAM_MUSIC);
            mediaPlayer = new MediaPlayer();
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mediaPlayer.setOnCompletionListener(beepListener);

            AssetFileDescriptor file = getResources().openRawResourceFd(R.raw.beep);
            try {
                mediaPlayer.setDataSource(file.getFileDescriptor(), file.getStartOffset(), file.getLength());
                file.close();
                // One tenth of full volume on both channels.
                mediaPlayer.setVolume(0.10f, 0.10f);
                mediaPlayer.prepare();
            } catch (IOException e) {
                // A failed load leaves no player, so playBeepSoundAndVibrate plays no sound.
                mediaPlayer = null;
            }
        }
    }

    private void playBeepSoundAndVibrate() {
        if (playBeep && mediaPlayer != null) {
            mediaPlayer.start();
        }
        if (vibrate) {
            Vibrator vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
            vibrator.vibrate(200L);
        }
    }

    public ViewfinderView getViewfinderView() {
        return viewfinderView;
    }

    /**
     * A valid barcode has been found, so give an indication of success and show the results.
     */
    public void handleDecode(Result rawResult, Bitmap barcode) {
        viewfinderView.setResultBitmap(barcode);
        playBeepSoundAndVibrate();
        Log.d("QRCODE", rawResult.getBarcodeFormat().toString() + ":" + rawResult.getText());
        ToastUtil.show(this, rawResult.getBarcodeFormat().toString() + ":" + rawResult.getText());
    }

    public Handler getHandler() {
        return handler;
    }

    public void drawViewfinder() {
        viewfinderView.clearResultBitmap();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_capture);

        // Initialised with the Application before any onResume can open the driver.
        CameraManager.init(getApplication());
        viewfinderView = (ViewfinderView) findViewById(R.id.viewfinder_view);
        // surfaceCreated sets this and surfaceDestroyed clears it; onResume reads it to decide
        // whether to open the camera at once.
        hasSurface = false;
    }

    @Override
    protected void onDestroy() {
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (handler != null) {
            // The handler is stopped before the camera closes, and nulling it makes the next
            // initCamera create a fresh one.
            handler.stop();
            handler = null;
        }

        CameraManager.getInstance().closeDriver();
    }

    @Override
    protected void onResume() {
        super.onResume();
        SurfaceView surfaceView = (SurfaceView) findViewById(R.id.preview_view);
        SurfaceHolder surfaceHolder = surfaceView.getHolder();
        if (hasSurface) {
            initCamera(surfaceHolder);
        } else {
            surfaceHolder.addCallback(this);
            // Push-buffer surfaces are needed for camera preview on older Android versions and
            // ignored by newer ones.
            surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
        }
        decodeFormats = null;
        characterSet = null;

        playBeep = true;
        AudioManager audioService = (AudioManager) getSystemService(AUDIO_SERVICE);
        // Silent or vibrate ringer modes turn the beep off for this resume, while vibration stays
        // on either way.
        if (audioService.getRingerMode() != AudioManager.RINGER_MODE_NORMAL) {
            playBeep = false;
        }
        initBeepSound();
        vibrate = true;
    }

    @Override
    public void surfaceChanged(SurfaceHolder surfaceHolder, int format, int width, int height) {

    }

    @Override
    public void surfaceCreated(SurfaceHolder surfaceHolder) {
        // The flag keeps a repeated callback from opening the camera twice.
        if (!hasSurface) {
            hasSurface = true;
            initCamera(surfaceHolder);
        }
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder surfaceHolder) {
        // The next onResume then waits for surfaceCreated instead of opening the camera directly.
        hasSurface = false;
    }
}
