/*
 * Screen that opens a device plugin for the product id in its intent, downloading the plugin first
 * when needed. onCreate resolves the id to a plugin type and module, then tries the installed
 * copy. If that fails, it binds the progress views and starts PluginWebManager.checkUpgrade,
 * asking the user first when not on Wi-Fi. PluginWebStatusListener drives the views during the
 * download and, on success, calls tryLoadCachedPlugin again, which opens the product's config
 * screen and finishes this one. started and downloadUrl are shared with those listeners, so onStop
 * can cancel the download and a late success does not launch the plugin after stop.
 */
package com.meizu.lifekit.utils.plugin;

import android.app.Activity;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.meizu.lifekit.R;
import com.meizu.lifekit.devices.ProgressView;
import com.meizu.lifekit.devices.jiafeigou.config.KanjiawangConfigActivity;
import com.meizu.lifekit.devices.jiafeigou.config.KanjiawangJfgManager;
import com.meizu.lifekit.devices.mehome.MeHomeConfigActivity;
import com.meizu.lifekit.service.LifeKitService;
import com.meizu.lifekit.utils.plugin.web.PluginData;
import com.meizu.lifekit.utils.plugin.web.PluginType;
import com.meizu.lifekit.utils.plugin.web.PluginWebManager;
import com.meizu.lifekit.utils.device2.NetworkUtil;
import com.meizu.lifekit.utils.widget.ConfirmDialog;
import com.meizu.lifekit.utils.widget.ConnectFailureView;
import com.meizu.statsapp.UsageStatsProxy;

import java.io.File;

public class PluginLoadActivity extends Activity implements View.OnClickListener{

    private static final String TAG = PluginLoadActivity.class.getSimpleName();

    RelativeLayout contentLayout;
    ConnectFailureView connectFailureView;

    ProgressView progressView;
    private TextView tipsText;
    private ImageView guideTipsView;

    private int productId;
    private PluginType pluginType;
    private String moduleName;

    TextView progressText, totalSizeText;
    /**
     * Set from the first progress event so onStop knows which download to cancel; it stays null if
     * no progress has arrived.
     */
    String downloadUrl;
    /**
     * Dialog message for non-Wi-Fi networks; bindViews fills it in, so bindViews must run before
     * the dialog is shown.
     */
    private String mobileTip = "";
    /**
     * True between onStart and onStop; a download that finishes outside that window does not
     * launch the plugin.
     */
    boolean started = false;



    /**
     * Uses decimal units: 1536000 gives 1.5MB, 1500 gives 1.5KB and 999 gives 999B.
     */
    String formatSize(long total) {
        if (total >= 1000000) {
            return String.format("%.1f", (float) total / 1000000f) + "MB";
        } else if (total >= 1000) {
            return String.format("%.1f", (float) total / 1000f) + "KB";
        } else {
            return total + "B";
        }
    }

    private void parseIntent() {
        productId = getIntent().getIntExtra("detail_product_id", 0);
        // finish() only schedules closing, so the switch below still runs; an id that matches
        // neither case leaves pluginType and moduleName null.
        if(productId == 0) {
            finish();
        }
        switch (productId) {
            case 3585:
                pluginType = PluginType.JNILIB;
                moduleName = "mehome";
                break;
            case 2817:
                pluginType = PluginType.JNILIB;
                moduleName = "kanjiawang";
                break;
        }
    }

