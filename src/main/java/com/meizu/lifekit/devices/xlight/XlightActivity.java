/*
 * Controls one stored light over Bluetooth, chosen by the "devicemac" intent extra, and mirrors
 * its state in a set of coloured circles and swatch check marks. onCreate loads matching
 * XlightDevice rows through LitePal and restores the saved choice and colour from the first row.
 * It then starts a background HandlerThread for Bluetooth messages, and checkBluetoothStatus posts
 * either a scan or an init message to it. Taps go through onClick, which turns a view id into a
 * choice code and a SwitchCommand or PathCommand. sendAndSave sends that command only while the
 * static connected flag is true, then writes on/off, connect state, choice and colour back to the
 * first row.
 */
package com.meizu.lifekit.devices.xlight;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.ActionBar;
import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.PaintDrawable;
import android.graphics.drawable.shapes.RectShape;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.analytics.agent.PageStats;
import com.meizu.lifekit.R;
import com.meizu.lifekit.base.BaseActivity2;
import com.meizu.lifekit.connection.device.UniId;
import com.meizu.lifekit.connection.group.GroupItem;
import com.meizu.lifekit.connection.message.Command;
import com.meizu.lifekit.connection.message.PathCommand;
import com.meizu.lifekit.connection.message.SwitchCommand;
import com.meizu.lifekit.connection.task.CoreDataManager;
import com.meizu.lifekit.connection.xlight.XlightEnabler;
import com.meizu.lifekit.entity.Device;
import com.meizu.lifekit.entity.xlight.XlightDevice;
import com.meizu.lifekit.utils.account.ActionBarOverflowHelper;
import com.meizu.lifekit.utils.color.HsvColor;
import com.meizu.lifekit.utils.color.RgbColor;
import com.meizu.lifekit.utils.widget.CircleImageView;
import com.meizu.statsapp.UsageStatsProxy;

import cn.evlera.android.sdk.utils.HexUtil;

import java.util.ArrayList;
import java.util.List;

import org.litepal.crud.DataSupport;

/**
 * Handles clicks on the switch and the eight swatch images itself; seek bars, the title menu, the
 * back button and Bluetooth state broadcasts go to separate helper objects that are given this
 * activity.
 */
public class XlightActivity extends BaseActivity2 implements View.OnClickListener {

    /**
     * Also used as the page name for the PageStats and UsageStatsProxy start/end calls in the
     * lifecycle methods below.
     */
    static final String TAG = XlightActivity.class.getSimpleName();
    private ImageView switchImage;
    private RelativeLayout bgLayout;
    private CircleImageView outsideCircle;
    private CircleImageView midCircle;
    private CircleImageView insideCircle;

    /**
     * default preset colors
     */
    private static final RgbColor whiteColor = new RgbColor(0xffffffff);
    /**
     * onClick sends each of these presets as given in a PathCommand, except white: it is only
     * matched with equals and replaced by an HsvColor before sending.
     */
    private static final RgbColor yellowColor = new RgbColor(0xffffff00);
    private static final RgbColor redColor = new RgbColor(0xffff0000);
    private static final RgbColor blueColor = new RgbColor(0xff0000ff);
    private static final RgbColor greenColor = new RgbColor(0xff00ff00);
    /**
     * Built from separate red, green and blue components instead of one packed colour value.
     */
    private static final RgbColor purpleColor = new RgbColor(169, 86, 246);

    /**
     * Seven colours paired index by index with the seven stops in gradientPositions; both arrays
     * must keep the same length.
     */
    final static int[] gradientColors = new int[]{0xffff3030,
            0xfff4a460,
            0xffffff00,
            0xff66cd00,
            0xff458b00,
            0xff0000ee,
            0xff912cee,
    };
    /**
     * Stops rise from 0 to 1, so the last colour sits at the far end of the bar.
     */
    final static float[] gradientPositions = new float[]{0, 0.15f, 0.30f, 0.40f, 0.5f, 0.75f, 1f};

    /**
     * Static, so its value is shared by every instance of this activity and the helper classes in
     * this package; sendAndSave neither sends nor saves while it is false.
     */
    static boolean connected = false;
    static String statusMessage = "";

