/*
 * Drives a lamp's colour-mode screen and shows the chosen mode as a set of tinted circles, check
 * marks and a lamp icon. onCreate inflates the layout, initViews looks up the views and seeds four
 * sliders on a 0 to 100000 scale, and bindListeners sends clicks to onClick and slider changes to
 * one shared SeekChangeListener. onClick turns a tapped button into a numeric mode or a power
 * toggle, and applyMode then repaints everything from that mode and restarts the pulse animation.
 * The fields mode, selectedCheck, lastCheck, currentColor and powerOn hold the state these steps
 * share. onResume replays a staggered entrance animation of the buttons each time the screen
 * returns.
 */
package com.meizu.lifekit.devices.xlight;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.ActionBar;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.PaintDrawable;
import android.graphics.drawable.shapes.RectShape;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.meizu.lifekit.R;
import com.meizu.lifekit.base.BaseActivity;
import com.meizu.lifekit.utils.color.RgbColor;
import com.meizu.lifekit.utils.account.ActionBarOverflowHelper;
import com.meizu.lifekit.utils.widget.CircleImageView;

/**
 * Acts as its own click listener, so every button's tap lands in onClick and is told apart there
 * by view id.
 */
public class XlightDefaultActivity extends BaseActivity implements View.OnClickListener
{
    private static final String TAG = XlightDefaultActivity.class.getSimpleName();
    private static final RgbColor WHITE_COLOR = new RgbColor(Color.WHITE);
    private static final RgbColor YELLOW_COLOR = new RgbColor(Color.YELLOW);
    private static final RgbColor RED_COLOR = new RgbColor(Color.RED);
    private static final RgbColor BLUE_COLOR = new RgbColor(Color.BLUE);
    private static final RgbColor GREEN_COLOR = new RgbColor(Color.GREEN);
    private static final RgbColor PURPLE_COLOR = new RgbColor(169, 86, 246);
    /**
     * Seven opaque ARGB colours, each matched by index to the entry of GRADIENT_POSITIONS, whose
     * values rise from 0 to 1.
     */
    static final int[] GRADIENT_COLORS = {0xFFFF3030, 0xFFF4A460, 0xFFFFFF00, 0xFF66CD00, 0xFF458B00, 0xFF0000EE, 0xFF912CEE};
    static final float[] GRADIENT_POSITIONS = {0.0f, 0.15f, 0.3f, 0.4f, 0.5f, 0.75f, 1.0f};
    /**
     * Starting slider fractions in the range 0 to 1, which initViews scales by 100000. For
     * example, 0.3 becomes progress 30000. defaultCwBrightness seeds both brightness sliders.
     */
    double defaultCwRatio = 0.3;
    double defaultCwBrightness = 0.5;
    double defaultColorValue = 0.1;
    /**
     * Check mark of the current mode, which applyMode makes opaque. It is package-private, unlike
     * the neighbouring fields.
     */
    View selectedCheck;
    /**
     * Copy of selectedCheck that onClick takes before the mode changes, so applyMode can hide the
     * previous mark.
     */
    private View lastCheck;
    private static boolean sInitialized=false;
    //buttons
    private ImageView whiteButton, yellowButton, redButton, blueButton, greenButton, purpleButton,
            cwButton, pickColorButton;
    //selected
    private ImageView whiteCheck, yellowCheck, redCheck, blueCheck, greenCheck, purpleCheck,
            cwCheck, pickColorCheck;
    private CircleImageView midCircle,insideCircle;
    private RelativeLayout defaultArea, cwArea, colorArea;
    private SeekBar cwRatioBar, colorBar, colorBrightnessBar;
    SeekBar cwBrightnessBar;
    private ImageView switchImage;
    private RelativeLayout backgroundLayout;
    private TextView nameText, connectText;
    /**
     * Set by applyMode only for the six preset modes. The picker modes leave the previous value.
     */
    private int lightDrawableRes = R.drawable.light_white;
    private CircleImageView outsideCircle;
    /**
     * Starts as a resource id, which initViews and applyMode replace with a resolved ARGB colour. Modes 1307
     * to 1310 keep the colour of the last preset.
     */
    int currentColor = R.color.default_white;
    boolean updateColor = true;
    private Boolean powerState = false;
    /**
     * False until the first applyMode or switch tap. applyMode always sets it to true, and only
     * the switch's off branch clears it.
     */
    boolean powerOn = false;

