/*
 * Activity base that wraps subclass content in a shared title bar. onCreate inflates the frame,
 * binds the bar's views, then calls the subclass's initTitleBar to fill in title, function text or
 * icons, close icon and device status, and subclass layouts go into the content frame through
 * addContent. Once setSettingItems supplies items and a listener, tapping the title toggles a
 * drop-down popup whose show and dismiss paths flip a cover view and the title arrow.
 */
package com.meizu.lifekit.base;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.meizu.lifekit.R;
import com.meizu.lifekit.utils.ActivityStack;
import com.meizu.lifekit.utils.device2.ViewUtils;
import com.stats.analytics.PageStatsHelper;

import java.util.List;

/**
 * Activity with custom title bar
 */

public abstract class BaseActivity2 extends FragmentActivity {
    protected ImageView ivFunction;

    /**
     * 状态栏，显示设备状态
     */
    private TextView tvDeviceStatus;
    /**
     * 设备状态横幅
     */
    private LinearLayout llDeviceStatusBanner;
    public TextView tvTitle, titleView;
    private FrameLayout flContent;

    private ImageView ivClose;
    private ImageView ivFunction2;
    protected ImageView ivBack;
    protected TextView tvBack;

    public String simpleName = getClass().getSimpleName();

    /**
     * Shown over the screen while the settings popup is open and hidden again by
     * PopupDismissListener; package-private so the listeners can reach it.
     */
    View coverView;
    ImageView ivTitle;
    /**
     * 标题设置弹窗
     */
    PopupWindow settingPopup;

    protected TextView tvFunction;
    /**
     * Items for the popup; read only when the popup is first built.
     */
    private List<String> settingItems;
    /**
     * Caller's listener from setSettingItems; PopupItemClickListener forwards item taps here after
     * dismissing the popup.
     */
    AdapterView.OnItemClickListener itemClickListener;

    /**
     * One shared listener for back, title text and title arrow, which dispatches on view id.
     */
    private View.OnClickListener clickListener = new TitleBarClickListener(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.i(simpleName, "start");
        // The no-title feature has to be requested before setContentView, or the platform throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_device_base);
        ActivityStack.getInstance().addActivity(this);
        // Views are bound before initTitleBar so the subclass can already use the setters that
        // touch them.
        initViews();
        initTitleBar();
        // Broadcast with this action on every creation, after the title bar is set up.
        sendBroadcast(new Intent("action.finish_myself_action"));
    }

    private void initViews() {
        coverView = findViewById(R.id.view_cover);
        ivBack = (ImageView) findViewById(R.id.iv_back);
        tvBack = (TextView) findViewById(R.id.tv_back);
        ivTitle = (ImageView) findViewById(R.id.iv_title);
        tvTitle = titleView = (TextView) findViewById(R.id.tv_title);
        tvDeviceStatus = (TextView) findViewById(R.id.tv_device_status);
        tvFunction = (TextView) findViewById(R.id.tv_function);
        ivFunction = (ImageView) findViewById(R.id.iv_function);
        ivFunction2 = (ImageView) findViewById(R.id.iv_function2);
        ivClose = (ImageView) findViewById(R.id.iv_close);
        ViewUtils.postLayout(ivTitle, 40, 40, 40, 40);
        flContent = (FrameLayout) findViewById(R.id.fl_content);


        // Only back is wired here; the title text and arrow get the listener once setSettingItems
        // is called, so until then title taps do not reach TitleBarClickListener.
        ivBack.setOnClickListener(clickListener);
        llDeviceStatusBanner = (LinearLayout) findViewById(R.id.ll_device_status_banner);
    }


