/*
 * Lets the user bind a box by typing its mark code or by scanning a barcode in the camera preview,
 * then looks the code up over HTTP. The camera opens only once the preview surface exists:
 * onResume either opens it at once or registers this class as the surface callback so
 * surfaceCreated can open it later, and onPause stops decoding and closes the camera. Scan results
 * come back through handleDecode, which feeds the same lookup as the bind button.
 * saveAndOpenConnectSetting persists the code and forwards it, with the vehicle and params extras
 * received from CarDetailInfoActivity, to ConnectSettingActivity.
 */
package com.meizu.lifekit.devices.gooddriver.addflow;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.AssetFileDescriptor;
import android.graphics.Bitmap;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Vibrator;
import android.text.TextUtils;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.meizu.lifekit.R;
import com.meizu.lifekit.base.BaseActivity2;
import com.meizu.lifekit.utils.device2.Logger2;
import com.meizu.lifekit.utils.device2.ToastUtil;
import com.meizu.lifekit.utils.timing.HttpClient2;
import com.meizu.lifekit.utils.zxing.view.ViewfinderView;
import com.meizu.lifekit.utils.zxing.camera.CameraManager;
import com.meizu.lifekit.utils.zxing.decode.CaptureHandler;
import com.meizu.lifekit.utils.zxing.decode.DecodeHost;

import java.io.IOException;
import java.util.Vector;

public class BindGoodDriverBoxActivity extends BaseActivity2 implements SurfaceHolder.Callback, View.OnClickListener, DecodeHost {
    private SurfaceView surfaceView;
    private ViewfinderView viewfinderView;
    /**
     * True only between surfaceCreated and surfaceDestroyed; onResume uses it to choose between
     * opening the camera now and waiting for the surface callback.
     */
    private boolean hasSurface;
    /**
     * Reset to null on every resume together with characterSet, and passed unchanged to the
     * CaptureActivityHandler constructor.
     */
    private Vector<com.google.zxing.BarcodeFormat> decodeFormats;
    private String characterSet;
    private boolean vibrate;
    private MediaPlayer mediaPlayer;
    /**
     * Recomputed on each resume; false whenever the ringer is not in normal mode, which also stops
     * initBeep from building a player.
     */
    private boolean playBeep;
    private EditText markcodeInput;
    private Button bindButton;
    private SurfaceHolder surfaceHolder;
    /**
     * Package-visible and never assigned in this class; whatever it holds when
     * saveAndOpenConnectSetting runs is forwarded as the device_info extra.
     */
    String deviceInfo = "";
    /**
     * Holds the current mark code: it starts from the saved preference, is replaced by typed or
     * scanned input, and is read by fetchDeviceInfo and saveAndOpenConnectSetting.
     */
    private String deviceMac = "";
    private SharedPreferences prefs;
    /**
     * Created lazily in initCamera and set to null in onPause so that the next initCamera builds a
     * fresh one; getHandler returns null while it is unset.
     */
    private CaptureHandler captureHandler;

