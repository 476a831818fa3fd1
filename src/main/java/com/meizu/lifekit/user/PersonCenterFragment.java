/*
 * Runs the personal-center tab. onActivityCreated checks connectivity, finds the views, binds the
 * stored account and cached avatar when an access token exists, registers with AccountNotifier and
 * starts the worker thread behind refreshHandler. Account data goes through bindFlymeAccount,
 * which shows the nickname, downloads the avatar for AvatarImageListener and mirrors name and icon
 * into the first local User row. Profile figures come from that row on resume and after the
 * settings screen reports a change, or from the server through UserLoadCallback and uiHandler,
 * which reach showUserInfo on the main thread.
 */
package com.meizu.lifekit.user;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.analytics.page.PageStatsHelper;
import com.meizu.lifekit.LifeKitActivity;
import com.meizu.lifekit.R;
import com.meizu.lifekit.base.BaseFragment;
import com.meizu.lifekit.entity.User;
import com.meizu.lifekit.home.EmbeddedBrowserActivity;
import com.meizu.lifekit.utils.AppConfig;
import com.meizu.lifekit.utils.account.AccountListener;
import com.meizu.lifekit.utils.account.AccountNotifier;
import com.meizu.lifekit.utils.account.FlymeAccount;
import com.meizu.lifekit.utils.account.IconStore;
import com.meizu.lifekit.utils.haier.account.FlymeAccountHelper;
import com.meizu.lifekit.utils.device2.Logger2;
import com.meizu.lifekit.utils.device2.NetworkUtil;
import com.meizu.lifekit.utils.device2.ToastUtil;
import com.meizu.lifekit.utils.network.RequestQueue2;
import com.meizu.lifekit.utils.timing.DeviceSyncManager;
import com.meizu.lifekit.utils.widget.CircleImageView;
import com.meizu.statsapp.UsageStatsProxy;

import org.litepal.crud.DataSupport;
import com.android.volley.toolbox.ImageLoader;

/**
 * 项目的user模块
 */
public class PersonCenterFragment extends BaseFragment implements View.OnClickListener, AccountListener {
   /**
    * Used as the log tag, the worker thread's name and the page name in the usage statistics
    * calls.
    */
   private static final String TAG = PersonCenterFragment.class.getSimpleName();
    /**
     * 布局
     */
    private RelativeLayout userGuideLayout;//使用指南
    private RelativeLayout backLayout;//反馈意见的布局
    private RelativeLayout privacyLayout;//隐私说明
    private RelativeLayout optionBackLayout;//返回
    private RelativeLayout personalSettingLayout;//个人信息设置布局
    private LinearLayout personInfoLayout;//个人信息布局
    private RelativeLayout flymeLoginLayout;//Flyme登陆布局

    /**
     * 与现在的页面直接相关
     */
    CircleImageView avatarView;//头像
    private TextView nicknameText;//通过flyme账户信息返回的用户昵称
    private TextView ageText;//年龄
    private TextView heightText;//身高
    private TextView weightText;//体重
    private TextView sportTargetText;//运动目标
    private TextView versionText;//版本号

    /**
     * 账号互动存储相关
     */
    private FlymeAccount flymeAccount;


    /**
     * Background looper for refreshHandler; started in initData and quit in onDestroyView.
     */
    private HandlerThread workerThread;

    /**
     * Time of the last click taken on the avatar, nickname or sport target; zero means none yet,
     * and a rejected click also moves it forward.
     */
    private long lastClickTime;
    private long clickTime;
    private boolean clickAccepted;

    /**
     * Created in initData on the main thread, so the User that UserLoadCallback posts to it is
     * shown there.
     */
    Handler uiHandler;
    /**
     * Set only by checkNetworkState, which onActivityCreated runs before initViews reads it.
     */
    private Boolean networkConnected = false;


    /**
     * Runs on workerThread's looper and stays null until initData, which is why
     * AvatarImageListener checks it before posting.
     */
    UserHandler refreshHandler;


