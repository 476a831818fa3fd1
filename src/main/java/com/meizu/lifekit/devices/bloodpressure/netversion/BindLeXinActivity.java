/*
 * Binds a blood pressure monitor to the account behind the stored access token, from either a
 * typed SN or a scanned barcode. An 8-character code is first exchanged for a 16-character SN
 * through a gateway GET. A 16-character SN not yet stored locally is then posted to the cloud bind
 * API. Both requests run on TaskExecutor and report back through BindResultHandler, which calls
 * submitSn again with the SN it receives. The camera preview opens once the activity is resumed
 * and its surface exists, and onPause releases the camera, the decode handler and the beep player.
 */
package com.meizu.lifekit.devices.bloodpressure.netversion;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.AssetFileDescriptor;
import android.graphics.Bitmap;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Vibrator;
import android.text.TextUtils;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.meizu.lifekit.R;
import com.meizu.lifekit.base.BaseActivity2;
import com.meizu.lifekit.devices.mehome.TaskExecutor;
import com.meizu.lifekit.utils.ProgressDialogs;
import com.meizu.lifekit.utils.bloodpressure.BloodPressureRepository;
import com.meizu.lifekit.utils.common.Logger2;
import com.meizu.lifekit.utils.common.ToastUtil;
import com.meizu.lifekit.utils.timing.RequestBuilder;
import com.meizu.lifekit.utils.zxing.camera.CameraManager;
import com.meizu.lifekit.utils.zxing.decode.CaptureHandler;
import com.meizu.lifekit.utils.zxing.decode.DecodeHost;
import com.meizu.lifekit.utils.zxing.view.ViewfinderView;
import com.squareup.okhttp.MediaType;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;

import java.io.IOException;
import java.util.Map;
import java.util.Vector;

public class BindLeXinActivity extends BaseActivity2 implements SurfaceHolder.Callback, View.OnClickListener, DecodeHost {
    static final String TAG = BindLeXinActivity.class.getSimpleName();

    private static final MediaType JSON_MEDIA_TYPE
            = MediaType.parse("application/json; charset=utf-8");

    /**
     * These package-private fields are read and changed by BindResultHandler and the request
     * tasks, so renaming or narrowing them breaks those classes.
     */
    EditText snInput;
    Button bindButton;
    ProgressDialog progressDialog;
    OkHttpClient httpClient;
    BindResultHandler resultHandler;
    /**
     * Records whether the preview surface currently exists, which decides whether onResume opens
     * the camera directly or waits for surfaceCreated.
     */
    private boolean hasSurface;
    private Vector<BarcodeFormat> decodeFormats;
    private String characterSet;
    private SurfaceView surfaceView;
    private SurfaceHolder surfaceHolder;
    private CaptureHandler zxingHandler;
    private ViewfinderView viewfinderView;
    private boolean playBeep;
    private MediaPlayer beepPlayer;
    private boolean vibrate;
    private SharedPreferences prefs;
    private String pendingSn = "";
    /**
     * Holds the SN being bound. BindResultHandler uses it as the MAC, SN and id of the saved
     * records, so it must be set before a bind succeeds.
     */
    String deviceSn = "";
    private final MediaPlayer.OnCompletionListener beepCompletionListener = new BeepCompletionListener(this);
    /**
     * Read once in onCreate from the "LifeKit_Setting" preferences and passed with every bind
     * request to build its headers.
     */
    private String accessToken;

    /**
     * 打开相机, 并在需要时创建扫码消息处理器
     *
     * @param surfaceHolder 预览用的 SurfaceHolder
     */
    private void initCamera(SurfaceHolder surfaceHolder) {
        // Any failure to open the camera only shows a toast and returns before the decode handler
        // is created, so no decoding runs.
        try {
            Logger2.log(TAG, " initCamera openDriver ");
            CameraManager.get().openDriver(surfaceHolder);
        } catch (IOException ioe) {
            ToastUtil.show(this, "无法打开相机");
            return;
        } catch (RuntimeException e) {
            ToastUtil.show(this, "无法打开相机");
            return;
        }
        // Created once per camera session; onPause nulls it so the next resume builds a new one.
        if (zxingHandler == null) {
            zxingHandler = new CaptureHandler(this, decodeFormats, characterSet);
        }
    }

