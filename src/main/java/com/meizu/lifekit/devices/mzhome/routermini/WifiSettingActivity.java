/*
 * Lets the user edit router Wi-Fi settings: the 2.4G section from the LitePal row named "wl0",
 * and, when the API version from RouterManager is 2, the 5G section from the row named "wl1".
 * Edits change the in-memory copies status24 and status5. The save checks compare these copies
 * with rows loaded again from the database and open a confirm dialog handled by
 * WifiSettingSaveClickListener. saveSettings posts both bands as Base64-encoded JSON with the
 * stored token and cookie.
 */
package com.meizu.lifekit.devices.mzhome.routermini;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Base64;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.meizu.lifekit.R;
import com.meizu.lifekit.base.BaseActivity2;
import com.meizu.lifekit.entity.mzhome.routerMini.WifiStatusData;
import com.meizu.lifekit.utils.router.RouterManager;
import com.meizu.lifekit.utils.timing.HttpClient2;
import com.meizu.lifekit.utils.widget.ConfirmDialog;
import com.meizu.lifekit.utils.widget.RenameDialog;
import com.meizu.lifekit.utils.widget.Switch;
import com.meizu.statsapp.UsageStatsProxy;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.litepal.crud.DataSupport;

public class WifiSettingActivity extends BaseActivity2 {
    /**
     * Working copies of the wl0 and wl1 rows. status5 is loaded only when bandCount is 2, so any
     * 5G path depends on that check.
     */
    WifiStatusData status24, status5;
    private TextView saveButton;
    TextView       name24Text, encrypt24Text, name5Text, encrypt5Text;
    private View   layout24G, layout5G;
    View           password5Layout, password24Layout;
    /**
     * Set from RouterManager.getApiVersion in onCreate. A value of 2 builds the 5G section; any
     * other value hides it.
     */
    int            bandCount;
    ProgressDialog progressDialog;
    private RenameDialog      inputDialog;
    private View.OnClickListener generalClickListener = new MainWifiClickListener(this);

    private View.OnClickListener fiveGClickListener = new ExtraWifiClickListener(this);

    /**
     * Does nothing while a dialog is already showing, so a double tap opens only one dialog. The
     * flag picks the prefilled text: 1 is the 2.4G SSID, 2 the 2.4G password, 3 the 5G SSID and 4
     * the 5G password. Other flags set no text. The flag is also handed to WifiFieldInputCallback.
     */
    void showInputDialog(int titleId, final int flag) {
        if (inputDialog == null || !inputDialog.isShowing()) {
            inputDialog = new RenameDialog(this, new WifiFieldInputCallback(this, flag));
            switch (flag) {
                case 1:
                    inputDialog.setInputText(status24.getSsid());
                    break;
                case 2:
                    inputDialog.setInputText(status24.getPassword());
                    break;
                case 3:
                    inputDialog.setInputText(status5.getSsid());
                    break;
                case 4:
                    inputDialog.setInputText(status5.getPassword());
                    break;
                default:
                    break;
            }
            inputDialog.setTitle(titleId);
            inputDialog.show();
        }
    }

    /**
     * The layouts must be found before the band sections read from them. initTitleBar runs before
     * disableSaveButton because it assigns saveButton, and the button starts disabled because
     * nothing has changed yet.
     */
    private void initViews() {
        layout24G = findViewById(R.id.layout_2_4G);
        layout5G = findViewById(R.id.layout_5G);
        initTitleBar();
        init24GLayout();
        if (bandCount == 2) init5GLayout();
        else layout5G.setVisibility(View.GONE);
        disableSaveButton();
    }

    private void init5GLayout() {
        TextView nameTitale = (TextView) layout5G.findViewById(R.id.tv_wifi_title);
        View encryptLayout = layout5G.findViewById(R.id.relative_layout_wifi_encrypt);
        password5Layout = layout5G.findViewById(R.id.relative_layout_wifi_password);
        View nameLayout = layout5G.findViewById(R.id.relative_layout_wifi_name);
        name5Text = (TextView) layout5G.findViewById(R.id.tv_wifi_name);
        encrypt5Text = (TextView) layout5G.findViewById(R.id.tv_wifi_encrypt);
        Switch wifiControl = (Switch) layout5G.findViewById(R.id.switch_wifi);
        nameTitale.setText(R.string.wireless_5);
        encryptLayout.setOnClickListener(fiveGClickListener);
        nameLayout.setOnClickListener(fiveGClickListener);
        password5Layout.setOnClickListener(fiveGClickListener);
        wifiControl.setOnCheckedChangeListener(new WifiSettingSwitchListener(this));

        // Requires a stored "wl1" row, because get(0) throws on an empty result.
        List<WifiStatusData> list = DataSupport.where("name=?", "wl1").find(WifiStatusData.class);
        status5 = list.get(0);
        name5Text.setText(status5.getSsid());
        wifiControl.setChecked(status5.isStatus());
        // Only the exact value "none" counts as unencrypted: the password row is dimmed to half
        // opacity and made unclickable. Every other value is shown as hybrid encryption.
        if (status5.getEncryption().equals("none")) {
            encrypt5Text.setText(R.string.no_encrypt);
            password5Layout.setAlpha(0.5f);
            password5Layout.setClickable(false);
        } else encrypt5Text.setText(R.string.hybrid_encrypt);
    }