    /**
     * True when an access token existed during initData; read through isLoggedIn.
     */
    boolean loggedIn = false;

    /**
     * 更新头像
     * @param context
     */
    private void applyAvatar(Context context) {
        // Binding the stored account may start a download of the avatar, while the bitmap saved
        // earlier under "avatar" is shown at once; a later download replaces it through
        // AvatarImageListener.
        FlymeAccount account = FlymeAccountHelper.getFlymeUser(context);
        bindFlymeAccount(account);
        Bitmap avatar = IconStore.loadIconBitmap("avatar");
        if (null != avatar) {
            avatarView.setImageBitmap(avatar);
        }
    }


    /**
     * 显示个人信息 包含年龄/身高/体重/运动目标
     *
     * @param user
     */
    void showUserInfo(User user) {
        // getString needs an attached fragment, and this can run from a handler message after the
        // fragment is removed, so nothing is drawn then.
        if (isAdded()) {
            ageText.setText(String.valueOf(user.getAge()));
            heightText.setText(String.valueOf(user.getHeight()));
            weightText.setText(String.valueOf(user.getWeight()));
            sportTargetText.setText(String.format(getString(R.string.person_center_sport_target), user.getTarget()));

            // setTextSize with a plain float uses scaled pixels; the sport target line keeps its
            // layout size.
            ageText.setTextSize(24);
            heightText.setTextSize(24);
            weightText.setTextSize(24);
        }
    }


    /**
     * Shows the account nickname and starts loading its icon, then mirrors name, icon address and
     * phone into the first local User row. An account counts only when its nickname is non-empty;
     * otherwise the default nickname is shown and a flymeAccount bound earlier is kept.
     */
    final void bindFlymeAccount(FlymeAccount accountInfo) {
        String userName = null;
        String avatarUrl = null;
        if (accountInfo != null && !TextUtils.isEmpty(accountInfo.getNickname())) {
            flymeAccount = accountInfo;
            userName = accountInfo.getNickname();
            nicknameText.setText(userName);
            avatarUrl = accountInfo.getIcon();
            RequestQueue2 requestQueue2 = RequestQueue2.getInstance(getActivity());
            ImageLoader imageLoader = requestQueue2.getImageLoader();
            imageLoader.get(avatarUrl, new AvatarImageListener(this));
        } else {
            nicknameText.setText(R.string.person_center_login_default_nickname);
        }

        // avatarUrl is non-empty only when the first branch ran, so flymeAccount is set for the
        // getPhone call below. An account with a nickname but no icon is not written to the
        // database.
        if (!TextUtils.isEmpty(avatarUrl)) {
            // The table is used as one row: only the first User is changed, and a new one is
            // created only when the table is empty.
            if (DataSupport.count(User.class) != 0) {
                User updatedUser = DataSupport.findFirst(User.class);
                updatedUser.setAvatar(avatarUrl);
                updatedUser.setUserName(userName);
                updatedUser.setFlymePhone(flymeAccount.getPhone());
                // Clears the upload flag; UserUploadCallback sets it again after a successful
                // upload.
                updatedUser.setUpload(false);
                updatedUser.setSave(true);
                // LitePal's saveThrows raises an exception when the write fails, while save on the
                // new row below only returns false.
                updatedUser.saveThrows();
            } else {
                // A new row gets fixed starting values (male, age 25, height 170, weight and
                // weight target 65, target 8000) along with the account name and icon.
                User updatedUser = new User();
                updatedUser.setUserName(userName);
                updatedUser.setAvatar(avatarUrl);
                updatedUser.setFemale(false);
                updatedUser.setAge(25);
                updatedUser.setHeight(170);
                updatedUser.setWeight(65);
                updatedUser.setTarget(8000);
                updatedUser.setWeightTarget(65);
                updatedUser.setUpload(false);
                updatedUser.setSave(true);
                updatedUser.save();
            }
        }
    }

