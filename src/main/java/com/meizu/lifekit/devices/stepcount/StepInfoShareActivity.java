/*
 * Shows one day's step total as a styled card and shares a snapshot of it through WeChat (friend
 * or timeline), Weibo or QQ. onCreate reads the intent extras, picks a level style from the step
 * count, binds texts and listeners, then sizes the card to the screen. A share click checks the
 * network, shows a progress dialog and saves the scroll view as an image whose path goes to the
 * chosen sender. Flags block repeat shares until onResume re-arms them. QQ results return through
 * onActivityResult and Weibo results through onNewIntent, each ending in a toast.
 */
package com.meizu.lifekit.devices.stepcount;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Menu;
import android.view.View;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.meizu.lifekit.R;
import com.meizu.lifekit.entity.StepCount;
import com.meizu.lifekit.utils.common.FileUtils;
import com.meizu.lifekit.utils.common.NetworkUtil;
import com.meizu.lifekit.utils.common.ToastUtil;
import com.meizu.lifekit.utils.step.StepLevelConfig;
import com.meizu.statsapp.UsageStatsProxy;
import com.sina.weibo.sdk.api.share.BaseResponse;
import com.sina.weibo.sdk.api.share.IWeiboHandler;
import com.sina.weibo.sdk.api.share.IWeiboShareAPI;
import com.sina.weibo.sdk.api.share.WeiboShareSDK;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class StepInfoShareActivity extends Activity implements View.OnClickListener, IWeiboHandler.Response {
    private static final String TAG = StepInfoShareActivity.class.getSimpleName();

    @Override
    public void onClick(View view) {
        // Each share branch returns early when offline, which also skips the canShare reset at the
        // bottom. WeChat and QQ need their client installed and canShare set. Weibo is gated only
        // by canShareWeibo, which it clears at once.
        switch (view.getId()) {
            case R.id.iv_back:
                onBackPressed();
                break;
            case R.id.shareByFriend:
                if (!NetworkUtil.isNetworkConnected(this)) {
                    Toast.makeText(this, R.string.network_disconnect, Toast.LENGTH_SHORT).show();
                    return;
                }
                if (wxApi.isWXAppInstalled()) {
                    if (canShare) {
                        showShareProgress();
                        // The image is captured right before sending; the last argument is false
                        // here and true in the timeline branch.
                        new WeChatImageSender(wxApi, captureShareImage(), false);
                    }
                } else {
                    Toast.makeText(this, R.string.not_install_wechat_client, Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.shareByTimeline:
                if (!NetworkUtil.isNetworkConnected(this)) {
                    Toast.makeText(this, R.string.network_disconnect, Toast.LENGTH_SHORT).show();
                    return;
                }
                if (wxApi.isWXAppInstalled()) {
                    if (canShare) {
                        showShareProgress();
                        new WeChatImageSender(wxApi, captureShareImage(), true);
                    }
                } else {
                    Toast.makeText(this, R.string.not_install_wechat_client, Toast.LENGTH_SHORT).show();
                }
                break;

            case R.id.shareByWeibo:
                if (!NetworkUtil.isNetworkConnected(this)) {
                    Toast.makeText(this, R.string.network_disconnect, Toast.LENGTH_SHORT).show();
                    return;
                }

                if (canShareWeibo) {
                    canShareWeibo = false;
                    showShareProgress();
                    // The saved image is decoded back into a Bitmap, which is null if the file is
                    // missing or cannot be decoded. The step count and date key go along with it.
                    new WeiboShareHelper(this, 36865, weiboApi, decodeBitmap(captureShareImage()), stepNum, dateKey);
                }
                break;
            case R.id.shareByQq:
                if (!NetworkUtil.isNetworkConnected(this)) {
                    Toast.makeText(this, R.string.network_disconnect, Toast.LENGTH_SHORT).show();
                    return;
                }
                if (NetworkUtil.isQqInstalled(this)) {
                    if (canShare) {
                        showShareProgress();
                        // Constructing QqShareHelper starts the share at once; shareListener
                        // receives the outcome.
                        new QqShareHelper(this, captureShareImage(), tencentApi, shareListener);
                    }
                } else {
                    Toast.makeText(this, R.string.not_install_qq_client, Toast.LENGTH_SHORT).show();
                }
        }
        // Every branch that did not return early reaches this line, the back button included.
        // WeChat and QQ shares therefore stay blocked until onResume sets canShare again.
        canShare = false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Log.i(TAG, "start");
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_step_info_share);
        // initViews must run first: it finds the views and creates the SDK objects and the
        // description that bindData and adjustLayoutSize use.
        initViews();
        bindData();
        adjustLayoutSize();
        // On re-creation, the launching intent is passed to handleWeiboResponse with this activity
        // as the response handler.
        if (savedInstanceState != null) {
            weiboApi.handleWeiboResponse(getIntent(), this);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // tencentApi is null-checked before its call; wxApi is unregistered and the level
        // background is detached from bgImage.
        if (tencentApi != null) {
            tencentApi.a();
        }
        wxApi.unregisterApp();
        recycleImage(bgImage);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Each new intent goes to handleWeiboResponse with this activity as handler, whose
        // onResponse shows the result toast.
        weiboApi.handleWeiboResponse(intent, this);
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        return super.onPrepareOptionsMenu(menu);
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Re-arms both share gates, shows the back button that captureShareImage hid, and closes
        // any dialog from showShareProgress, so returning from a share client resets the screen.
        canShare = true;
        canShareWeibo = true;
        backButton.setVisibility(View.VISIBLE);
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
        Log.i(TAG, "end");
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Usage-stats page timing uses TAG as the page name; onStop reports the stop before
        // calling super.
        UsageStatsProxy.getInstance(this,true).onPageStart(TAG);
    }

    @Override
    protected void onStop() {
        UsageStatsProxy.getInstance(this,true).onPageStop(TAG);
        super.onStop();
    }

    /**
     * Counts the thresholds less than or equal to stepNum, using a binary search over
     * levelThresholds, which must be distinct and ascending. With thresholds {1000, 5000, 10000},
     * 4999 returns 1 and 5000 returns 2. 20000 returns 3, equal to the array length, so levelNames
     * and levelDrawables need one more entry than levelThresholds.
     */
    private int getStepLevelIndex(int stepNum) {
        int low = 0;
        int middle = 0;
        int high = StepLevelConfig.levelThresholds.length - 1;
        if (stepNum == 0) {
            return low;
        }
        while (low <= high) {
            middle = (low + high) / 2;
            if (stepNum > StepLevelConfig.levelThresholds[middle]) {
                low = middle + 1;
            } else {
                high = middle - 1;
            }
        }
        // The loop leaves low at the first threshold not below stepNum. An exact hit on that
        // threshold counts as reaching it and moves one level up.
        if (low < StepLevelConfig.levelThresholds.length && stepNum == StepLevelConfig.levelThresholds[low]) {
            low += 1;
        }
        return low;
    }

    private Bitmap decodeBitmap(String bitmapPath) {
        boolean exists = new File(bitmapPath).exists();
        return exists ? BitmapFactory.decodeFile(bitmapPath) : null;
    }

    private void adjustLayoutSize() {
        displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        int screenWidth = displayMetrics.widthPixels;
        int screenHeight = displayMetrics.heightPixels;
        Log.d(TAG, "screenWidth = " + screenWidth + " screenHeight = " + screenHeight);
        // The casts require scrollView to sit in a RelativeLayout and contentLayout in a
        // LinearLayout, otherwise ClassCastException is thrown.
        RelativeLayout.LayoutParams scrollViewParams = (RelativeLayout.LayoutParams) scrollView.getLayoutParams();
        LinearLayout.LayoutParams contentParams = (LinearLayout.LayoutParams) contentLayout.getLayoutParams();
        scrollView.getLayoutParams();
        contentLayout.getLayoutParams();
        // The card and scroll view take 80% of screen height and full width; on a 1080x1920 screen
        // both become 1080 by 1536.
        scrollViewParams.height = (int) (screenHeight * 0.8);
        contentParams.height = (int) (screenHeight * 0.8);
        scrollViewParams.width = screenWidth;
        scrollView.setLayoutParams(scrollViewParams);
        contentParams.width = screenWidth;
        contentLayout.setLayoutParams(contentParams);
    }

    private void recycleImage(ImageView imageView) {
        // Clearing the drawable's callback and then the image and background detaches the level
        // drawable from bgImage when the activity is destroyed.
        Drawable drawable = imageView.getDrawable();
        if (drawable != null) {
            drawable.setCallback(null);
        }
        imageView.setImageBitmap(null);
        imageView.setBackground(null);
    }

    /**
     * Sets bgImage to the level's drawable and picks one of the six gradients for the card. Levels
     * 3, 5 and 6 get top, 2 warm, 7 and 8 statsBg, 4 green and 12 noon; any other level, such as
     * 0, 1 or 9, gets middle. Returns the level's name string, which bindData shows.
     */
    private String applyStepLevelStyle(int levelIndex) {
        String description = getString(StepLevelConfig.levelNames[levelIndex]);
        bgImage.setBackgroundResource(StepLevelConfig.levelDrawables[levelIndex]);
        if (levelIndex == 6 || levelIndex == 5 || levelIndex == 3) {
            contentLayout.setBackground(gradientTop);
        } else if (levelIndex == 2) {
            contentLayout.setBackground(gradientWarm);
        } else if (levelIndex == 7 || levelIndex == 8) {
            contentLayout.setBackground(statsBgDrawable);
        } else if (levelIndex == 4) {
            contentLayout.setBackground(gradientGreen);
        } else if (levelIndex == 12) {
            contentLayout.setBackground(gradientNoon);
        } else {
            contentLayout.setBackground(gradientMiddle);
        }
        return description;
    }

    private void initViews() {
        wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
        weiboApi = WeiboShareSDK.createWeiboAPI(this, "YOUR_WEIBO_APP_KEY");
        tencentApi = Tencent.createInstance("YOUR_QQ_APP_ID", this);
        // init widgets
        scrollView = (ScrollView) findViewById(R.id.img_scrollView);
        contentLayout = (LinearLayout) findViewById(R.id.linearLayout);

        shareFriendButton = (ImageButton) findViewById(R.id.shareByFriend);
        shareTimelineButton = (ImageButton) findViewById(R.id.shareByTimeline);
        shareWeiboButton = (ImageButton) findViewById(R.id.shareByWeibo);
        shareQqButton = (ImageButton) findViewById(R.id.shareByQq);

        dateText = (TextView) findViewById(R.id.dateTv);
        rankText = (TextView) findViewById(R.id.tv_step_rank);
        stepText = (TextView) findViewById(R.id.stepTv);
        descriptionText = (TextView) findViewById(R.id.descriptionTv);

        bgImage = (ImageView) findViewById(R.id.iv_main_bg);
        backButton = (ImageView) findViewById(R.id.iv_back);

        // init fields
        dateKey = getIntent().getStringExtra("dateKey");
        stepNum = getIntent().getIntExtra("stepNum", 0);

        gradientTop = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, StepLevelConfig.gradientColors1);
        gradientMiddle = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, StepLevelConfig.gradientColors2);
        gradientWarm = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, StepLevelConfig.gradientColors3);
        gradientGreen = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, StepLevelConfig.gradientColors4);
        gradientNoon = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, StepLevelConfig.gradientColors5);
        statsBgDrawable = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, StepLevelConfig.gradientColors6);
        // The level style and description are set before the step_data check, so they reflect
        // stepNum even when the activity is about to finish.
        int levelIndex = getStepLevelIndex(stepNum);
        description = applyStepLevelStyle(levelIndex);

        // init progress dialog
        progressDialog = new ProgressDialog(this);
        // init data
        stepCount = getIntent().getParcelableExtra("step_data");
        // Without step_data the activity shows a toast and finishes. The return skips the rank
        // line and the font setup, but onCreate still goes on to bindData and adjustLayoutSize.
        if (stepCount == null) {
            ToastUtil.show(this,"StepCount == "+stepCount);
            finish();
            return;
        }
        provinceNames = getResources().getStringArray(R.array.province_array);
        int provinceRank = stepCount.getRank();
        int provinceRankTotal = stepCount.getRankTotal();

        // The rank line shows only when rank, rank total and province ID are all positive, and the
        // total is not displayed. A province ID at or past the end of province_array falls back to
        // entry 0.
        if (provinceRank > 0 && provinceRankTotal > 0 && stepCount.getProvinceID() > 0) {
            String provinceName;
            if (stepCount.getProvinceID() < provinceNames.length) {
                provinceName = provinceNames[stepCount.getProvinceID()];
            } else {
                provinceName = provinceNames[0];
            }
            rankText.setText(String.format(getString(R.string.steps_ranking_singleline_b_tips), provinceName, provinceRank));
            rankText.setVisibility(View.VISIBLE);
        } else {
            rankText.setVisibility(View.GONE);
        }

        // The step number uses a font loaded from the app's assets; createFromAsset throws if the
        // file is absent.
        Typeface fontFace = Typeface.createFromAsset(getAssets(), "fonts/DINPro-Regular.otf");
        stepText.setTypeface(fontFace);
    }

    private void bindData() {
        // Registration needs the SDK objects from initViews; every button, back included, routes
        // to this activity's onClick.
        wxApi.registerApp("YOUR_WECHAT_APP_ID");
        weiboApi.registerApp();
        shareFriendButton.setOnClickListener(this);
        shareTimelineButton.setOnClickListener(this);
        shareWeiboButton.setOnClickListener(this);
        shareQqButton.setOnClickListener(this);
        backButton.setOnClickListener(this);
        dateText.setText(dateKey);
        stepText.setText(String.format(getString(R.string.step_num_today_total), stepNum));
        descriptionText.setText(description);
    }

    private String captureShareImage() {
        backButton.setVisibility(View.GONE);
        int height = 0;
        // Summing the children's heights captures the whole scrolled content, not just the visible
        // viewport. Before layout the size is 0, and createBitmap then throws
        // IllegalArgumentException.
        for (int i = 0; i < scrollView.getChildCount(); i++) {
            height += scrollView.getChildAt(i).getHeight();
        }
        Bitmap bitmap = Bitmap.createBitmap(scrollView.getWidth(), height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        scrollView.draw(canvas);
        String screenPath = StepLevelConfig.screenImagePath;
        Log.d(TAG, screenPath);
        // Each capture gets a new file under screenImagePath, named by the current time in
        // milliseconds, so earlier snapshots are not overwritten.
        String imagePath = screenPath + "/" + System.currentTimeMillis() + ".jpg";
        Log.d(TAG, imagePath);

        File filePath = new File(screenPath);
        File imageFile = new File(imagePath);
        if (!filePath.exists()) {
            FileUtils.createDirectory(filePath);
        }
        // Creation and write failures are only logged. The path is returned either way, so callers
        // may receive a missing or empty file.
        if (!imageFile.exists()) {
            try {
                imageFile.createNewFile();
            } catch (IOException e) {
                Log.e(TAG, e.getMessage());
            }
        }
        FileOutputStream fileOutputStream = null;
        try {
            fileOutputStream = new FileOutputStream(imageFile);
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, fileOutputStream);
            fileOutputStream.flush();
        } catch (FileNotFoundException e) {
            Log.e(TAG, e.getMessage());
        } catch (IOException e) {
            Log.e(TAG, e.getMessage());
        } finally {
            if (fileOutputStream != null) {
                try {
                    fileOutputStream.close();
                } catch (IOException e) {
                    Log.e(TAG, e.getMessage());
                }
            }
        }
        return imagePath;
    }

    private void showShareProgress() {
        // The dialog is recreated if null and cannot be dismissed by an outside touch; onResume
        // dismisses it.
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(this);
        }
        progressDialog.setMessage(getString(R.string.step_prepare_to_share));
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.show();
    }

    // fields defined
    private ImageButton shareFriendButton;
    private ImageButton shareTimelineButton;
    private ImageButton shareWeiboButton;
    private ImageButton shareQqButton;
    private TextView dateText;
    private TextView rankText;
    private TextView stepText;
    private TextView descriptionText;
    private ImageView bgImage;
    private ScrollView scrollView;
    private LinearLayout contentLayout;
    private ImageView backButton;
    private StepCount stepCount;
    private String description;
    private String dateKey;
    private String[] provinceNames;
    private int stepNum;
    private IWeiboShareAPI weiboApi;
    private Tencent tencentApi;
    private IWXAPI wxApi;
    private DisplayMetrics displayMetrics;
    private ProgressDialog progressDialog;
    private GradientDrawable gradientTop, gradientMiddle, gradientWarm, gradientGreen, gradientNoon;
    private GradientDrawable statsBgDrawable;
    /**
     * canShare gates WeChat and QQ, and canShareWeibo gates Weibo; both start false and are set
     * true in onResume.
     */
    private boolean canShare;
    private boolean canShareWeibo;

    /**
     * Created with the activity and used by both QqShareHelper and onActivityResult, so both
     * report through the same toasts.
     */
    IUiListener shareListener = new ShareListener(this);

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only request code 10103 with RESULT_OK goes to Tencent.handleResultData, together with
        // shareListener; other results are dropped.
        if (requestCode ==10103) {
            if(resultCode == RESULT_OK){
                Tencent.handleResultData(data,shareListener);
            }
        }
    }

    @Override
    public void onResponse(BaseResponse baseResp) {
        String text;
        // errCode 0, 1 and 2 map to the success, canceled and failed strings, and the failed one
        // gets errMsg appended. Any other code shows errMsg alone.
        switch (baseResp.errCode) {
            case 0:
                text = getString(R.string.step_toast_share_success);
                break;
            case 1:
                text = getString(R.string.step_toast_share_canceled);
                break;
            case 2:
                text = getString(R.string.step_toast_share_failed) + " Error Message: " + baseResp.errMsg;
                break;
            default:
                text = baseResp.errMsg;
                break;
        }
        Toast.makeText(this, text, Toast.LENGTH_SHORT).show();
    }

}