    /**
     * Full opacity, light color and clickable. disableSaveButton is the reverse, at 0.3 opacity.
     */
    final void enableSaveButton() {
        saveButton.setTextColor(getResources().getColor(R.color.button_light));
        saveButton.setAlpha(1.0f);
        saveButton.setClickable(true);
    }

    private void showTipDialog(int resId) {
        ConfirmDialog confirmDialog = new ConfirmDialog(this);
        confirmDialog.setTipText(resId);
        // All three tips use the same WifiSettingSaveClickListener on confirm.
        confirmDialog.setOnConfirmClickListener(new WifiSettingSaveClickListener(this));
        confirmDialog.show();
    }

    /**
     * Compares the edited 2.4G copy with a fresh database row through WifiStatusData.equals. An
     * unchanged copy only toasts that the settings are saved and disables the button.
     */
    final void checkSingleBandChanges() {
        WifiStatusData oldstatus = DataSupport.where("name=?", "wl0").find(WifiStatusData.class).get(0);
        if (status24.equals(oldstatus)) {
            Toast.makeText(WifiSettingActivity.this, getString(R.string.wifi_setting_saved), Toast.LENGTH_SHORT).show();
            disableSaveButton();
        } else {
            // The checks run in order, so a short password wins over a band being switched off.
            // With psk encryption, for example, a 7-character password gives password_too_short.
            // Otherwise, switching off a band that was on gives turn_off_wifi_tips, and any other
            // change gives the general tip.
            if (status24.getEncryption().equals("psk") && status24.getPassword().length() < 8) {
                showTipDialog(R.string.password_too_short);
            } else if (!status24.isStatus() && oldstatus.isStatus()) {
                showTipDialog(R.string.turn_off_wifi_tips);
            } else {
                showTipDialog(R.string.modify_wifi_setting_tips);
            }
        }
    }

    /**
     * The same checks across both bands. Nothing counts as changed only when both copies equal
     * their rows, and either band can trigger each tip.
     */
    final void checkDualBandChanges() {
        WifiStatusData oldstatus24 = DataSupport.where("name=?", "wl0").find(WifiStatusData.class).get(0);
        WifiStatusData oldstatus5 = DataSupport.where("name=?", "wl1").find(WifiStatusData.class).get(0);
        if (status24.equals(oldstatus24) && status5.equals(oldstatus5)) {
            Toast.makeText(WifiSettingActivity.this, getString(R.string.wifi_setting_saved), Toast.LENGTH_SHORT).show();
            disableSaveButton();
        } else {
            if ((status24.getEncryption().equals("psk") && status24.getPassword().length() < 8) ||
                    (status5.getEncryption().equals("psk") && status5.getPassword().length() < 8)) {
                showTipDialog(R.string.password_too_short);
            } else if ((!status24.isStatus() && oldstatus24.isStatus()) || (!status5.isStatus() && oldstatus5.isStatus())) {
                showTipDialog(R.string.turn_off_wifi_tips);
            } else {
                showTipDialog(R.string.modify_wifi_setting_tips);
            }
        }
    }

    final void disableSaveButton() {
        saveButton.setClickable(false);
        saveButton.setAlpha(0.3f);
        saveButton.setTextColor(getResources().getColor(R.color.button_dimmed_color));
    }