    final void fetchUserInfo() {

        // Returns quietly when the fragment is detached; the answer arrives through
        // UserLoadCallback, which posts it to uiHandler.
        FragmentActivity activity = getActivity();
        if (activity == null)
            return;
        DeviceSyncManager.getInstance().queryUserFromServer(activity, new UserLoadCallback(this));

    }

    private void checkNetworkState() {
        ConnectivityManager mConnectivity = (ConnectivityManager) getActivity().getApplicationContext().getSystemService(
                Context.CONNECTIVITY_SERVICE);
        NetworkInfo mobNetInfo = mConnectivity
                .getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        NetworkInfo wifiNetInfo = mConnectivity
                .getNetworkInfo(ConnectivityManager.TYPE_WIFI);

        // Mobile info is null on devices without that network type, so it is checked. The state
        // counts as connected when either mobile or Wi-Fi is connected, e.g. Wi-Fi up and no
        // mobile network gives true.
        boolean mobConnected = mobNetInfo != null && mobNetInfo.isConnected();
        if ((!mobConnected) && (!wifiNetInfo.isConnected())) {
            Log.i(TAG, "MOB1:" + mobConnected + "WIFI1:" + wifiNetInfo.isConnected());
            networkConnected = false;
        } else {
            networkConnected = true;
        }

    }

    private void flymeLogin() {
        Logger2.logVerbose(TAG, "flyme login");
        // This DeviceSyncManager is the one from the account helper package, not the timing one
        // used in fetchUserInfo; the outcome goes to LoginCallback.
        com.meizu.lifekit.utils.haier.account.DeviceSyncManager.getInstance(getActivity()).authorizeAccount(getActivity(), false,
                new LoginCallback(this));
    }