    void submitSn(String sn) {
        // Every branch that does not start a request re-enables the bind button that onClick
        // disabled, so the user can retry.
        if (TextUtils.isEmpty(sn)) {
            ToastUtil.show(this, "识别号不能为空");
            bindButton.setEnabled(true);
        } else if (sn.length() == 8) {//8 位短 SN 需先换取 16 位 SN
            progressDialog.show();

            queryDeviceSn(sn);

        } else if (sn.length() == 16) {
            deviceSn = sn;
            // A device already saved locally under this SN is not bound again.
            if (BloodPressureRepository.findDeviceByMac(deviceSn) == null) {
                bindDevice(deviceSn);
            } else {
                progressDialog.cancel();
                ToastUtil.show(this, "设备已添加过了！");
                bindButton.setEnabled(true);
            }
        } else {
            ToastUtil.show(this, "SN号长度有误！请输入8位短SN或者扫描得出16位SN号");
            bindButton.setEnabled(true);
        }
    }

    /**
     * 用识别码向服务器请求设备的 SN 号
     *
     * @param code 识别码
     */
    private void queryDeviceSn(String code) {
        Request.Builder builder = new Request.Builder();
        // Uri.encode escapes the code so scanned text containing spaces or symbols stays a single
        // query value.
        String url = getString(R.string.lexin_gateway_address) + "/devicegatewayservice/device/getDeviceSn?code=" + Uri.encode(code);
        builder.url(url).get();
        // The request runs off the main thread, and its result comes back as
        // MESSAGE_SN_GATHER_SUCCESS, MESSAGE_SN_ERROR or MESSAGE_REQUEST_ERROR.
        TaskExecutor.getInstance().execute(new DeviceSnRequestTask(this, builder));
    }

    /**
     * 发送绑定请求
     *
     * @param macAddress 设备 SN 号
     */
    private void bindDevice(String macAddress) {

        // 2562 is the device type code, matching the type BindResultHandler saves on success. The
        // headers are built from this same request string and the token, and that string is also
        // the body posted below.
        String requestStr = RequestBuilder.buildRequest(String.valueOf(2562), null, macAddress, null);
        Map<String, String> headers = RequestBuilder.buildHeaders(requestStr, accessToken);

        RequestBody body = RequestBody.create(JSON_MEDIA_TYPE, requestStr);
        com.squareup.okhttp.Request.Builder builder = new com.squareup.okhttp.Request.Builder();

        for (String key : headers.keySet()) {
            builder.addHeader(key, headers.get(key));
        }
        builder.url(getString(R.string.cloud_api_address) + "/api/device/bind");
        builder.post(body);

        // The outcome arrives through BindResultHandler as bind success, already bound, login
        // needed or request error.
        TaskExecutor.getInstance().execute(new DeviceBindRequestTask(this, builder));
    }

    private void prepareBeep() {
        // Builds at most one player per resume. onPause releases it and sets it to null, so the
        // next prepareBeep creates a new one.
        if (playBeep && beepPlayer == null) {
            setVolumeControlStream(AudioManager.STREAM_MUSIC);
            beepPlayer = new MediaPlayer();
            beepPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            beepPlayer.setOnCompletionListener(beepCompletionListener);

            AssetFileDescriptor file = getResources().openRawResourceFd(R.raw.beep);
            try {
                beepPlayer.setDataSource(file.getFileDescriptor(), file.getStartOffset(), file.getLength());
                // Closing the asset descriptor once setDataSource has returned does not affect the
                // player.
                file.close();
                beepPlayer.setVolume(0.10f, 0.10f);
                beepPlayer.prepare();
            } catch (IOException e) {
                // Dropping the player on failure makes playFeedback skip the sound while vibration
                // still runs.
                beepPlayer = null;
            }
        }
    }

    private void playFeedback() {
        if (playBeep && beepPlayer != null) {
            beepPlayer.start();
        }
        if (vibrate) {
            Vibrator vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
            vibrator.vibrate(200L);
        }
    }

