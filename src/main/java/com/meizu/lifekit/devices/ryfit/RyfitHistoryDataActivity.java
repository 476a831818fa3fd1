/*
 * Shows the measurement history in a WebView page fed from local database records. The page is
 * loaded from the installed "ryfit" plugin file when one exists, otherwise from the bundled asset.
 * A HistoryJsInterface is exposed to it as "LifeKit", and a plugin upgrade check is started.
 * Either add method reads all records for the MAC, ordered by time, and serialises them with the
 * goal weight into jsonData. It then runs window.ryfitInit(LifeKit.getHistoryByString()) so the
 * page fetches its data through that interface. The MAC and the data type come from the launching
 * intent. onDestroy tears the WebView down.
 */
package com.meizu.lifekit.devices.ryfit;

import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;

import com.meizu.lifekit.R;
import com.meizu.lifekit.base.BaseActivity2;
import com.meizu.lifekit.entity.User;
import com.meizu.lifekit.entity.raldenex.ryfit.RyfitData;
import com.meizu.lifekit.entity.fenvatia.FenvatiaData;
import com.meizu.lifekit.utils.common.Logger2;
import com.meizu.lifekit.utils.common.NetworkUtil;
import com.meizu.lifekit.utils.plugin.PluginPaths;
import com.meizu.lifekit.utils.plugin.web.PluginData;
import com.meizu.lifekit.utils.plugin.web.PluginWebManager;
import com.meizu.statsapp.UsageStatsProxy;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.litepal.crud.DataSupport;