    /**
     * 1301 to 1306 are the white, yellow, red, blue, green and purple presets. 1307 and 1308 mean
     * the cold/warm picker, and 1309 and 1310 the colour picker. The screen starts on white.
     */
    int mode =1301;
    double ratio = 0.0;
    double brightness = 0.0;


    /**
     * Casts the bar's progress drawable to GradientDrawable, so it works only on bars whose
     * drawable is one. colorBar gets a PaintDrawable in bindListeners and must not be passed here
     * after that. The gradient runs from near-black 0xFF262626 to the given colour, and invalidate
     * forces a redraw.
     */
    public void setBarColor(SeekBar bar, int color)
    {
        GradientDrawable brightnessDrawable = (GradientDrawable) bar.getProgressDrawable();
        brightnessDrawable.setColors(new int[]{0xFF262626, color});
        brightnessDrawable.setGradientCenter(0.15f, 0.5f);
        bar.invalidate();
    }



    /**
     * Must run after setContentView, or every findViewById returns null and the setMax calls below
     * throw.
     */
    protected void initViews() {
        switchImage = (ImageView) findViewById(R.id.xlight_switch);
        backgroundLayout = (RelativeLayout) findViewById(R.id.xlight_bg);
        nameText = (TextView) findViewById(R.id.xlight_name);
        connectText = (TextView) findViewById(R.id.xlight_connect);
        connectText.setText(R.string.connected_status);
        currentColor = getResources().getColor(R.color.default_white);
        defaultArea = (RelativeLayout) findViewById(R.id.xlight_default_area);
        cwArea = (RelativeLayout) findViewById(R.id.xlight_pickcw_area);
        colorArea = (RelativeLayout) findViewById(R.id.xlight_pickcolor_area);
        cwRatioBar = (SeekBar) findViewById(R.id.xlight_pickcw_cwRatio);
        cwBrightnessBar = (SeekBar) findViewById(R.id.xlight_pickcw_cwBrt);
        // The scale of 100000 gives fine steps. The int cast truncates, so 0.3 * 100000 still
        // lands on 30000.
        cwRatioBar.setMax(100000);
        cwRatioBar.setProgress((int) (defaultCwRatio * 100000));
        cwBrightnessBar.setMax(100000);
        cwBrightnessBar.setProgress((int) (defaultCwBrightness * 100000));
        colorBar = (SeekBar) findViewById(R.id.xlight_pickcolor_color);
        colorBrightnessBar = (SeekBar) findViewById(R.id.xlight_pickcolor_cBrt);
        colorBar.setMax(100000);
        colorBar.setProgress((int) (defaultColorValue * 100000));
        colorBrightnessBar.setMax(100000);
        colorBrightnessBar.setProgress((int) (defaultCwBrightness * 100000));
        whiteButton = (ImageView) findViewById(R.id.xlight_white);
        yellowButton = (ImageView) findViewById(R.id.xlight_yellow);
        redButton = (ImageView) findViewById(R.id.xlight_red);
        blueButton = (ImageView) findViewById(R.id.xlight_blue);
        greenButton = (ImageView) findViewById(R.id.xlight_green);
        purpleButton = (ImageView) findViewById(R.id.xlight_purple);
        cwButton = (ImageView) findViewById(R.id.xlight_cw);
        pickColorButton = (ImageView) findViewById(R.id.xlight_pickcolor);
        whiteCheck = (ImageView) findViewById(R.id.xlight_white_check);
        yellowCheck = (ImageView) findViewById(R.id.xlight_yellow_check);
        redCheck = (ImageView) findViewById(R.id.xlight_red_check);
        blueCheck = (ImageView) findViewById(R.id.xlight_blue_check);
        greenCheck = (ImageView) findViewById(R.id.xlight_green_check);
        purpleCheck = (ImageView) findViewById(R.id.xlight_purple_check);
        cwCheck = (ImageView) findViewById(R.id.xlight_cw_check);
        pickColorCheck = (ImageView) findViewById(R.id.xlight_pickcolor_check);
        outsideCircle = (CircleImageView) findViewById(R.id.xlight_outside_circle);
        midCircle = (CircleImageView) findViewById(R.id.xlight_mid_circle);
        insideCircle = (CircleImageView) findViewById(R.id.xlight_inside_circle);


    }