    RelativeLayout defaultArea;
    RelativeLayout pickCwArea;
    RelativeLayout pickColorArea;
    private SeekBar cwRatioSeekBar;
    SeekBar cwBrightnessSeekBar;
    private SeekBar colorSeekBar;
    private SeekBar colorBrightnessSeekBar;
    View checkedMark;
    private View selectedMark;
    private ImageView whiteImage;
    private ImageView yellowImage;
    private ImageView redImage;
    private ImageView greenImage;
    private ImageView blueImage;
    private ImageView purpleImage;
    private ImageView cwImage;
    private ImageView pickColorImage;
    private ImageView whiteCheck;
    private ImageView yellowCheck;
    private ImageView redCheck;
    private ImageView blueCheck;
    private ImageView greenCheck;
    private ImageView purpleCheck;
    private ImageView cwCheck;
    private ImageView pickColorCheck;
    private BluetoothAdapter btAdapter;
    /**
     * Rows whose devicemac matches the intent extra; only index 0 is ever read or saved.
     */
    List<XlightDevice> xlightDevices;
    XlightDevice currentDevice;
    UniId uniqueId;

    /**
     * These three fractions map onto seek bars whose range is 0 to 100000; for example 0.3 becomes
     * progress 30000.
     */
    double cwRatio = 0.3;
    double cwBrightness = 0.5;
    double colorValue = 0.1;

    /**
     * Updated only for the six preset choices in applyLightSelection.
     */
    private int lightDrawableRes = R.drawable.light_white;

    /**
     * Starts as a resource id, but onCreate replaces it with the resolved colour int before
     * anything reads it; from then on it holds a colour value, either from getColor or from the
     * stored row.
     */
    int pickedColor = R.color.default_white;
    /**
     * Becomes true only in checkBluetoothStatus, when an adapter exists and is enabled; until then
     * every tap just runs that check again.
     */
    Boolean btEnabled = false;
    private boolean lampOn = false;
    /**
     * Persisted form of lampOn: onClick sets 1 for on or a colour choice and 0 for off, and
     * sendAndSave stores it.
     */
    private int onOffState = 0;
    int connectState = 0;
    String deviceMac = "";
    private String deviceNickname = "";
    /**
     * applyLightSelection sets this to true for every choice except 1307 and 1309.
     */
    boolean pendingRefresh = true;

    /**
     * Choice codes: 1301 to 1306 are the white, yellow, red, blue, green and purple presets; 1308
     * comes from the cw swatch and 1310 from the pick-colour swatch. applyLightSelection also
     * handles 1307 and 1309.
     */
    int choice = 1301;
    double savedRatio = 0;
    double savedBrightness = 0;
    Boolean colorSaveFlag = false;
    Boolean lampFlag = false;
    /**
     * When true, onDestroy also stops the connection refresh and the target check on
     * connectionManager.
     */
    Boolean closeConnectionOnDestroy = false;
    Handler uiHandler;
    /**
     * Bound to handlerThread's looper, so messages such as 6101 and 6200 are handled off the UI
     * thread.
     */
    Handler btHandler;
    private HandlerThread handlerThread;
    /**
     * Created with btHandler, and must exist before checkBluetoothStatus runs because that method
     * calls setSelectedId on it.
     */
    XlightEnabler connectionManager;

    /**
     * Title bar content
     */
    private ImageView titleImage;
    private ImageView backImage;
    TextView titleTextView;
    TextView statusTextView;

    /**
     * Registered in onResume and unregistered in onStop.
     */
    BroadcastReceiver stateReceiver = new VlcEventHandler(this);
    private View.OnClickListener titleBackListener = new TitleBackListener(this);