    private boolean launchPlugin(String fileName) {
        switch (productId) {
            case 3585:
                // An intent supplied by the caller takes precedence over the default config
                // screen; fileName is not used on this branch.
                Intent forwardIntent = getIntent().getParcelableExtra("forward_intent");
                if(forwardIntent != null) {
                    startActivity(forwardIntent);
                } else {
                    Intent intent = new Intent(this, MeHomeConfigActivity.class);
                    intent.putExtras(getIntent().getExtras());
                    startActivity(intent);
                }
                finish();
                break;
            case 2817:
                // If initCommand throws, false is returned without starting anything, and onCreate
                // then falls back to downloading.
                try {
                    KanjiawangJfgManager.getInstance(this).initCommand(fileName);
                } catch (Exception e) {
                    e.printStackTrace();
                    return false;
                }
                Intent intent = new Intent(this, LifeKitService.class);
                intent.putExtra("LifeKitService_Command", 4098);
                startService(intent);
                Intent intentKjw = new Intent(this, KanjiawangConfigActivity.class);
                intentKjw.putExtras(getIntent().getExtras());
                startActivity(intentKjw);
                finish();
                break;
        }
        // Also returns true for a product id that matches neither case, even though nothing was
        // launched.
        return true;
    }
    /**
     * Looks up the stored record for moduleName and resolves its relativePath inside the lib
     * directory. It launches only when that file exists and otherwise returns false so callers can
     * download.
     */
    final boolean tryLoadCachedPlugin() {
        PluginData pluginData = PluginData.query(moduleName);
        if (pluginData != null) {
            File dir = PluginPaths.getLibDir();
            File file = new File(dir, pluginData.getRelativePath());
            if (file.exists()) {
                return launchPlugin(file.getAbsolutePath());
            }
        }
        return false;
    }

    private void bindViews() {
        progressView = (ProgressView) findViewById(R.id.configProgressView);
        connectFailureView = (ConnectFailureView) findViewById(R.id.connect_failure_view);
        progressText = (TextView) findViewById(R.id.tv_dl_progress);
        totalSizeText = (TextView) findViewById(R.id.tv_dl_total_size);
        tipsText = (TextView) findViewById(R.id.tv_dl_tips);
        guideTipsView = (ImageView) findViewById(R.id.iv_guide_tips);
        contentLayout = (RelativeLayout) findViewById(R.id.rl_content);
        findViewById(R.id.iv_back).setOnClickListener(this);
        connectFailureView.setOnReconnectListener(new ReconnectListener(this));
        // Only the two known ids get their own texts and logo; any other id keeps the layout
        // defaults and an empty mobileTip.
        switch (productId) {
            case 3585:
                tipsText.setText(R.string.mehome_plugin_downloading);
                connectFailureView.setReconnectText(R.string.mehome_plugin_download_fail);
                mobileTip = getString(R.string.mehome_whether_use_mobile_network);
                guideTipsView.setImageResource(R.drawable.ic_mehome_logo);
                break;
            case 2817:
                tipsText.setText(R.string.kjw_plugin_downloading);
                connectFailureView.setReconnectText(R.string.kjw_plugin_download_fail);
                mobileTip = getString(R.string.kjw_whether_use_mobile_network);
                guideTipsView.setImageResource(R.drawable.ic_kanjiawang_logo);
                break;
        }

    }
    /**
     * Each call starts a new upgrade check with a new PluginWebStatusListener; the retry and
     * reconnect listeners call this method again.
     */
    final void downloadPlugin() {
        PluginWebManager.getInstance().checkUpgrade(this, pluginType, moduleName, new PluginWebStatusListener(this));
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                onBackPressed();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_download_plugin);
        // Must come before tryLoadCachedPlugin, which needs moduleName.
        parseIntent();
        if (!tryLoadCachedPlugin()) {
            bindViews();
            // Off Wi-Fi the user must confirm before the download starts; cancelling leaves the
            // screen through onBackPressed.
            if(NetworkUtil.getNetworkType(this) == ConnectivityManager.TYPE_WIFI) {
                downloadPlugin();
            } else {
                ConfirmDialog dialog = new ConfirmDialog(this);
                dialog.setMessage(mobileTip);
                dialog.setConfirmListener(new RetryClickListener(this));
                dialog.setCancelListener(new BackClickListener(this));
                dialog.show();
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onStart() {
        super.onStart();
        started = true;
        // TAG is the page name reported to usage stats in both onStart and onStop.
        UsageStatsProxy.getInstance(this, true).onPageStart(TAG);
    }

    @Override
    protected void onStop() {
        // Cancelling here means that leaving the screen stops the download; PluginDownloader
        // ignores URLs it no longer tracks.
        if(!TextUtils.isEmpty(downloadUrl)) {
            PluginDownloader.getInstance().cancel(downloadUrl);
        }
        started = false;
        UsageStatsProxy.getInstance(this, true).onPageStop(TAG);
        super.onStop();
    }
}