    /**
     * Built while the activity object is constructed, before onCreate, and handed the activity
     * itself. One instance serves all four sliders.
     */
    private SeekBar.OnSeekBarChangeListener seekListener = new SeekChangeListener(this);


    /**
     * Needs the fields filled in by initViews. It tints colorBrightnessBar blue before any mode
     * has been applied.
     */
    protected void bindListeners() {
        switchImage.setOnClickListener(this);
        whiteButton.setOnClickListener(this);
        yellowButton.setOnClickListener(this);
        redButton.setOnClickListener(this);
        blueButton.setOnClickListener(this);
        greenButton.setOnClickListener(this);
        purpleButton.setOnClickListener(this);
        cwButton.setOnClickListener(this);
        pickColorButton.setOnClickListener(this);
        cwRatioBar.setOnSeekBarChangeListener(seekListener);
        cwBrightnessBar.setOnSeekBarChangeListener(seekListener);
        colorBar.setOnSeekBarChangeListener(seekListener);
        colorBrightnessBar.setOnSeekBarChangeListener(seekListener);
        setBarColor(colorBrightnessBar, Color.BLUE);

        // Swaps colorBar's progress drawable for a rectangle painted by the shader from
        // ColorShaderFactory, with a corner radius of 10.
        ColorShaderFactory mShaderFactory = new ColorShaderFactory(this);
        PaintDrawable paintDrawable = new PaintDrawable();
        paintDrawable.setShape(new RectShape());
        paintDrawable.setCornerRadius(10);
        paintDrawable.setShaderFactory(mShaderFactory);
        colorBar.setProgressDrawable(paintDrawable);
    }

    /**
     * Maps mode to a glow drawable, a colour, a lamp icon and a check mark, then paints the
     * circles. 1308 sets the white lamp and falls through into the 1307 branch, and 1310 does the
     * same into 1309. So 1307 and 1309 only move the check mark. An unknown mode changes nothing
     * in the switch but still repaints with the current colour.
     */
    public void applyMode() {
        switch (mode) {
            case 1301: // white
                lightDrawableRes = R.drawable.light_white;
                selectedCheck = whiteCheck;
                currentColor = getResources().getColor(R.color.default_white);
                switchImage.setImageResource(R.drawable.lamp_white);
                break;
            case 1302: // yellow
                lightDrawableRes = R.drawable.light_yellow;
                currentColor = getResources().getColor(R.color.xlight_yellow);
                switchImage.setImageResource(R.drawable.lamp);
                selectedCheck = yellowCheck;
                break;
            case 1303: // red
                lightDrawableRes = R.drawable.light_red;
                currentColor = getResources().getColor(R.color.xlight_red);
                switchImage.setImageResource(R.drawable.lamp);
                selectedCheck = redCheck;
                break;
            case 1304: // blue
                lightDrawableRes = R.drawable.light_blue;
                currentColor = getResources().getColor(R.color.xlight_blue);
                switchImage.setImageResource(R.drawable.lamp);
                selectedCheck = blueCheck;
                break;
            case 1305: // green
                lightDrawableRes = R.drawable.light_green;
                currentColor = getResources().getColor(R.color.xlight_green);
                switchImage.setImageResource(R.drawable.lamp);
                selectedCheck = greenCheck;
                break;
            case 1306: // purple
                lightDrawableRes = R.drawable.light_purple;
                currentColor = getResources().getColor(R.color.xlight_purple);
                switchImage.setImageResource(R.drawable.lamp);
                selectedCheck = purpleCheck;
                break;
            case 1308: // cold/warm picker
                switchImage.setImageResource(R.drawable.lamp_white);
            case 1307:
                selectedCheck = cwCheck;
                break;
            case 1310: // color picker
                switchImage.setImageResource(R.drawable.lamp_white);
            case 1309:
                selectedCheck = pickColorCheck;
                break;
            default:
                break;
        }
        // Applying any mode counts as switching the lamp on, so a later switch tap takes the off
        // branch.
        powerOn = true;
        // Outer ring shades from currentColor to black_alpha_30, the middle circle is cleared to
        // transparent and the inner circle is filled solid with currentColor.
        GradientDrawable gradientDrawable = (GradientDrawable) getResources()
                .getDrawable(R.drawable.xlight_outsidecircle_bg);
        gradientDrawable.setColors(new int[]{currentColor, getResources().getColor(R.color.black_alpha_30)});
        outsideCircle.setAlpha(1.0f);
        outsideCircle.setBackground(gradientDrawable);
        midCircle.setImageDrawable(getResources().getDrawable(R.color.transparent));
        insideCircle.setAlpha(1.0f);
        insideCircle.setBorderWidth(0);
        insideCircle.setImageDrawable(new ColorDrawable(currentColor));
        // Only 1307 and 1309 skip retinting colorBrightnessBar. 1308 and 1310 retint it with the
        // colour kept from the last preset. For example, after red (1303) then the cw button, the
        // bar stays red.
        if ((mode != 1307) && (mode != 1309)) {
            updateColor = true;
            setBarColor(colorBrightnessBar, currentColor);
        }
        // Hiding lastCheck before showing selectedCheck matters when both are the same view.
        // Tapping white twice hides whiteCheck and then shows it again, so it ends up opaque.
        if (lastCheck != null)
            lastCheck.setAlpha(0.0f);
        if (selectedCheck != null)
            selectedCheck.setAlpha((float) 1);
        startPulseAnimation();
    }