    /**
     * Has three outcomes. With no adapter, Bluetooth stays disabled. With Bluetooth off, it asks
     * the system to enable it and leaves btEnabled false, so the next tap checks again. With
     * Bluetooth on, it posts 6101 (logged as scan start) when no id has been loaded, or selects
     * the id and posts 6200 (logged as init start).
     */
    private void checkBluetoothStatus() {
        if (btAdapter == null) {
            Log.w(TAG, "checkBtStatus mBtAdapter == null ");
            btEnabled = false;
        } else if (!btAdapter.isEnabled()) {
            startActivity(new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE));
        } else {
            btEnabled = true;
            if (uniqueId == null) {
                Log.i(TAG, "checkBtStatus mUniId == null  XLIGHT_SCAN_START ");
                btHandler.sendEmptyMessage(6101);
            } else {
                Log.i(TAG, "checkBtStatus XLIGHT_INIT_START ");
                connectionManager.setSelectedId(uniqueId);
                btHandler.sendEmptyMessage(6200);
            }
        }
    }

    /**
     * Expects the bar's progress drawable to be a GradientDrawable; any other type throws
     * ClassCastException. The fill runs from dark grey 0xFF262626 to the given colour, with the
     * centre moved to 15% of the width.
     */
    public void setBarColor(SeekBar bar, int color) {
        GradientDrawable drawable = (GradientDrawable) bar.getProgressDrawable();
        drawable.setColors(new int[]{0xFF262626, color});
        drawable.setGradientCenter(0.15f, 0.5f);
        bar.invalidate();
    }

    /**
     * Needs both a non-null connection and connected true; otherwise the command is dropped and
     * nothing is saved. The command goes out before the row is written, so the stored state
     * follows the last command that was sent.
     */
    public void sendAndSave(GroupItem connection, Command command) {
        if (connection != null && connected) {
            connection.send(command, null);
            if (!xlightDevices.isEmpty()) {
                XlightDevice device = xlightDevices.get(0);
                device.setOnOffstate(this.onOffState);
                device.setConnectState(this.connectState);
                device.setChoice(this.choice);
                device.setPickedColor(this.pickedColor);
                device.save();
                Log.d(TAG, "perform save xlight " + device.getDeviceMac() + " mOnOffState " + onOffState + " mConnectState " + connectState);
            }
        }
    }


    /**
     * init mXlightTarget from the first stored device
     */
    protected void initXlightTarget() {
        // Requires a non-empty xlightDevices list, which onCreate checks before calling this. The
        // stored uniqueId text is decoded as hex into the bytes that build the UniId.
        currentDevice = xlightDevices.get(0);
        byte[] uniIdBytes = HexUtil.decodeHex(currentDevice.getUniqueId().toCharArray());
        uniqueId = new UniId(uniIdBytes);
        //init xlightName before use it
        Device tmp = currentDevice.getDevice();
        if (tmp != null) {
            deviceNickname = tmp.getNickname();
            Log.d(TAG, " tmp.getNickname() " + deviceNickname);
        } else {
            Log.d(TAG, "xlight.getDevice() == NULL " + currentDevice.getDeviceMac());
            // Fallback lookup in the Device table uses the activity's deviceMac from the intent;
            // if no row matches, deviceNickname keeps its earlier value.
            List<Device> devices = DataSupport.where("mac=?", deviceMac).find(Device.class);
            if (!devices.isEmpty()) {
                deviceNickname = devices.get(0).getNickname();
                Log.d(TAG, "query device table tmp.getNickname() " + deviceNickname);
            }
        }
        onOffState = currentDevice.getOnOffstate();
        // Any positive stored state counts as on.
        lampOn = onOffState > 0;
        Log.d(TAG, "initXlightTarget, mXlightName = " + deviceNickname + " mOnOffState = " + onOffState);
        if (uniqueId == null) {
            Log.w(TAG, "initXlightTarget fail mUniId == null ");
        }
    }


    /**
     * Must run after addContent so the views exist. Each bar's progress is its fraction times
     * 100000: cwRatio 0.3 gives 30000 and colorValue 0.1 gives 10000. The colour brightness bar is
     * also set from cwBrightness, so 0.5 gives 50000.
     */
    protected void bindViews() {
        this.switchImage = (ImageView) findViewById(R.id.xlight_switch);
        this.bgLayout = (RelativeLayout) findViewById(R.id.xlight_bg);
        this.defaultArea = (RelativeLayout) findViewById(R.id.xlight_default_area);
        this.pickCwArea = (RelativeLayout) findViewById(R.id.xlight_pickcw_area);
        this.pickColorArea = (RelativeLayout) findViewById(R.id.xlight_pickcolor_area);
        cwRatioSeekBar = (SeekBar) findViewById(R.id.xlight_pickcw_cwRatio);
        cwBrightnessSeekBar = (SeekBar) findViewById(R.id.xlight_pickcw_cwBrt);
        cwRatioSeekBar.setMax(100000);
        cwRatioSeekBar.setProgress((int) (cwRatio * 100000));
        cwBrightnessSeekBar.setMax(100000);
        cwBrightnessSeekBar.setProgress((int) (cwBrightness * 100000));
        colorSeekBar = (SeekBar) findViewById(R.id.xlight_pickcolor_color);
        colorBrightnessSeekBar = (SeekBar) findViewById(R.id.xlight_pickcolor_cBrt);
        colorSeekBar.setMax(100000);
        colorSeekBar.setProgress((int) (colorValue * 100000));
        colorBrightnessSeekBar.setMax(100000);
        colorBrightnessSeekBar.setProgress((int) (cwBrightness * 100000));
        this.whiteImage = (ImageView) findViewById(R.id.xlight_white);
        this.yellowImage = (ImageView) findViewById(R.id.xlight_yellow);
        this.redImage = (ImageView) findViewById(R.id.xlight_red);
        this.blueImage = (ImageView) findViewById(R.id.xlight_blue);
        this.greenImage = (ImageView) findViewById(R.id.xlight_green);
        this.purpleImage = (ImageView) findViewById(R.id.xlight_purple);
        this.cwImage = (ImageView) findViewById(R.id.xlight_cw);
        this.pickColorImage = (ImageView) findViewById(R.id.xlight_pickcolor);
        this.whiteCheck = (ImageView) findViewById(R.id.xlight_white_check);
        this.yellowCheck = (ImageView) findViewById(R.id.xlight_yellow_check);
        this.redCheck = (ImageView) findViewById(R.id.xlight_red_check);
        this.blueCheck = (ImageView) findViewById(R.id.xlight_blue_check);
        this.greenCheck = (ImageView) findViewById(R.id.xlight_green_check);
        this.purpleCheck = (ImageView) findViewById(R.id.xlight_purple_check);
        this.cwCheck = (ImageView) findViewById(R.id.xlight_cw_check);
        this.pickColorCheck = (ImageView) findViewById(R.id.xlight_pickcolor_check);
        this.outsideCircle = (CircleImageView) findViewById(R.id.xlight_outside_circle);
        this.midCircle = (CircleImageView) findViewById(R.id.xlight_mid_circle);
        this.insideCircle = (CircleImageView) findViewById(R.id.xlight_inside_circle);

    }


    /**
     * Must run after bindViews because it uses the bound views. All four bars share one listener
     * object, the colour brightness bar starts tinted blue, and the colour bar's progress drawable
     * is replaced by a rectangle whose corner radius is 10, filled by GradientShaderFactory.
     */
    protected void setupListeners() {
        this.switchImage.setOnClickListener(this);

        this.whiteImage.setOnClickListener(this);
        this.yellowImage.setOnClickListener(this);
        this.redImage.setOnClickListener(this);
        this.blueImage.setOnClickListener(this);
        this.greenImage.setOnClickListener(this);
        this.purpleImage.setOnClickListener(this);
        this.cwImage.setOnClickListener(this);
        this.pickColorImage.setOnClickListener(this);
        this.cwRatioSeekBar.setOnSeekBarChangeListener(seekBarListener);
        this.cwBrightnessSeekBar.setOnSeekBarChangeListener(seekBarListener);
        this.colorSeekBar.setOnSeekBarChangeListener(seekBarListener);
        this.colorBrightnessSeekBar.setOnSeekBarChangeListener(seekBarListener);
        setBarColor(colorBrightnessSeekBar, 0xFF0000FF);


        GradientShaderFactory shaderFactory = new GradientShaderFactory(this);
        PaintDrawable paintDrawable = new PaintDrawable();
        paintDrawable.setShape(new RectShape());
        paintDrawable.setCornerRadius(10);
        paintDrawable.setShaderFactory(shaderFactory);

        this.colorSeekBar.setProgressDrawable(paintDrawable);

    }


    /**
     * Turns the current choice into a lamp icon, a check mark and, for the presets, a colour. 1308
     * sets the white lamp icon and then falls through to 1307, and 1310 does the same into 1309;
     * these four cases keep the previous pickedColor. A choice outside these cases changes none of
     * them, but the circles are still lit below.
     */
    public void applyLightSelection() {
        switch (this.choice) {
            case 1301:
                lightDrawableRes = R.drawable.light_white;
                pickedColor = getResources().getColor(R.color.default_white);
                switchImage.setImageResource(R.drawable.lamp_white);
                checkedMark = whiteCheck;
                break;
            case 1302:
                lightDrawableRes = R.drawable.light_yellow;
                pickedColor = getResources().getColor(R.color.xlight_yellow);
                switchImage.setImageResource(R.drawable.lamp);
                checkedMark = yellowCheck;
                break;
            case 1303:
                lightDrawableRes = R.drawable.light_red;
                pickedColor = getResources().getColor(R.color.xlight_red);
                switchImage.setImageResource(R.drawable.lamp);
                checkedMark = redCheck;
                break;
            case 1304:
                lightDrawableRes = R.drawable.light_blue;
                pickedColor = getResources().getColor(R.color.xlight_blue);
                switchImage.setImageResource(R.drawable.lamp);
                checkedMark = blueCheck;
                break;
            case 1305:
                lightDrawableRes = R.drawable.light_green;
                pickedColor = getResources().getColor(R.color.xlight_green);
                switchImage.setImageResource(R.drawable.lamp);
                checkedMark = greenCheck;
                break;
            case 1306:
                lightDrawableRes = R.drawable.light_purple;
                pickedColor = getResources().getColor(R.color.xlight_purple);
                switchImage.setImageResource(R.drawable.lamp);
                checkedMark = purpleCheck;
                break;
            case 1308:
                switchImage.setImageResource(R.drawable.lamp_white);
            case 1307:
                checkedMark = cwCheck;
                break;
            case 1310:
                switchImage.setImageResource(R.drawable.lamp_white);
            case 1309:
                checkedMark = pickColorCheck;
                break;
        }

        // Every path through this method marks the lamp as on, whatever the choice was.
        lampOn = true;
        GradientDrawable circleDrawable = (GradientDrawable) getResources().getDrawable(R.drawable.xlight_outsidecircle_bg);
        // The outer circle shades from pickedColor to the black_alpha_30 colour.
        circleDrawable.setColors(new int[]{pickedColor, getResources().getColor(R.color.black_alpha_30)});
        outsideCircle.setAlpha(1.0f);
        outsideCircle.setBackground(circleDrawable);
        midCircle.setImageDrawable(getResources().getDrawable(R.color.transparent));
        insideCircle.setAlpha(1.0f);
        insideCircle.setBorderWidth(0);
        insideCircle.setImageDrawable(new ColorDrawable(pickedColor));
        // Choice 1308 or 1310 still passes this test, so the brightness bar is tinted with
        // whatever colour was last picked.
        if (choice != 1307 && choice != 1309) {
            pendingRefresh = true;
            setBarColor(colorBrightnessSeekBar, pickedColor);
        }

        // selectedMark is the mark that was checked before the current tap (onClick records it),
        // so the old mark is hidden before the new one is shown.
        if (selectedMark != null)
            selectedMark.setAlpha(0.0f);
        if (checkedMark != null) {
            checkedMark.setAlpha(1.0f);
        }
        startBreathAnimation();

    }

    /**
     * Each axis scales 0.9 to 1.0 to 0.9 over 5000 ms; a repeat count of 40 gives 41 runs, about
     * 205 seconds in total.
     */
    public void startBreathAnimation() {

        ObjectAnimator scaleH = ObjectAnimator.ofFloat(outsideCircle, View.SCALE_X, 0.9f, 1.0f, 0.9f).setDuration(5000);
        ObjectAnimator scaleV = ObjectAnimator.ofFloat(outsideCircle, View.SCALE_Y, 0.9f, 1.0f, 0.9f).setDuration(5000);
        scaleH.setRepeatCount(40);
        scaleV.setRepeatCount(40);
        AnimatorSet as = new AnimatorSet();
        as.playTogether(scaleH, scaleV);
        as.start();
    }


    /**
     * Runs on every onResume. It hides all eight swatches, then each one fades from 0 to 1 in 600
     * ms and slides from a 100-pixel translation to 0 in 400 ms. The first row starts at 0 ms and
     * steps by 100 ms; the second row uses the same steps 50 ms later. EntranceAnimationListener
     * is attached to the second set only.
     */
    public void playEntranceAnimation() {
        float[] from = {100f, 0f};
        float[] to = {0f, 1f};
        whiteImage.setAlpha(0f);
        yellowImage.setAlpha(0f);
        redImage.setAlpha(0f);
        cwImage.setAlpha(0f);
        blueImage.setAlpha(0f);
        greenImage.setAlpha(0f);
        purpleImage.setAlpha(0f);
        pickColorImage.setAlpha(0f);
        if (checkedMark != null) {
            // The check mark is hidden while the swatches animate in.
            checkedMark.setAlpha(0.0f);
        }
        ObjectAnimator whiteAnimatorY = ObjectAnimator.ofFloat(whiteImage, View.TRANSLATION_Y, from).setDuration(400);
        ObjectAnimator whiteAnimatorV = ObjectAnimator.ofFloat(whiteImage, View.ALPHA, to).setDuration(600);
        ObjectAnimator yellowAnimatorY = ObjectAnimator.ofFloat(yellowImage, View.TRANSLATION_Y, from).setDuration(400);
        ObjectAnimator yellowAnimatorV = ObjectAnimator.ofFloat(yellowImage, View.ALPHA, to).setDuration(600);
        ObjectAnimator redAnimatorY = ObjectAnimator.ofFloat(redImage, View.TRANSLATION_Y, from).setDuration(400);
        ObjectAnimator redAnimatorV = ObjectAnimator.ofFloat(redImage, View.ALPHA, to).setDuration(600);
        ObjectAnimator cwAnimatorY = ObjectAnimator.ofFloat(cwImage, View.TRANSLATION_Y, from).setDuration(400);
        ObjectAnimator cwAnimatorV = ObjectAnimator.ofFloat(cwImage, View.ALPHA, to).setDuration(600);

        AnimatorSet as1 = new AnimatorSet();
        as1.play(whiteAnimatorV).after(0);
        as1.play(whiteAnimatorY).after(100);
        as1.play(yellowAnimatorV).after(200);
        as1.play(yellowAnimatorY).after(300);
        as1.play(redAnimatorV).after(400);
        as1.play(redAnimatorY).after(500);
        as1.play(cwAnimatorV).after(600);
        as1.play(cwAnimatorY).after(700);

        ObjectAnimator blueAnimatorY = ObjectAnimator.ofFloat(blueImage, View.TRANSLATION_Y, from).setDuration(400);
        ObjectAnimator blueAnimatorV = ObjectAnimator.ofFloat(blueImage, View.ALPHA, to).setDuration(600);
        ObjectAnimator greenAnimatorY = ObjectAnimator.ofFloat(greenImage, View.TRANSLATION_Y, from).setDuration(400);
        ObjectAnimator greenAnimatorV = ObjectAnimator.ofFloat(greenImage, View.ALPHA, to).setDuration(600);
        ObjectAnimator purpleAnimatorY = ObjectAnimator.ofFloat(purpleImage, View.TRANSLATION_Y, from).setDuration(400);
        ObjectAnimator purpleAnimatorV = ObjectAnimator.ofFloat(purpleImage, View.ALPHA, to).setDuration(600);
        ObjectAnimator pickColorAnimatorY = ObjectAnimator.ofFloat(pickColorImage, View.TRANSLATION_Y, from).setDuration(400);
        ObjectAnimator pickColorAnimatorV = ObjectAnimator.ofFloat(pickColorImage, View.ALPHA, to).setDuration(600);
        AnimatorSet as2 = new AnimatorSet();
        as2.play(blueAnimatorV).after(50);
        as2.play(blueAnimatorY).after(150);
        as2.play(greenAnimatorV).after(250);
        as2.play(greenAnimatorY).after(350);
        as2.play(purpleAnimatorV).after(450);
        as2.play(purpleAnimatorY).after(550);
        as2.play(pickColorAnimatorV).after(650);
        as2.play(pickColorAnimatorY).after(750);

        as1.start();
        as2.start();

        as2.addListener(new EntranceAnimationListener(this));
    }


    /**
     * The status text reads "connecting" until other code changes it; the four menu titles, in
     * this order, go to setSettingItems together with a TitleMenuListener for this activity.
     */
    @Override
    public void initTitleBar() {
        /**
         * find title views
         */
        titleTextView = (TextView) findViewById(R.id.tv_title);
        titleImage = (ImageView) findViewById(R.id.iv_title);
        statusTextView = (TextView) findViewById(R.id.tv_device_status);
        backImage = (ImageView) findViewById(R.id.iv_back);


        statusTextView.setText(getString(R.string.connecting_status));
        statusTextView.setVisibility(View.VISIBLE);
        titleImage.setVisibility(View.VISIBLE);
        backImage.setOnClickListener(titleBackListener);

        /**
         * init menu content
         */
        List<String> menuItemTitelList = new ArrayList<String>();
        menuItemTitelList.add(getString(R.string.reconnect_device));
        menuItemTitelList.add(getString(R.string.rename));
        menuItemTitelList.add(getString(R.string.remove_device));
        menuItemTitelList.add(getString(R.string.help));

        setSettingItems(menuItemTitelList, new TitleMenuListener(this));


    }


    /**
     * selectedMark records the current mark first, so applyLightSelection can hide it. While
     * Bluetooth is not enabled, a tap only runs the Bluetooth check. While disconnected, it shows
     * a toast and posts 6200, but still goes on; sendAndSave then drops the command. Example:
     * tapping red sets choice 1303 and code 102, which sets onOffState to 1, updates the visuals
     * and sends PathCommand(red).
     */
    @Override
    public void onClick(View v) {
        Log.d(TAG, " mConnectFlg " + connected + " mBtEnable " + btEnabled);
        selectedMark = checkedMark;
        if (!btEnabled) {
            checkBluetoothStatus();
        } else {
            if (!connected) {
                Toast.makeText(this, R.string.device_disconnect, Toast.LENGTH_SHORT).show();
                btHandler.sendEmptyMessage(6200);
            }
            // 100: off, 101: on, 102: select preset color, 103: nothing to send
            int onOrOff = 102;
            RgbColor color = whiteColor;
            switch (v.getId()) {
                case R.id.iv_back:
                    onBackPressed();
                    break;
                case R.id.xlight_switch:
                    // Turning on runs applyLightSelection again with the stored choice; if no mark
                    // is set after that, the white mark is used.
                    if (!lampOn) {
                        lampOn = true;
                        onOrOff = 101;
                        applyLightSelection();
                        if (checkedMark != null) {
                            checkedMark.setAlpha(1.0f);
                        } else {
                            checkedMark = whiteCheck;
                            whiteCheck.setAlpha(1.0f);
                        }
                        startBreathAnimation();
                    } else {
                        lampOn = false;
                        onOrOff = 100;
                        // Turning off restores the idle circle and lamp images and hides the mark,
                        // but leaves choice unchanged, so the next "on" restores the same
                        // selection.
                        switchImage.setImageResource(R.drawable.lamp);
                        insideCircle.setImageResource(R.color.main_bg_color);
                        outsideCircle.setBackgroundResource(R.color.main_bg_color);
                        midCircle.setImageResource(R.drawable.circle);
                        insideCircle.setBorderWidth(0);
                        midCircle.setBorderWidth(0);
                        if (checkedMark != null)
                            checkedMark.setAlpha(0.0f);
                    }
                    break;
                case R.id.xlight_white:
                    choice = 1301;
                    color = whiteColor;
                    break;
                case R.id.xlight_yellow:
                    choice = 1302;
                    color = yellowColor;
                    break;
                case R.id.xlight_red:
                    choice = 1303;
                    color = redColor;
                    break;
                case R.id.xlight_cw:
                    // The cw and pick-colour swatches only open their panels and set the choice;
                    // code 103 returns before anything is sent or saved, so the new choice is
                    // stored only by a later send.
                    if (pickCwArea.getVisibility() != View.VISIBLE) {
                        defaultArea.setVisibility(View.GONE);
                        pickCwArea.setVisibility(View.VISIBLE);
                    }
                    choice = 1308;
                    onOrOff = 103;
                    break;
                case R.id.xlight_blue:
                    choice = 1304;
                    color = blueColor;
                    break;
                case R.id.xlight_green:
                    choice = 1305;
                    color = greenColor;
                    break;
                case R.id.xlight_purple:
                    choice = 1306;
                    color = purpleColor;
                    break;
                case R.id.xlight_pickcolor:
                    if (pickColorArea.getVisibility() != View.VISIBLE) {
                        defaultArea.setVisibility(View.GONE);
                        pickColorArea.setVisibility(View.VISIBLE);
                    }
                    choice = 1310;
                    onOrOff = 103;
                    break;
            }
            Log.d(TAG, " onOrOff " + onOrOff);
            // Null when no id was loaded or nothing is registered for it; sendAndSave ignores a
            // null connection.
            GroupItem connection = CoreDataManager.getDefaultStore().findItem(uniqueId);
            Command command = new SwitchCommand(false);
            switch (onOrOff) {
                case 101:
                    command = new SwitchCommand(true);
                    this.onOffState = 1;
                    break;
                case 100:
                    command = new SwitchCommand(false);
                    this.onOffState = 0;
                    break;
                case 102:
                    this.onOffState = 1;
                    applyLightSelection();
                    // White is sent as HsvColor(1.0, 0.4) rather than as the RGB white value.
                    if (color.equals(whiteColor)) {
                        command = new PathCommand(new HsvColor(1.0, 0.4));
                    } else
                        command = new PathCommand(color);
                    break;
                case 103:
                    return;
                default:
                    break;
            }
            sendAndSave(connection, command);
        }
    }

    /**
     * Field initialisers run before onCreate, so this listener already exists when setupListeners
     * attaches it.
     */
    private SeekBar.OnSeekBarChangeListener seekBarListener = new PickerSeekBarListener(this);


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Log.i(TAG, "start");
        super.onCreate(savedInstanceState);
        ActionBar ab = getActionBar();
        if (ab != null) {
            ab.setSplitBackgroundDrawable(new ColorDrawable(0xff000000));
            ActionBarOverflowHelper.setOverflowButtonDrawable(ab, getResources().getDrawable(R.drawable.ic_sb_more_white));
        }
        // The content must be added before initTitleBar and bindViews, because both look up views
        // in it.
        addContent(R.layout.activity_xlight);
        initTitleBar();
        bindViews();
        setupListeners();
        pickedColor = getResources().getColor(R.color.default_white);
        btAdapter = BluetoothAdapter.getDefaultAdapter();
        // A missing extra becomes an empty string, so the query below still runs.
        deviceMac = getIntent().getStringExtra("devicemac");
        if (deviceMac == null)
            deviceMac = "";
        Log.d(TAG, "deviceMac " + deviceMac);
        xlightDevices = DataSupport.where("devicemac=?", deviceMac).find(XlightDevice.class);

        // With no matching row, uniqueId stays null and checkBluetoothStatus posts 6101 instead of
        // 6200.
        if (xlightDevices.isEmpty()) {
            Log.d(TAG, "XlightList in DB is Empty ");
        } else {
            initXlightTarget();
            // A null nickname, or one equal to the fixed string checked here, is replaced by the
            // localised xlight title.
            if (deviceNickname == null || deviceNickname.equals("X-Light@WE-SMART")) {
                deviceNickname = getResources().getString(R.string.xlight);
            }
            titleTextView.setText(deviceNickname);
            choice = currentDevice.getChoice();
            pickedColor = currentDevice.getPickedColor();
            // The saved selection is only shown when a choice is stored and the stored state is
            // on.
            if (choice > 0 && currentDevice.getOnOffstate() > 0)
                applyLightSelection();
        }
        uiHandler = new MainHandler(this);
        handlerThread = new HandlerThread("XlightActivity");
        // The thread must be started before getLooper, which returns null for a thread that has
        // not started.
        handlerThread.start();
        btHandler = new BtMessageHandler(this, handlerThread.getLooper());
        connectionManager = new XlightEnabler(btHandler);
        checkBluetoothStatus();
    }


    /**
     * When closeConnectionOnDestroy is false, the connection manager's work is not stopped; only
     * the reference is dropped. Quitting the thread ends btHandler's looper, and any pending
     * messages are discarded.
     */
    @Override
    protected void onDestroy() {
        if (btAdapter != null) {
            Log.d(TAG, "mBtAdapter relaese");
            btAdapter = null;
        }
        if (connectionManager != null) {
            if (closeConnectionOnDestroy) {
                connectionManager.stopConnRefresh();
                connectionManager.stopTargetCheck();
            }
            connectionManager = null;
        }

        if (handlerThread != null) {
            handlerThread.quit();
            handlerThread = null;
        }
        super.onDestroy();
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean isProcessed = false;
        // Back first closes whichever sub-panel is open and returns false. Only from the default
        // area does it call onBackPressed and return true.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (pickCwArea.getVisibility() == View.VISIBLE) {
                pickCwArea.setVisibility(View.GONE);
                defaultArea.setVisibility(View.VISIBLE);
                return isProcessed;
            } else if (pickColorArea.getVisibility() == View.VISIBLE) {
                pickColorArea.setVisibility(View.GONE);
                defaultArea.setVisibility(View.VISIBLE);
                return isProcessed;
            } else {
                onBackPressed();
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * on activity pause, notifies page stats analytics api
     */
    @Override
    protected void onPause() {
        // The page end is reported before the pause, the reverse of the order used in onResume.
        PageStats.onPageEnd(TAG);
        PageStats.onPause(this);
        super.onPause();
    }

    /**
     * on activity resume, notifies page stats analytics api
     */
    @Override
    protected void onResume() {

        super.onResume();
        PageStats.onPageStart(TAG);
        PageStats.onResume(this);
        // This pairs with unregisterReceiver in onStop.
        registerReceiver(stateReceiver, new IntentFilter(BluetoothAdapter.ACTION_STATE_CHANGED));
        playEntranceAnimation();

        Log.i(TAG, "end");
    }


    @Override
    protected void onStart() {
        super.onStart();
        UsageStatsProxy.getInstance(this, true).onPageStart(TAG);
    }

    @Override
    protected void onStop() {
        UsageStatsProxy.getInstance(this, true).onPageStop(TAG);
        try {
            // This catch handles the IllegalArgumentException that unregisterReceiver throws when
            // the receiver is not registered.
            unregisterReceiver(stateReceiver);
        } catch (IllegalArgumentException e) {
            Log.e(TAG, e.getMessage());
        }
        super.onStop();
    }


}