    /**
     * 显示标题设置弹窗
     */
    void showSettingPopup() {
        //第一次初始化的时候
        if (settingPopup == null) {
            // Built once and cached: the adapter takes the settingItems list present at first
            // show, so later setSettingItems calls change the field but not the list shown, and
            // that list must be non-null or the adapter's getCount throws.
            View view = LayoutInflater.from(getApplicationContext()).inflate(R.layout.layout_setting_popup_window, null);
            settingPopup = new PopupWindow(view, ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            ListView listView = (ListView) view.findViewById(R.id.lv_setting);
            listView.setAdapter(new SettingItemAdapter(this, R.layout.item_setting_popup_window, settingItems));
            settingPopup.setOutsideTouchable(false);
            settingPopup.setAnimationStyle(R.style.PopupAnimation);
            // Focusable with a background drawable set lets Back close the popup; any dismissal
            // then runs PopupDismissListener, which undoes the cover and icon changes made below.
            settingPopup.setFocusable(true);
            settingPopup.setBackgroundDrawable(new BitmapDrawable());
            settingPopup.setOnDismissListener(new PopupDismissListener(this));
            listView.setOnItemClickListener(new PopupItemClickListener(this));
        }
        // Dropped below the title text; the cover and drop icon set next are reverted only in
        // PopupDismissListener.
        settingPopup.showAsDropDown(tvTitle);
        coverView.setVisibility(View.VISIBLE);
        ivTitle.setImageResource(R.drawable.ic_title_drop);
    }

    void hideSettingPopup() {
        if (settingPopup != null && settingPopup.isShowing())
            settingPopup.dismiss();
    }

    /**
     * 子类需要实现该方法设置titlebar基本信息
     */
    public abstract void initTitleBar();

    public ImageView getIvBack() {
        return ivBack;
    }

    /**
     * 添加模块内容
     */
    protected void addContent(int layoutID) {
        // The layout is inflated without a parent, so layout_* attributes on its root are ignored
        // and the frame applies its own defaults; each call appends another child to the frame.
        LayoutInflater inflate = (LayoutInflater) getSystemService(
                Context.LAYOUT_INFLATER_SERVICE);
        View v = inflate.inflate(layoutID, null);
        flContent.addView(v);
    }

    public TextView getTvFunction() {
        return tvFunction;
    }

    protected void setFunctionText(int text, int color, float alpha) {
        setFunctionText(getText(text), color, alpha);
    }

    protected void setFunctionText(int text, int color, float alpha, View.OnClickListener listener) {
        setFunctionText(getText(text), color, alpha, listener);
    }

    /**
     * Makes the icon visible; a null listener clears any previous one.
     */
    public void setFunctionIcon(int drawableId, View.OnClickListener onClickListener) {
        ivFunction.setImageResource(drawableId);
        ivFunction.setVisibility(View.VISIBLE);
        ivFunction.setOnClickListener(onClickListener);
    }

    /**
     * 设置标题
     */
    public void setTitleText(CharSequence title) {
        tvTitle.setText(title);
    }


    /**
     * Unlike the listener form, this leaves the view's visibility and click listener as they were.
     */
    protected void setFunctionText(CharSequence text, int color, float alpha) {
        tvFunction.setText(text);
        tvFunction.setAlpha(alpha);
        tvFunction.setTextColor(color);
    }

    protected void setFunctionText(CharSequence text, int color, float alpha, View.OnClickListener listener) {
        tvFunction.setText(text);
        tvFunction.setVisibility(View.VISIBLE);
        tvFunction.setOnClickListener(listener);
        tvFunction.setAlpha(alpha);
        tvFunction.setTextColor(color);
    }

    /**
     * 设置标题旁边下拉菜单的各选项的集合；以及监听
     *
     * @param settingItems     要显示的各选项的文字
     * @param itemClickListener 点击某选项后的回调
     */
    public void setSettingItems(List<String> settingItems, AdapterView.OnItemClickListener itemClickListener) {
        //如果监听器为空，则什么也不做
        if (itemClickListener == null) return;
        // Reached only with a non-null listener: the arrow appears in its retracted state and both
        // title views start toggling the popup.
        this.itemClickListener = itemClickListener;
        ivTitle.setVisibility(View.VISIBLE);
        ivTitle.setImageResource(R.drawable.ic_title_retract);
        tvTitle.setOnClickListener(clickListener);
        ivTitle.setOnClickListener(clickListener);
        this.settingItems = settingItems;
    }

    public void setTitleText(int title) {
        setTitleText(getText(title));
    }

    /**
     * The window has no title, so setTitle (and setTitle(int), which calls it) shows the title in
     * the bar's title text.
     */
    @Override
    public void setTitle(CharSequence title) {
        super.setTitle(title);
        setTitleText(title);
    }

    protected void setCloseIcon(int res, View.OnClickListener listener) {
        ivClose.setImageResource(res);
        ivClose.setVisibility(View.VISIBLE);
        // A null listener keeps whatever click listener the close icon already has.
        if (listener != null)
            ivClose.setOnClickListener(listener);
    }

    public void setDeviceStatus(CharSequence status) {
        tvDeviceStatus.setText(status);
        tvDeviceStatus.setVisibility(View.VISIBLE);
    }

    public void setStatusTextAndHideBanner(int status) {
        setDeviceStatus(getText(status));
        hideStatusBanner();
    }

    protected void setFunctionVisibility(int visibility) {
        tvFunction.setVisibility(visibility);
    }

    public void setFunctionIconVisibility(int visibility) {
        ivFunction.setVisibility(visibility);
    }

    public ImageView getIvFunction() {
        return ivFunction;
    }

    public TextView getTvBack() {
        return tvBack;
    }

    /**
     * 隐藏横幅显示
     */
    public void hideStatusBanner() {
        // Hiding the banner brings the status text back, so status line and banner are shown one
        // at a time; showStatusBanner does the reverse.
        tvDeviceStatus.setVisibility(View.VISIBLE);
        llDeviceStatusBanner.setVisibility(View.INVISIBLE);
    }

    /**
     * Hides only the status text and leaves the banner as it is; INVISIBLE keeps its space in the
     * bar.
     */
    public void hideStatusBar() {
        tvDeviceStatus.setVisibility(View.INVISIBLE);
    }

    @Override
    protected void onDestroy() {
        ActivityStack.getInstance().removeActivity(this);
        super.onDestroy();

    }

    protected void onPause() {
        PageStatsHelper.onPageEnd(simpleName);
        PageStatsHelper.onPause(this);
        super.onPause();
     }

    @Override
    protected void onResume() {
        super.onResume();
        PageStatsHelper.onPageStart(simpleName);
        PageStatsHelper.onResume(this);
        Log.i(simpleName, "end");
    }

    /**
     * Views are appended, so repeated calls stack more children in the banner; visibility is not
     * changed here, showStatusBanner reveals it.
     */
    public void setStatusBannerView(View v) {
        llDeviceStatusBanner.addView(v);
    }

    public void showStatusBanner() {
        tvDeviceStatus.setVisibility(View.INVISIBLE);
        llDeviceStatusBanner.setVisibility(View.VISIBLE);
    }



    // Other names the screens use for the setters above.
    protected void setContentLayout(int layoutID) { addContent(layoutID); }
    protected void setLayout(int layoutID) { addContent(layoutID); }
    protected void setMainLayout(int layoutID) { addContent(layoutID); }
    public void setTitleRes(int title) { setTitleText(title); }
    public void setTitleResource(int title) { setTitleText(title); }
    public void setTitleBarText(int title) { setTitleText(title); }
    public void setTitleBarTitle(CharSequence title) { setTitleText(title); }
    public void setHeaderTitle(CharSequence title) { setTitleText(title); }
    public void showTitle(CharSequence title) { setTitleText(title); }
    public void setStatusRes(int status) { setDeviceStatus(getText(status)); }
    public void setRightIcon(int drawableId, View.OnClickListener l) { setFunctionIcon(drawableId, l); }
    public void setMenuItems(List<String> items, AdapterView.OnItemClickListener l) { setSettingItems(items, l); }
    public void setMoreOptions(List<String> items, AdapterView.OnItemClickListener l) { setSettingItems(items, l); }
    public void setMoreMenu(List<String> items, AdapterView.OnItemClickListener l) { setSettingItems(items, l); }
    public void setMenu(List<String> items, AdapterView.OnItemClickListener l) { setSettingItems(items, l); }
    public void setFunctionMenu(List<String> items, AdapterView.OnItemClickListener l) { setSettingItems(items, l); }
    public void setTitleBarMenu(List<String> items, AdapterView.OnItemClickListener l) { setSettingItems(items, l); }
    public void setStatusText(CharSequence status) { setDeviceStatus(status); }
    public void setStatusText(int status) { setDeviceStatus(getText(status)); }
    public void setSubtitleText(CharSequence status) { setDeviceStatus(status); }
    public void setSubtitleText(int status) { setDeviceStatus(getText(status)); }
    public void setSubtitleRes(int status) { setDeviceStatus(getText(status)); }
    public void setTitleBarStatus(int status) { setDeviceStatus(getText(status)); }
    public void showStatus(int status) { setDeviceStatus(getText(status)); }
    protected void setTitleAction(int text, int color, float alpha, View.OnClickListener l) { setFunctionText(text, color, alpha, l); }
    protected void setTitleAction(int drawableId, View.OnClickListener l) { setFunctionIcon(drawableId, l); }
    protected void setTitleBarAction(int text, int color, float alpha) { setFunctionText(text, color, alpha); }
    protected void setTitleBarAction(int text, int color, float alpha, View.OnClickListener l) { setFunctionText(text, color, alpha, l); }
    protected void setTitleActionVisibility(int visibility) { setFunctionVisibility(visibility); }
}