    /**
     * Decides from the tapped view whether to toggle power, pick a preset mode or open a picker
     * area. Only preset buttons, and ids that match no case, reach applyMode at the end.
     */
    @Override
    public void onClick(View v) {
        Log.d(TAG, " v.getId() " + v.getId());
        // Taken first so applyMode can still find the old mark after selectedCheck moves.
        lastCheck = selectedCheck;
        // 100 off, 101 on, 102 apply selected mode, 103 picker area shown
        int onOrOff =102;
         // The colour values are assigned per button here but not read afterwards in this method.
         RgbColor color = WHITE_COLOR;
        switch (v.getId()) {
            case R.id.xlight_switch:
                Log.d(TAG, " xlight_switch  " + powerOn);
                // Turning on: applyMode repaints from the stored mode. If no check mark is known,
                // the white one is used as a fallback.
                if (!powerOn) {
                    powerOn = true;
                    onOrOff =101;
                    applyMode();
                    if (selectedCheck != null)
                        selectedCheck.setAlpha((float) 1);
                    else {
                        selectedCheck = whiteCheck;
                        whiteCheck.setAlpha((float) 1);
                    }
                    startPulseAnimation();
                } else {
                    // Turning off paints the circles black, restores the ring image and hides the
                    // current mark. mode is kept, so the next tap restores the same look.
                    powerOn = false;
                    onOrOff =100;
                    switchImage.setImageResource(R.drawable.lamp);
                    insideCircle.setImageResource(R.color.default_black);
                    outsideCircle.setBackgroundResource(R.color.default_black);
                    midCircle.setImageResource(R.drawable.circle);
                    insideCircle.setBorderWidth(0);
                    midCircle.setBorderWidth(0);
                    if (selectedCheck != null)
                        selectedCheck.setAlpha((float) 0);
                }
                break;

            case R.id.xlight_white:
                color =  WHITE_COLOR;
                mode =1301;
                break;
            case R.id.xlight_yellow:
                color =  YELLOW_COLOR;
                mode =1302;
                break;
            case R.id.xlight_red:
                color =  RED_COLOR;
                mode =1303;
                break;
            case R.id.xlight_blue:
                color =  BLUE_COLOR;
                mode =1304;
                break;
            case R.id.xlight_green:
                color =  GREEN_COLOR;
                mode =1305;
                break;
            case R.id.xlight_purple:
                color =  PURPLE_COLOR;
                mode =1306;
                break;
            case R.id.xlight_cw:
                // Replaces the preset buttons with the cold/warm area and records mode 1308, but
                // onOrOff 103 skips applyMode. The icon and mark update on the next applyMode,
                // such as the next switch tap from off.
                if (cwArea.getVisibility() != View.VISIBLE) {
                    defaultArea.setVisibility(View.GONE);
                    cwArea.setVisibility(View.VISIBLE);
                }
                mode =1308;
                onOrOff =103;
                break;
            case R.id.xlight_pickcolor:
                // Same as the cw case but for the colour-picker area and mode 1310.
                if (colorArea.getVisibility() != View.VISIBLE) {
                    defaultArea.setVisibility(View.GONE);
                    colorArea.setVisibility(View.VISIBLE);
                }
                mode =1310;
                onOrOff =103;
                break;
            default:
                break;
        }
        Log.d(TAG, " onOrOff " + onOrOff);

        // 101 has already applied the mode inside the switch branch, while 100 and 103
        // deliberately leave the display as it is.
        switch (onOrOff) {
            case 102:
                applyMode();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Views are looked up only after setContentView, and listeners are bound only after the
        // lookups, because each step needs the one before it.
        super.onCreate(savedInstanceState);
        ActionBar actionBar = getActionBar();
        // getActionBar can return null under a theme without an action bar, so styling is skipped
        // then.
        if (actionBar != null) {
            actionBar.setSplitBackgroundDrawable(new ColorDrawable(Color.BLACK));
            ActionBarOverflowHelper.setOverflowButtonDrawable(actionBar, getResources().getDrawable(R.drawable.ic_sb_more_white));
        }
        setContentView(R.layout.activity_xlight);
        initViews();
        bindListeners();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_default_buy, menu);
        return true;
    }

