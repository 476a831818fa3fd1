/*
 * Hosts a three-page ViewPager (device page, store page, activities page) with a row of text tabs,
 * a sliding underline, a login banner and a WebView used only to sign in to the store.
 * onActivityCreated runs initViews and then initTabs, because initTabs uses the views that
 * initViews looks up. A tab click moves the pager through TabClickListener2.
 * HomePageChangeListener then recolors the tabs and moves tabLine, sharing tabViews, currentTab
 * and deviceFragment with this class. Account events arrive between the registration in initTabs
 * and the removal in onDestroy.
 */
package com.meizu.lifekit.home;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.meizu.lifekit.R;
import com.meizu.lifekit.base.BaseFragment;
import com.meizu.lifekit.home.adapter.HomePagerAdapter;
import com.meizu.lifekit.utils.AppConfig;
import com.meizu.lifekit.utils.account.AccountListener;
import com.meizu.lifekit.utils.account.AccountNotifier;
import com.meizu.lifekit.utils.account.FlymeAccount;
import com.meizu.lifekit.utils.device2.DisplayUtil;
import com.meizu.lifekit.utils.device2.Logger2;
import com.meizu.lifekit.utils.device2.NetworkUtil;
import com.meizu.lifekit.utils.haier.account.DeviceSyncManager;

import java.util.ArrayList;
import java.util.List;

public class HomeFragment2 extends BaseFragment implements View.OnClickListener, AccountListener {
    private static final String TAG = HomeFragment2.class.getSimpleName();
    /**
     * Shown by initTabs only while there is no access token and it has been shown fewer than three
     * times; it is hidden on close, on banner click, on non-empty account errors and by
     * BannerLoginCallback.
     */
    RelativeLayout bannerLayout;
    View tabLine;
    HomeFragment deviceFragment;
    /**
     * Looked up in initViews from the host activity's view tree, not from this fragment's layout.
     */
    ViewPager viewPager = null;
    /**
     * Holds one TextView per page in pager order, so a list index equals a page position.
     */
    List<TextView> tabViews = new ArrayList<>();
    int currentTab = 0;
    /**
     * Copy of the stored banner_notice_time count; it is read from preferences only when no access
     * token exists, and otherwise stays 0.
     */
    private int noticeCount;
    /**
     * Assigned in initTabs; onClick edits it, so clicks must not arrive before initTabs has run.
     */
    private SharedPreferences preferences;
    private StoreFragment storeFragment;
    private WebView webView;
    private LinearLayout tabLayout;

    /**
     * 携带token参数加载登录链接，并登录
     */
    private void loadLoginUrl(String token) {
        // Only the token is URL-encoded, and the return address is inserted as it is; for example,
        // a token of a b becomes a%20b in the query.
        String url = String.format("https://mall.vendor.example/member/app_login?token=%s&useruri=%s", Uri.encode(token), "http://store.vendor.example/");
        webView.loadUrl(url);
    }

    /**
     * Enables JavaScript and DOM storage for the login page and routes its link loads through
     * StoreWebViewClient2; webView must already be assigned.
     */
    private void initWebView() {
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setCacheMode(WebSettings.LOAD_DEFAULT);
        settings.setDomStorageEnabled(true);
        settings.setUseWideViewPort(true);
        webView.setWebViewClient(new StoreWebViewClient2(HomeFragment2.this));
    }