    private void init24GLayout() {
        TextView nameTitale = (TextView) layout24G.findViewById(R.id.tv_wifi_title);
        View encryptLayout = layout24G.findViewById(R.id.relative_layout_wifi_encrypt);
        password24Layout = layout24G.findViewById(R.id.relative_layout_wifi_password);
        View nameLayout = layout24G.findViewById(R.id.relative_layout_wifi_name);
        name24Text = (TextView) layout24G.findViewById(R.id.tv_wifi_name);
        Switch wifiControl = (Switch) layout24G.findViewById(R.id.switch_wifi);
        encrypt24Text = (TextView) layout24G.findViewById(R.id.tv_wifi_encrypt);
        nameTitale.setText(R.string.wireless_2);
        encryptLayout.setOnClickListener(generalClickListener);
        nameLayout.setOnClickListener(generalClickListener);
        password24Layout.setOnClickListener(generalClickListener);
        wifiControl.setOnCheckedChangeListener(new ExtraWifiSwitchListener(this));

        // Requires a stored "wl0" row. The same "none" rule as in the 5G section dims the password
        // row.
        List<WifiStatusData> list = DataSupport.where("name=?", "wl0").find(WifiStatusData.class);
        status24 = list.get(0);
        name24Text.setText(status24.getSsid());
        wifiControl.setChecked(status24.isStatus());
        if (status24.getEncryption().equals("none")) {
            encrypt24Text.setText(R.string.no_encrypt);
            password24Layout.setAlpha(0.5f);
            password24Layout.setClickable(false);
        } else encrypt24Text.setText(R.string.hybrid_encrypt);
    }

    //保存路由器配置
    public void saveSettings() {
        // The token and the session cookie come from the routertoken preferences. Missing values
        // become empty strings, which give an empty stok segment and a bare "sysauth=".
        SharedPreferences preferences = getSharedPreferences("routertoken", Context.MODE_PRIVATE);
        String token = preferences.getString("token", "");
        String sysauth = "sysauth=" + preferences.getString("sysauth", "");
        String url = String.format("http://%s/cgi-bin/luci/;stok=%s/api/wifiSettings", getString(R.string.router_host_address), token);

        JSONArray array = new JSONArray();
        JSONObject object1 = new JSONObject();
        JSONObject object2 = new JSONObject();
        try {
            object1.put("ssid", status24.getSsid());
            object1.put("pwd", status24.getPassword());
            object1.put("encryption", status24.getEncryption());
            object1.put("on", String.valueOf(status24.isStatus()));
            object1.put("name", status24.getName());
            array.put(object1);
            // The array gets a second entry in both cases. With one band, that entry describes wl1
            // with fixed values and on set to false.
            if (bandCount == 2) {
                object2.put("ssid", status5.getSsid());
                object2.put("pwd", status5.getPassword());
                object2.put("encryption", status5.getEncryption());
                object2.put("on", String.valueOf(status5.isStatus()));
                object2.put("name", status5.getName());
                array.put(object2);
            } else {
                object2.put("ssid", "pro");
                object2.put("pwd", "1233456789");
                object2.put("encryption", "none");
                object2.put("on", "false");
                object2.put("name", "wl1");
                array.put(object2);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String data = array.toString();
        String base64 = "";
        try {
            // NO_WRAP keeps the output on one line. The "=" padding is then stripped, so 4 bytes
            // of JSON encode to 8 characters and are sent as 6.
            base64 = Base64.encodeToString(data.getBytes(), Base64.NO_WRAP);
        } catch (Exception e) {
            e.printStackTrace();
        }
        base64 = base64.replaceAll("=", "");
        Map<String, String> map = new HashMap<>();
        map.put("data", base64);
        map.put("appVer", "85");
        // The reply goes to WifiSettingResultCallback, which holds this activity.
        HttpClient2.getInstance(getApplicationContext()).sendRequestWithCookie(1, url, sysauth, map, new WifiSettingResultCallback(this));
    }

    /**
     * Gives the save button the dimmed color at full opacity and the same generalClickListener as
     * the 2.4G rows. initViews then applies the disabled state.
     */
    @Override
    public void initTitleBar() {
        TextView titleView = (TextView) findViewById(R.id.tv_title);
        saveButton = (TextView) findViewById(R.id.tv_function);
        titleView.setText(R.string.router_wifi_setting);
        saveButton.setText(R.string.save);
        saveButton.setAlpha(1.0f);
        saveButton.setTextColor(getResources().getColor(R.color.button_dimmed_color));
        saveButton.setOnClickListener(generalClickListener);
        saveButton.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.activity_wifi_setting);
        // bandCount must be set before initViews, which uses it to decide whether to build the 5G
        // section.
        bandCount = RouterManager.getInstance(this).getApiVersion();
        initViews();
    }

    @Override
    protected void onStart() {
        super.onStart();
        UsageStatsProxy.getInstance(this, true).onPageStart(simpleName);
    }

    @Override
    protected void onStop() {
        UsageStatsProxy.getInstance(this, true).onPageStop(simpleName);
        super.onStop();
    }
}