    /**
     * Rewinds the beep so that the same prepared player can be started again on the next scan
     * without being prepared again.
     */
    private final MediaPlayer.OnCompletionListener beepCompletionListener = new MediaPlayer.OnCompletionListener() {
        public void onCompletion(MediaPlayer mediaPlayer) {
            mediaPlayer.seekTo(0);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addContent(R.layout.activity_good_driver_box_bind);
        // Must run before any CameraManager.getInstance call in initCamera or onPause.
        CameraManager.init(getApplication());
        viewfinderView = (ViewfinderView) findViewById(R.id.viewfinder_view);
        hasSurface = false;
        prefs = getSharedPreferences("good_driver_sn_setting", MODE_PRIVATE);
        // the last used mark code is stored under an empty key
        deviceMac = prefs.getString("", "");
        // Runs after deviceMac is read because initViews pre-fills the input with it.
        initViews();
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (captureHandler != null) {
            // Nulling the handler after stopping it makes initCamera create a new one on the next
            // resume instead of reusing a stopped one.
            captureHandler.stop();
            captureHandler = null;
        }
        CameraManager.getInstance().closeDriver();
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
    protected void onResume() {
        super.onResume();
        Logger2.logVerbose(simpleName, "onResume hasSurface " + hasSurface);
        if (hasSurface) {
            initCamera(surfaceHolder);
        } else {
            Logger2.logVerbose(simpleName, "onResume mSurfaceHolder.addCallback");
            surfaceHolder.addCallback(this);
            // Older Android versions require the push-buffer type for a camera preview surface;
            // newer ones ignore it.
            surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
        }
        decodeFormats = null;
        characterSet = null;
        playBeep = true;
        AudioManager audioManager = (AudioManager) getSystemService(AUDIO_SERVICE);
        if (audioManager.getRingerMode() != AudioManager.RINGER_MODE_NORMAL) {
            playBeep = false;
        }
        initBeep();
        vibrate = true;
    }

    @Override
    public void initTitleBar() {
        setTitle("\u7ed1\u5b9a\u4f18\u9a7e\u76d2\u5b50");
    }

    @Override
    public void surfaceCreated(SurfaceHolder surfaceHolder) {
        // Guards against opening the camera twice within one surface lifetime.
        if (!hasSurface) {
            hasSurface = true;
            Logger2.logVerbose(simpleName, "surfaceCreated initCamera");
            initCamera(surfaceHolder);
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        Logger2.logVerbose(simpleName, "surfaceChanged");
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder surfaceHolder) {
        // The next onResume will then wait for surfaceCreated instead of opening the camera
        // directly.
        hasSurface = false;
    }

    /**
     * If openDriver throws, the method returns without creating a handler and shows an error, so
     * no decoding happens until a later open succeeds.
     */
    private void initCamera(SurfaceHolder surfaceHolder) {
        try {
            Logger2.logVerbose(simpleName, " initCamera openDriver ");
            CameraManager.getInstance().openDriver(surfaceHolder);
        } catch (IOException ioe) {
            ToastUtil.showToast(this, "\u65e0\u6cd5\u6253\u5f00\u76f8\u673a");
            return;
        } catch (RuntimeException e) {
            ToastUtil.showToast(this, "\u65e0\u6cd5\u6253\u5f00\u76f8\u673a");
            return;
        }
        if (captureHandler == null) {
            captureHandler = new CaptureHandler(this, decodeFormats, characterSet);
        }
    }

    private void initBeep() {
        // The player is built once and kept across resumes; if loading the sound fails it is set
        // back to null, and playBeepAndVibrate then skips the sound.
        if (playBeep && mediaPlayer == null) {
            setVolumeControlStream(AudioManager.STREAM_MUSIC);
            mediaPlayer = new MediaPlayer();
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mediaPlayer.setOnCompletionListener(beepCompletionListener);
            AssetFileDescriptor file = getResources().openRawResourceFd(R.raw.beep);
            try {
                mediaPlayer.setDataSource(file.getFileDescriptor(), file.getStartOffset(), file.getLength());
                file.close();
                mediaPlayer.setVolume(0.1f, 0.1f);
                mediaPlayer.prepare();
            } catch (IOException ioe) {
                mediaPlayer = null;
            }
        }
    }

    private void playBeepAndVibrate() {
        if (playBeep && mediaPlayer != null) {
            mediaPlayer.start();
        }
        // The vibration lasts 200 ms.
        if (vibrate) {
            Vibrator vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
            vibrator.vibrate(200);
        }
    }

    private void initViews() {
        markcodeInput = (EditText) findViewById(R.id.et_input_sn);
        bindButton = (Button) findViewById(R.id.btn_bind_good_driver);
        bindButton.setOnClickListener(this);
        surfaceView = (SurfaceView) findViewById(R.id.preview_view);
        surfaceHolder = surfaceView.getHolder();
        markcodeInput.setText("" + deviceMac);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_bind_good_driver:
                String markcodeStr = markcodeInput.getText().toString();
                // Empty input only shows a toast; deviceMac keeps its previous value and no
                // request is sent.
                if (TextUtils.isEmpty(markcodeStr)) {
                    ToastUtil.showToast(this, "\u8bc6\u522b\u53f7\u4e0d\u80fd\u4e3a\u7a7a");
                } else {
                    // The field must be updated first because fetchDeviceInfo reads deviceMac
                    // rather than taking a parameter.
                    deviceMac = markcodeStr;
                    fetchDeviceInfo();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Appends deviceMac to the request path and hands the response to VerifyMarkcodeCallback;
     * every tap or accepted scan sends a new request.
     */
    private void fetchDeviceInfo() {
        HttpClient2.getInstance(this).getString(getString(R.string.gooddriver_server_url) + "/VehicleServices/GetDevice/" + deviceMac,
                new VerifyMarkcodeCallback(this));
    }

    final void saveAndOpenConnectSetting() {
        // The code is written before the next screen starts, so reopening this screen pre-fills
        // it; apply writes to disk asynchronously.
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("", "" + deviceMac);
        editor.apply();
        Logger2.logVerbose(simpleName, "mDeviceMac = " + deviceMac);
        Logger2.logVerbose(simpleName, "mDeviceStr = " + deviceInfo);
        Logger2.logVerbose(simpleName, "mVehicleStr = " + getIntent().getStringExtra("vehicle_info"));
        Logger2.logVerbose(simpleName, "mParmStr = " + getIntent().getStringExtra("params_info"));
        Intent intent = new Intent(this, ConnectSettingActivity.class);
        intent.putExtra("good_driver_markcode", deviceMac);
        intent.putExtra("device_info", deviceInfo);
        intent.putExtra("vehicle_info", getIntent().getStringExtra("vehicle_info"));
        intent.putExtra("params_info",getIntent().getStringExtra("params_info"));
        startActivity(intent);
    }

    public void handleDecode(com.google.zxing.Result result, Bitmap barcode) {
        // Shows the captured frame and gives feedback for every scan, including ones rejected by
        // the length check below.
        viewfinderView.setResultBitmap(barcode);
        playBeepAndVibrate();
        String resultStr = result.getText();
        android.util.Log.d(simpleName, result.getBarcodeFormat().toString()+":"+resultStr);
        // only a 20 character code is accepted as a mark code
        if(resultStr.trim().length()==20) {
            markcodeInput.setText(result.getText());
            deviceMac=result.getText();
            fetchDeviceInfo();
        }
    }

    public ViewfinderView getViewfinderView() {
        return viewfinderView;
    }

    public Handler getHandler() {
        return captureHandler;
    }

    public void drawViewfinder() {
        // Removes the captured frame so the live viewfinder is drawn again.
        viewfinderView.clearResultBitmap();
    }
}