    private void initViews() {
        snInput = (EditText) findViewById(R.id.et_input_sn);

        bindButton = (Button) findViewById(R.id.btn_bind_lexin_bp_net);
        bindButton.setOnClickListener(this);
        surfaceView = (SurfaceView) findViewById(R.id.preview_view);
        surfaceHolder = surfaceView.getHolder();
        snInput.setText("" + deviceSn);

    }

    /**
     * A valid barcode has been found: show the result bitmap, give feedback
     * and query the device SN with the barcode contents.
     *
     * @param rawResult The decoded barcode.
     * @param barcode   A greyscale bitmap of the camera data which was decoded.
     */
    public void handleDecode(Result rawResult, Bitmap barcode) {
        // Skips submitSn's length checks: any scanned text, once trimmed, goes straight to the SN
        // query. The bind button is disabled so a typed submit cannot start a second request
        // meanwhile.
        viewfinderView.setResultBitmap(barcode);
        playFeedback();
        // 获取条码上信息
        String scanResultString = rawResult.getText();

        Log.d(TAG, rawResult.getBarcodeFormat().toString() + ":" + scanResultString);
        scanResultString = scanResultString.trim();
        bindButton.setEnabled(false);
        queryDeviceSn(scanResultString);

    }

    public ViewfinderView getViewfinderView() {
        return viewfinderView;
    }

    /**
     * Returns null until the camera has opened and again after onPause.
     */
    public Handler getHandler() {
        return zxingHandler;
    }

    public void drawViewfinder() {
        viewfinderView.clearResultBitmap();
    }

    @Override
    public void initTitleBar() {
        setTitleText("绑定乐心微信版");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_bind_lexin_bp_net:
                // Disabling the button before submitting blocks duplicate requests; each failure
                // path turns it back on.
                v.setEnabled(false);
                submitSn(snInput.getText().toString());
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.activity_bind_lexin_net_version);

        CameraManager.init(getApplication());
        viewfinderView = (ViewfinderView) findViewById(R.id.viewfinder_view);

        hasSurface = false;
        prefs = getSharedPreferences("LifeKit_Setting", Context.MODE_PRIVATE);
        accessToken = prefs.getString("xAccessToken", "");
        initViews();
        httpClient = new OkHttpClient();
        // Built in onCreate on the main thread, so every result message sent from the background
        // tasks is handled there.
        resultHandler = new BindResultHandler(this);
        progressDialog = ProgressDialogs.createLoadingDialog(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stops decoding and releases the camera and beep player whenever the activity leaves the
        // foreground; onResume rebuilds them.
        if (zxingHandler != null) {
            zxingHandler.stop();
            zxingHandler = null;
        }
        CameraManager.get().closeDriver();
        if (beepPlayer != null) {
            beepPlayer.release();
            beepPlayer = null;
        }
    }


    @Override
    protected void onResume() {
        super.onResume();
        Logger2.log(TAG, "onResume hasSurface " + hasSurface);
        // If the surface survived the pause, the camera opens now; otherwise surfaceCreated opens
        // it once the surface exists.
        if (hasSurface) {
            initCamera(surfaceHolder);
        } else {
            Logger2.log(TAG, "onResume mSurfaceHolder.addCallback");
            surfaceHolder.addCallback(this);
            surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
        }
        decodeFormats = null;
        characterSet = null;

        playBeep = true;
        AudioManager audioService = (AudioManager) getSystemService(AUDIO_SERVICE);
        // Silent or vibrate ringer modes turn the beep off, while vibration is enabled on every
        // resume.
        if (audioService.getRingerMode() != AudioManager.RINGER_MODE_NORMAL) {
            playBeep = false;
        }
        prepareBeep();
        vibrate = true;
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        Logger2.log(TAG, "surfaceChanged");
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // The guard keeps the camera from being opened a second time for a surface that is already
        // marked present.
        if (!hasSurface) {
            hasSurface = true;
            Logger2.log(TAG, "surfaceCreated initCamera");
            initCamera(holder);
        }
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // Cleared so the next onResume waits for surfaceCreated instead of opening the camera on a
        // destroyed surface.
        hasSurface = false;
    }
}