    /**
     * Back from an open picker area closes it and shows the preset buttons again without passing
     * the key on. From the preset buttons it finishes the activity and then lets the superclass
     * handle the key too.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean ret = false;
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (cwArea.getVisibility() == View.VISIBLE) {
                cwArea.setVisibility(View.GONE);
                defaultArea.setVisibility(View.VISIBLE);
                return ret;
            } else if (colorArea.getVisibility() == View.VISIBLE) {
                colorArea.setVisibility(View.GONE);
                defaultArea.setVisibility(View.VISIBLE);
                return ret;
            } else
                this.finish();
        }
        ret = super.onKeyDown(keyCode, event);
        return ret;
    }

    /**
     * Scales the outer ring from 0.9 up to 1.0 and back over 5000 ms. With 40 repeats that is 41
     * plays, about 205 s. Each call builds and starts a new, independent animator set.
     */
    public void startPulseAnimation() {
        ObjectAnimator ScaleXAnimator = ObjectAnimator.ofFloat(outsideCircle, View.SCALE_X, 0.9f, 1.0f, 0.9f).setDuration(5000);
        ObjectAnimator ScaleYAnimator = ObjectAnimator.ofFloat(outsideCircle, View.SCALE_Y, 0.9f, 1.0f, 0.9f).setDuration(5000);
        ScaleXAnimator.setRepeatCount(40);
        ScaleYAnimator.setRepeatCount(40);
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(ScaleXAnimator, ScaleYAnimator);
        animatorSet.start();
    }