public class RyfitHistoryDataActivity extends BaseActivity2
{
    private String mac;
    private List<RyfitData> ryfitDataList;
    private List<FenvatiaData> fenvatiaDataList;
    /**
     * The "type" extra from the launching intent, 0 when absent. It is package-visible so other
     * classes here can read it.
     */
    int dataType;
    private WebViewClient webViewClient;
    private WebView webView;
    private int goalWeight;
    /**
     * The last serialised history, shaped as {"data": [...], "goalWeight": n}, rebuilt on each add
     * call.
     */
    String jsonData;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.activity_ryfit_history_data);

        initWebView();
        UsageStatsProxy.getInstance(this, true).onEvent("openRyfitHistoryPage", simpleName, "");

    }

    private void initWebView()
    {
        RelativeLayout rl_content = (RelativeLayout) findViewById(R.id.rl_content);
        // The WebView is created with the application context and added to rl_content at full
        // size.
        webView = new WebView(getApplicationContext());

        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        webView.setLayoutParams(params);
        rl_content.addView(webView);
        // The MAC must be present in the intent. All queries below filter on it.
        mac = getIntent().getStringExtra("mac");
        dataType = getIntent().getIntExtra("type", 0);
        ryfitDataList = new ArrayList<RyfitData>();
        fenvatiaDataList = new ArrayList<FenvatiaData>();

        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setSupportZoom(true);
        // With a network, the normal cache policy applies. Offline, cached content is used even if
        // stale.
        if (NetworkUtil.isNetworkConnected(this))
        {
            settings.setCacheMode(WebSettings.LOAD_DEFAULT);
        } else
        {
            settings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        }
        // The interface name "LifeKit" must match the object name used in the ryfitInit script
        // below.
        webView.addJavascriptInterface(new HistoryJsInterface(this), "LifeKit");
        webView.setBackgroundColor(Color.parseColor("#131d31"));
        webViewClient = new HistoryWebViewClient(this);
        webView.setWebViewClient(webViewClient);

        PluginData data = PluginData.query("ryfit");

        // The plugin path is used only when the plugin record exists and its file is on disk.
        // Otherwise the bundled asset page loads.
        String path = data != null ? data.getRelativePath() : "ryfit/index.html";
        File file = PluginPaths.getWebFileNamed(path);
        if (data != null && file.exists())
        {
            Uri uri = Uri.fromFile(file);

            webView.loadUrl(uri.toString());
        } else
        {
            webView.loadUrl("file:///android_asset/html/ryfit/index.html");
        }
        // The upgrade check runs after loading starts, so the current page shows regardless of its
        // result.
        PluginWebManager.getInstance().checkHtmlUpgrade(this, "ryfit");
    }

    /**
     * Builds the Ryfit history JSON and hands it to the page. Every field except name and
     * measuringTime is a stored string converted with Float.valueOf. Each value must parse as a
     * float, because a NumberFormatException is not caught by the JSONException handler.
     */
    public void addRyfitDataToJsonArray()
    {
        ryfitDataList = queryAllRyfitData();
        goalWeight = setGoalWeight();
        JSONObject obj = new JSONObject();
        JSONArray jsonArray = new JSONArray();
        for (int i = 0; i < ryfitDataList.size(); i++)
        {
            RyfitData data = ryfitDataList.get(i);
            JSONObject jsonObject = null;
            // A record that fails with JSONException is logged and skipped, while the rest still
            // go into the array.
            try
            {
                jsonObject = new JSONObject();
                jsonObject.put("name", data.getName());
                jsonObject.put("measuringTime", data.getMeasuringTime());
                jsonObject.put("weight", Float.valueOf(data.getWeight()));
                jsonObject.put("fat", Float.valueOf(data.getFat()));
                jsonObject.put("moisture", Float.valueOf(data.getMoisture()));
                jsonObject.put("muscle", Float.valueOf(data.getMuscle()));
                jsonObject.put("bone", Float.valueOf(data.getBone()));
                jsonObject.put("calories", Float.valueOf(data.getCalories()));
                jsonObject.put("subcutaneous_fat", Float.valueOf(data.getSubcutaneous_fat()));
                jsonObject.put("visceral_fat", Float.valueOf(data.getVisceral_fat()));
                jsonObject.put("body_age", Float.valueOf(data.getBody_age()));
                jsonObject.put("bmi", Float.valueOf(data.getBmi()));
                jsonObject.put("ryfit_index", Float.valueOf(data.getRyfit_index()));
                jsonArray.put(jsonObject);
            } catch (JSONException e)
            {
                Logger2.error(simpleName, e.getMessage());
                e.printStackTrace();
            }
        }
        try
        {
            obj.put("data", jsonArray);
            obj.put("goalWeight", goalWeight);
        } catch (JSONException e)
        {
            e.printStackTrace();
        }
        // jsonData must be set before the script runs, because the page reads the data back
        // through the LifeKit interface.
        jsonData = obj.toString();
        webView.loadUrl("javascript:" + "window.ryfitInit(LifeKit.getHistoryByString());\n");
    }

    /**
     * Builds the same JSON shape from Fenvatia records. It uses recordDate as measuringTime and
     * has no subcutaneous_fat, visceral_fat or ryfit_index keys. Values are put as the getters
     * return them, with no float conversion.
     */
    public void addFenvatiaDataToJsonArray()
    {
        fenvatiaDataList = queryAllFenvatiaData();
        goalWeight = setGoalWeight();
        JSONObject obj = new JSONObject();
        JSONArray jsonArray = new JSONArray();
        for (int i = 0; i < fenvatiaDataList.size(); i++)
        {
            FenvatiaData data = fenvatiaDataList.get(i);
            JSONObject jsonObject = null;

            try
            {
                jsonObject = new JSONObject();
                jsonObject.put("name", data.getName());
                jsonObject.put("measuringTime", data.getRecordDate());
                jsonObject.put("weight", data.getBodyMass());
                jsonObject.put("fat", data.getBodyFatPer());
                jsonObject.put("moisture", data.getBodyWaterPer());
                jsonObject.put("muscle", data.getBodyMusclePer());
                jsonObject.put("bone", data.getBoneMass());
                jsonObject.put("calories", data.getBmrRate());
                jsonObject.put("body_age", data.getBodyAge());
                jsonObject.put("bmi", data.getBodyMassIndex());
                jsonArray.put(jsonObject);
            } catch (JSONException e)
            {
                Logger2.error(simpleName, e.getMessage());
                e.printStackTrace();
            }
        }
        try
        {
            obj.put("data", jsonArray);
            obj.put("goalWeight", goalWeight);
        } catch (JSONException e)
        {
            e.printStackTrace();
        }

        jsonData = obj.toString();
        webView.loadUrl("javascript:" + "window.ryfitInit(LifeKit.getHistoryByString());\n");
    }

    /**
     * Always returns the same ryfitInit call text that the add methods load.
     */
    public String setJsUrl(String method)
    {
        // The page entry point is always ryfitInit, whatever method is passed
        StringBuilder sb = new StringBuilder();
        sb.append("window.ryfitInit(LifeKit.getHistoryByString());\n");
        return sb.toString();
    }

    public List<RyfitData> queryAllRyfitData()
    {
        List<RyfitData> ryfitDataList = new ArrayList<RyfitData>();
        // Records are ordered by measuringTime in ascending order, which is the SQL default. The
        // query result replaces the empty list made on the line before.
        ryfitDataList = DataSupport.where("mac=?", mac).order("measuringTime").find(RyfitData.class);
        // A null result becomes an empty list, so callers can loop without a null check.
        if (ryfitDataList == null)
        {
            return new ArrayList<RyfitData>();
        }
        return ryfitDataList;
    }

    public List<FenvatiaData> queryAllFenvatiaData()
    {
        List<FenvatiaData> fenvatiaDataList = new ArrayList<FenvatiaData>();
        // Records are ordered ascending by recordDate.
        fenvatiaDataList = DataSupport.where("mac=?", mac).order("recordDate").find(FenvatiaData.class);
        if (fenvatiaDataList == null)
        {
            return new ArrayList<FenvatiaData>();
        }
        return fenvatiaDataList;
    }

    /**
     * Returns the first User's weight target, or 65 when the User table is empty.
     */
    public int setGoalWeight()
    {
        if (DataSupport.count(User.class) != 0)
        {
            User user = DataSupport.findFirst(User.class);
            return user.getWeightTarget();
        } else
        {
            return 65;
        }
    }

    @Override
    protected void onDestroy()
    {
        // The client reference is cleared and the WebView emptied and destroyed before
        // super.onDestroy. Otherwise the WebView would keep running after the screen is gone.
        webViewClient = null;
        webView.removeAllViews();
        webView.destroy();
        super.onDestroy();
    }

    @Override
    protected void onStart()
    {
        super.onStart();
        // Page-start and page-stop events bracket the visible period for usage stats.
        UsageStatsProxy.getInstance(this, true).onPageStart(simpleName);
    }

    @Override
    protected void onStop()
    {
        UsageStatsProxy.getInstance(this, true).onPageStop(simpleName);
        super.onStop();
    }

    @Override
    public void initTitleBar()
    {
        setTitleText(R.string.history_data);
    }
}