    private void refreshUserInfo() {
        // Only a row marked as saved is shown, and bindFlymeAccount and UserSaveHandler both set
        // that mark. An empty table gives null and leaves the views as they are.
        User cachedUser = DataSupport.findFirst(User.class);
        if (cachedUser != null && cachedUser.isSave()) {
            showUserInfo(cachedUser);
        }
    }

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View root = inflater.inflate(R.layout.fragment_personcenter, container, false);
        return root;
    }


    /**
     * onClick starts the settings screen with the activity's startActivityForResult, so its result
     * reaches the activity rather than the fragment. When called with that result, this method
     * handles request code 1010 and ignores other codes and a null intent.
     */
    public void handleActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case 1010: {
                if (data == null) {
                    break;
                }
                // The views are reloaded from the database only when the settings screen reports a
                // change.
                boolean isModified = data.getBooleanExtra("Info_Modify_change", false);
                if (isModified) {
                    refreshUserInfo();
                }

                break;
            }
        }
    }

    @Override
    public void onUserInfo(FlymeAccount account) {
        // Called through AccountNotifier, which initData registers with; it repeats the binding
        // applyAvatar does, including the avatar download and the database write.
        bindFlymeAccount(account);
    }

    @Override
    public void onError(String error) {

    }
    public boolean isLoggedIn() {
        return loggedIn;
    }
    protected void initViews() {
        userGuideLayout = (RelativeLayout) findViewById(R.id.relative_layout_user_guide);
        backLayout = (RelativeLayout) findViewById(R.id.relative_layout_option_back);
        avatarView = (CircleImageView) findViewById(R.id.flyme_icon_iv);
        nicknameText = (TextView) findViewById(R.id.tv_click_login);
        sportTargetText = (TextView) findViewById(R.id.tv_sport_target);
        personInfoLayout = (LinearLayout) findViewById(R.id.linear_layout_person_info);
        ageText = (TextView) findViewById(R.id.info_age);
        heightText = (TextView) findViewById(R.id.info_height);
        weightText = (TextView) findViewById(R.id.info_weight);
        flymeLoginLayout = (RelativeLayout) findViewById(R.id.relative_layout_flyme_login);
        privacyLayout = (RelativeLayout) findViewById(R.id.relative_layout_privacy_clause);
        versionText = (TextView) findViewById(R.id.tv_version_code);
        optionBackLayout = (RelativeLayout) findViewById(R.id.relative_layout_back);
        personalSettingLayout = (RelativeLayout) findViewById(R.id.r_layout_personal_setting);

        // With no connection the server query is skipped and only cached data appears.
        if (networkConnected) {
            fetchUserInfo();//在有网络的情况下
        }

    }

    /**
     * Must run after initViews because it uses the views found there; the avatar, nickname and
     * sport target views share the throttled login path in onClick.
     */
    protected void initListeners() {
        userGuideLayout.setOnClickListener(this);
        backLayout.setOnClickListener(this);
        personInfoLayout.setOnClickListener(this);
        flymeLoginLayout.setOnClickListener(this);
        privacyLayout.setOnClickListener(this);
        optionBackLayout.setOnClickListener(this);
        personalSettingLayout.setOnClickListener(this);
        findViewById(R.id.flyme_icon_iv).setOnClickListener(this);
        findViewById(R.id.tv_click_login).setOnClickListener(this);
        findViewById(R.id.tv_sport_target).setOnClickListener(this);
        findViewById(R.id.rl_intelligent_scene).setOnClickListener(this);
        findViewById(R.id.rl_my_trial).setOnClickListener(this);
        findViewById(R.id.rl_my_store).setOnClickListener(this);
        findViewById(R.id.relative_layout_main).setOnClickListener(this);
    }


    protected void initData() {
        // Login is judged only by a stored access token; applyAvatar writes to the views, so
        // initViews must already have run.
        if (AppConfig.hasAccessToken(getActivity())) {
            loggedIn = true;
            applyAvatar(getActivity());
        } else {
            Log.e(TAG, "user did not login");
        }
        // Paired with removeListener in onDestroyView.
        AccountNotifier.getInstance().addListener(this);

        // Drops session cookies from the process-wide WebView CookieManager.
        CookieManager.getInstance().removeSessionCookie();
        workerThread = new HandlerThread(TAG);
        // The thread must be started before getLooper, which waits until the looper exists and
        // returns null for a thread that is not alive.
        workerThread.start();
        refreshHandler = new UserHandler(this,this,workerThread.getLooper());
        versionText.setText(getVersionName());
        // Created without a looper argument, so it is bound to the main thread that runs
        // onActivityCreated.
        uiHandler = new PersonCenterHandler(this);
    }

    public String getVersionName() {
        // 获取packagemanager的实例
        PackageManager packageManager = getActivity().getPackageManager();
        // 读取当前包的版本名
        PackageInfo packInfo = null;
        // Stays empty when the package lookup fails, and the empty string is then shown as the
        // version.
        String version = "";
        try {
            packInfo = packageManager.getPackageInfo(getActivity().getPackageName(), PackageManager.GET_CONFIGURATIONS);
            version = packInfo.versionName;
            Log.d(TAG,"getVersionName " + version);
        } catch (PackageManager.NameNotFoundException e) {
            Log.e(TAG,"getVersionName " + e.getMessage());
        }


        return version;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // Order matters: checkNetworkState sets the flag initViews reads, and initData and
        // initListeners both use views that initViews finds.
        super.onActivityCreated(savedInstanceState);
        //先检查网络状态
        checkNetworkState();
        //初始化Views组件
        initViews();
        //初始化Data数据
        initData();
        //根据声明的Listener进行数据初始化
        initListeners();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.r_layout_personal_setting:
            // Both rows log a usage event and open InfoSettingActivity with InfoType 4352 and
            // request code 1010, which handleActivityResult matches.
            case R.id.relative_layout_flyme_login: {
                UsageStatsProxy.getInstance(getActivity(), true).onEvent("openPersonalInfoSettingPageFromPersonalPage", TAG,"");
                Intent intentInfo = new Intent(getActivity(), InfoSettingActivity.class);
                intentInfo.putExtra("InfoType", 4352);
                getActivity().startActivityForResult(intentInfo, 1010);
                break;
            }

            case R.id.tv_sport_target:
            case R.id.flyme_icon_iv:
            case R.id.tv_click_login:
                // A click counts only when no click came in the previous 2000 ms. Because a
                // rejected click also updates lastClickTime, clicks at t, t+1500 and t+3000 ms
                // accept only the first, and one at t+5000 ms is accepted again.
                clickTime = System.currentTimeMillis();
                if ( clickTime - lastClickTime <2000 && lastClickTime!=0)  {
                    clickAccepted = false;
                    lastClickTime = clickTime;
                }else {
                    clickAccepted = true;
                }
                if(clickAccepted){
                    // Login starts only when no account is bound and the network is up; with an
                    // account bound the click is only logged.
                    if (flymeAccount == null) {
                        if (NetworkUtil.isNetworkAvailable(getActivity())) {
                            flymeLogin();
                        } else {
                            Toast.makeText(getActivity(), R.string.network_disconnect, Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        Logger2.logVerbose(TAG, "flyme_logined");
                    }
                    lastClickTime = clickTime;
                }

                break;
            case R.id.relative_layout_back:
                ((LifeKitActivity) getActivity()).switchTab(0);
                break;
            case R.id.rl_intelligent_scene:
                ToastUtil.showToast(getActivity(), R.string.not_open_to_user);
                break;
            case R.id.rl_my_trial:
                // 我的试用
                if (NetworkUtil.isNetworkAvailable(getActivity())) {
                    if (flymeAccount == null) {
                        ToastUtil.showToast(getActivity(), R.string.login_first);
                        flymeLogin();
                    } else {
                        Intent intentTrialSite = new Intent(getActivity(), EmbeddedBrowserActivity.class);
                        intentTrialSite.putExtra("url", "http://trial.example/people/settings/applies");
                        startActivity(intentTrialSite);
                    }
                } else {
                    Toast.makeText(getActivity(), R.string.network_disconnect, Toast.LENGTH_SHORT).show();
                }
                break;

            case R.id.rl_my_store:
                // Needs only a connection, not a bound account.
                if (NetworkUtil.isNetworkAvailable(getActivity())) {
                    Intent intentStoreSite = new Intent(getActivity(), EmbeddedBrowserActivity.class);
                    intentStoreSite.putExtra("url", "http://shop.example/home/account.html");
                    startActivity(intentStoreSite);
                } else {
                    Toast.makeText(getActivity(), R.string.network_disconnect, Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.linear_layout_person_info: {
                // Same target and request code as the settings rows above, but without the usage
                // event.
                Intent personalInfo = new Intent(getActivity(), InfoSettingActivity.class);
                personalInfo.putExtra("InfoType", 4352);
                getActivity().startActivityForResult(personalInfo, 1010);
                break;
            }
            case R.id.relative_layout_user_guide:
                UsageStatsProxy.getInstance(getActivity(), true).onEvent("openUserGuidePage", TAG, "");
                startActivity(new Intent(getActivity(), UserGuideActivity.class));
                break;
            case R.id.relative_layout_privacy_clause:
                startActivity(new Intent(getActivity(), PrivacyActivity.class));
                break;
            case R.id.relative_layout_option_back:
                startActivity(new Intent(getActivity(), FeedbackActivity.class));
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


    @Override
    public void onDestroyView() {
        // quitSafely lets messages that are already due finish and drops later ones, such as a
        // delayed refresh from AvatarImageListener that is still pending.
        AccountNotifier.getInstance().removeListener(this);
        workerThread.quitSafely();
        super.onDestroyView();
    }

    @Override
    public void onPause() {
        // Paired with startPage in onResume.
        PageStatsHelper.endPage(TAG);
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        PageStatsHelper.startPage(TAG);
        // Reloads the local row on every resume so edits saved by other screens appear.
        refreshUserInfo();
    }


}