    /**
     * 入场动画
     */
    public void playEntranceAnimation() {
        // mFF slides each button up from 100 px below its place to 0, and mA fades it from
        // invisible to opaque. Buttons are hidden first so they don't show before their turn.
        float[] mFF={100.0f,0};
        float[] mA={0,1};
        whiteButton.setAlpha(0);
        yellowButton.setAlpha(0);
        redButton.setAlpha(0);
        cwButton.setAlpha(0);
        blueButton.setAlpha(0);
        greenButton.setAlpha(0);
        purpleButton.setAlpha(0);
        pickColorButton.setAlpha(0);
        if (selectedCheck!=null)
            selectedCheck.setAlpha(0);
        ObjectAnimator whiteYAnimation = ObjectAnimator.ofFloat(whiteButton, View.TRANSLATION_Y, mFF)
                .setDuration(400);
        ObjectAnimator whiteAlpha= ObjectAnimator.ofFloat(whiteButton, View.ALPHA, mA)
                .setDuration(600);
        ObjectAnimator yellowYAnimation = ObjectAnimator.ofFloat(yellowButton, View.TRANSLATION_Y, mFF)
                .setDuration(400);
        ObjectAnimator yellowAlpha= ObjectAnimator.ofFloat(yellowButton, View.ALPHA, mA)
                .setDuration(600);
        ObjectAnimator redYAnimation = ObjectAnimator.ofFloat(redButton, View.TRANSLATION_Y,mFF)
                .setDuration(400);
        ObjectAnimator redAlpha= ObjectAnimator.ofFloat(redButton, View.ALPHA, mA)
                .setDuration(600);
        ObjectAnimator cwYAnimation = ObjectAnimator.ofFloat(cwButton, View.TRANSLATION_Y, mFF)
                .setDuration(400);
        ObjectAnimator cwAlpha= ObjectAnimator.ofFloat(cwButton, View.ALPHA, mA)
                .setDuration(600);
        AnimatorSet animatorSet1 = new AnimatorSet();
        // after(delay) offsets each start within the set, giving 100 ms steps. White fades at 0
        // and slides at 100, yellow at 200 and 300, and so on, until cw slides at 700 and ends at
        // 1100 ms.
        animatorSet1.play(whiteAlpha).after(0);
        animatorSet1.play(whiteYAnimation).after(100);
        animatorSet1.play(yellowAlpha).after(200);
        animatorSet1.play(yellowYAnimation).after(300);
        animatorSet1.play(redAlpha).after(400);
        animatorSet1.play(redYAnimation).after(500);
        animatorSet1.play(cwAlpha).after(600);
        animatorSet1.play(cwYAnimation).after(700);



        ObjectAnimator blueYAnimation = ObjectAnimator.ofFloat(blueButton, View.TRANSLATION_Y, mFF)
                .setDuration(400);
        ObjectAnimator blueAlpha= ObjectAnimator.ofFloat(blueButton, View.ALPHA, mA)
                .setDuration(600);
        ObjectAnimator greenYAnimation = ObjectAnimator.ofFloat(greenButton, View.TRANSLATION_Y, mFF)
                .setDuration(400);
        ObjectAnimator greenAlpha= ObjectAnimator.ofFloat(greenButton, View.ALPHA, mA)
                .setDuration(600);
        ObjectAnimator purpleYAnimation = ObjectAnimator.ofFloat(purpleButton, View.TRANSLATION_Y, mFF)
                .setDuration(400);
        ObjectAnimator purpleAlpha= ObjectAnimator.ofFloat(purpleButton, View.ALPHA, mA)
                .setDuration(600);
        ObjectAnimator pickEYAnimation = ObjectAnimator.ofFloat(pickColorButton, View.TRANSLATION_Y, mFF)
                .setDuration(400);
        ObjectAnimator pickEAlpha= ObjectAnimator.ofFloat(pickColorButton, View.ALPHA, mA)
                .setDuration(600);
        AnimatorSet animatorSet2 = new AnimatorSet();
        // The second row is offset by 50 ms so its buttons interleave with the first.
        // pickColorButton slides at 750 and ends at 1150 ms, the latest of all.
        animatorSet2.play(blueAlpha).after(50);
        animatorSet2.play(blueYAnimation).after(150);
        animatorSet2.play(greenAlpha).after(250);
        animatorSet2.play(greenYAnimation).after(350);
        animatorSet2.play(purpleAlpha).after(450);
        animatorSet2.play(purpleYAnimation).after(550);
        animatorSet2.play(pickEAlpha).after(650);
        animatorSet2.play(pickEYAnimation).after(750);
        animatorSet1.start();
        animatorSet2.start();

        // Attached to the second set, which ends last at 1150 ms against 1100, so it is notified
        // only once every button has arrived. Adding it after start still catches the end.
        animatorSet2.addListener(new EntranceAnimListener(this));

    }




    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.menu_buy:
                Intent intent = new Intent();
                intent.setAction("android.intent.action.VIEW");
                intent.setData(Uri.parse("http://store.example/product/x_light_plus.html"));
                startActivity(intent);
                break;
        }
        return true;
    }

    @Override
    protected void onPause() {
        // onPause makes these two calls with TAG and the activity, and onResume makes the matching
        // two calls in the reverse order.
        com.c.a.b.b(TAG);
        com.c.a.b.a(this);
        super.onPause();
    }

    @Override
    protected void onResume() {
        // The entrance animation replays on every resume, not only the first, and hides the
        // current check mark while it runs.
        super.onResume();
        com.c.a.b.a(TAG);
        com.c.a.b.b(this);
        playEntranceAnimation();
    }


}