    final void resetTabColors() {
        for (int i = 0; i < tabViews.size(); i++) {
            tabViews.get(i).setTextColor(getResources().getColor(R.color.normal_tab_text_color));
        }
    }

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_home, container, false);
    }

    protected void initViews() {
        viewPager = (ViewPager) getActivity().findViewById(R.id.view_pager);
        bannerLayout = (RelativeLayout) findViewById(R.id.r_layout_banner);
        ImageView mClose = (ImageView) findViewById(R.id.iv_close_banner);
        webView = (WebView) findViewById(R.id.wv_mz_store_login);
        tabLayout = (LinearLayout) findViewById(R.id.ll_tab);
        tabLine = findViewById(R.id.view_tabline);
        initWebView();
        bannerLayout.setOnClickListener(this);
        mClose.setOnClickListener(this);
    }

    @Override
    public void onUserInfo(FlymeAccount account) {
        // The account's phone value is passed as the token to both the store page and the hidden
        // WebView. storeFragment is non-null here because the listener is registered in initTabs
        // after that fragment is created.
        storeFragment.webLogin(account.getPhone());
        loadLoginUrl(account.getPhone());
    }

    @Override
    public void onError(String msg) {
        // Only a non-empty message hides the banner; null or empty leaves it as it is.
        if (!TextUtils.isEmpty(msg))
            hideBanner();
    }

    protected void initTabs() {
        List<Fragment> listFragments = new ArrayList<>();
        List<String> listTitles = new ArrayList<>();

        // The order of listFragments and listTitles fixes the page positions: 0 is the device
        // page, which HomePageChangeListener and onActivityResult rely on.
        deviceFragment = new HomeFragment();
        storeFragment = new StoreFragment();
        ActivitiesFragment activitiesFragment = new ActivitiesFragment();

            listFragments.add(deviceFragment);
            listFragments.add(storeFragment);
            listFragments.add(activitiesFragment);

        listTitles.add(getString(R.string.lifekit_app_name));
            listTitles.add(getString(R.string.store_fragment_name));
            listTitles.add(getString(R.string.activity_fragment_name));

        //init tabs
        for (int i = 0; i < listTitles.size(); i++) {
            // Each tab gets a 30dp right margin and a click listener bound to its index; only tab
            // 0 starts highlighted, matching the pager's first page.
            TextView tab = new TextView(getActivity());
            tab.setText(listTitles.get(i));
            tab.setGravity(Gravity.CENTER);
            tab.setTextSize(18);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
            layoutParams.setMargins(0, 0, DisplayUtil.dpToPx(getActivity(), 30), 0);
            tab.setLayoutParams(layoutParams);
            tab.setOnClickListener(new TabClickListener2(HomeFragment2.this, i));
            if (i == 0) {
                tab.setTextColor(getResources().getColor(R.color.hight_tab_text_color));
            } else {
                tab.setTextColor(getResources().getColor(R.color.normal_tab_text_color));
            }
            tabLayout.addView(tab);
            tabViews.add(tab);
        }
        tabLine = findViewById(R.id.view_tabline);
        DisplayMetrics displayMetrics = new DisplayMetrics();

        getActivity().getWindow().getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        RelativeLayout.LayoutParams layoutParam = (RelativeLayout.LayoutParams) tabLine.getLayoutParams();
        // The underline starts 16dp wide, with a raw left margin of 54 pixels, until the first
        // page change recomputes it.
        layoutParam.width = DisplayUtil.dpToPx(getActivity(),16);
        layoutParam.leftMargin = 54;
        tabLine.setLayoutParams(layoutParam);
        // ViewPager keeps up to 3 pages on each side of the current one, so all three pages stay
        // alive once created.
        viewPager.setOffscreenPageLimit(3);
        viewPager.setAdapter(new HomePagerAdapter(getChildFragmentManager(), listFragments, listTitles));
        viewPager.setOnPageChangeListener(new HomePageChangeListener(HomeFragment2.this));

        AccountNotifier.getInstance().addListener(this);

        preferences = getActivity().getSharedPreferences("LifeKit_Setting", Context.MODE_PRIVATE);
        // The banner counter runs only when there is no access token. For example, a stored count
        // of 2 shows the banner and saves 3; on the next run 3 is not below 3, so the banner stays
        // hidden and the visible flag is saved as false.
        if (TextUtils.isEmpty(AppConfig.getAccessToken(getActivity()))) {
            noticeCount = preferences.getInt("banner_notice_time", 0);
            Logger2.logVerbose(TAG, "mNoticeTime = " + noticeCount);
            if (noticeCount < 3) {
                bannerLayout.setVisibility(View.VISIBLE);
                noticeCount++;
                SharedPreferences.Editor editor = preferences.edit();
                editor.putInt("banner_notice_time", noticeCount);
                editor.putBoolean("liftkit.banner.visiable", true);
                editor.apply();
            } else {
                SharedPreferences.Editor editor = preferences.edit();
                editor.putBoolean("liftkit.banner.visiable", false);
                editor.apply();
            }
        }
    }

    public void hideBanner() {
        bannerLayout.setVisibility(View.GONE);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // initViews must come first, because initTabs adds tabs to tabLayout and uses the
        // viewPager and bannerLayout that initViews assigns.
        initViews();
        initTabs();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            // Only request code 59996 is forwarded to the device page; every code still reaches
            // the superclass call after the switch.
            case 59996:
                deviceFragment.onActivityResult(requestCode, resultCode, data);
                break;
            default:
                break;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onClick(View v) {
        // An editor is opened for every click, but it is applied only in the two banner branches.
        SharedPreferences.Editor editor = preferences.edit();
        switch (v.getId()) {
            case R.id.r_layout_banner:
                // Without a network, only a toast appears and the banner stays visible. Otherwise
                // account authorization starts with BannerLoginCallback, and the banner is hidden
                // and marked not visible at once.
                if (!NetworkUtil.isNetworkAvailable(getActivity())) {
                    Toast.makeText(getActivity(), "无网络，请检查您的网络", Toast.LENGTH_SHORT).show();
                } else {
                    DeviceSyncManager.getInstance((Context) getActivity()).authorizeAccount(getActivity(), false, new BannerLoginCallback(HomeFragment2.this));
                    bannerLayout.setVisibility(View.GONE);
                    editor.putBoolean("liftkit.banner.visiable", false);
                    editor.apply();
                }
                break;
            case R.id.iv_close_banner:
                bannerLayout.setVisibility(View.GONE);
                editor.putBoolean("liftkit.banner.visiable", false);
                // Closing raises the counter to 3, so the initTabs check never shows the banner
                // again; a count already at 3 or more is left alone.
                if (noticeCount < 3) {
                    noticeCount = 3;
                    editor.putInt("banner_notice_time", noticeCount);
                }
                editor.apply();
                deviceFragment.loadBanner();
                break;
            default:
                break;
        }
    }

    @Override
    public void onDestroy() {
        AccountNotifier.getInstance().removeListener(this);
        super.onDestroy();
    }
}
