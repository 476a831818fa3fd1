/*
 * Shows one system's detail for the type passed in the "RESULT_TYPE" extra: its name, the value
 * measured in the last stored DriverDetectData, the result text from "RESULT_STRING", a normal
 * range and background text. onCreate loads the stored record, builds the views, then asks the
 * server for the system's background text through a SystemDetailCallback. The background text
 * shown is a copy cached in the "GD_RESULT_TYPE" preferences when one exists, otherwise a built-in
 * string resource.
 */
package com.meizu.lifekit.devices.gooddriver.detect;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.meizu.lifekit.R;
import com.meizu.lifekit.base.BaseActivity2;
import com.meizu.lifekit.entity.gooddriver.DriverDetectData;
import com.meizu.lifekit.utils.text.SystemTypes;
import com.meizu.lifekit.utils.timing.HttpClient2;

import org.litepal.crud.DataSupport;

public class DetectDetailActivity extends BaseActivity2 {

    private TextView titleView;
    SharedPreferences resultPrefs;
    String detailText;
    TextView knowledgeView;
    int resultType;
    private TextView valueLabelView;
    private TextView valueView;
    private TextView resultLabelView;
    private TextView resultView;
    private TextView rangeLabelView;
    private TextView rangeView;
    private TextView batteryVoltageView;
    private DriverDetectData detectData;
    private String resultString;

    /**
     * Uses titleView, which only initTitleBar assigns, and detectData from loadDetectData, which
     * getNormalRange reads for type 5.
     */
    private void initViews() {
        titleView.setText(SystemTypes.getSystemName(this.resultType));

        this.batteryVoltageView = (TextView) findViewById(R.id.tv_storage_battery_voltage);
        this.batteryVoltageView.setText(getTypeName(resultType));

        this.valueLabelView = (TextView) findViewById(R.id.relative_layout_value).findViewById(R.id.tv_item_name);
        this.valueLabelView.setText("本次检测值");
        this.valueView = (TextView) findViewById(R.id.tv_item_value);
        this.valueView.setText(getValueText(resultType));
        // The three rows reuse the same child ids, so each label and value is looked up inside its
        // own row container.
        View findViewById = findViewById(R.id.relative_layout_result);
        this.resultLabelView = (TextView) findViewById.findViewById(R.id.tv_item_name);
        this.resultLabelView.setText("本次检测结果");
        this.resultView = (TextView) findViewById.findViewById(R.id.tv_item_value);
        this.resultView.setText(this.resultString);
        findViewById = findViewById(R.id.relative_layout_normal_range);
        this.rangeLabelView = (TextView) findViewById.findViewById(R.id.tv_item_name);
        this.rangeLabelView.setText("正常范围");
        this.rangeView = (TextView) findViewById.findViewById(R.id.tv_item_value);
        this.rangeView.setText(getNormalRange(resultType));
        this.knowledgeView = (TextView) findViewById(R.id.tv_background_knowledge_des);
        // The cache key is the prefix plus the type, for example "SystemDetil5" for cooling; an
        // empty or missing entry falls back to the built-in text.
        String string = this.resultPrefs.getString("SystemDetil" + resultType, "");
        if (TextUtils.isEmpty(string)) {
            this.knowledgeView.setText(getKnowledgeText(resultType));
        } else {
            this.knowledgeView.setText(string);
        }
    }

    /**
     * Leaves detectData null when nothing is stored, which getNormalRange handles.
     */
    private void loadDetectData() {
        this.detectData = DataSupport.findLast(DriverDetectData.class);
    }

    /**
     * The type is appended to the service path, for example type 4 requests
     * ".../Services/GetSystemDict/4".
     */
    private void requestKnowledge() {
        HttpClient2.getInstance(this).getString(getString(R.string.gooddriver_server_url) + "/Services/GetSystemDict/" + this.resultType, new SystemDetailCallback(this));
    }

    @Override
    public void initTitleBar() {
        titleView = (TextView) findViewById(R.id.tv_title);
        titleView.setVisibility(View.VISIBLE);
    }

    /**
     * Runs its own query for the latest record and appends a unit; for example type 2 with a
     * voltage of 12.6 gives "12.6V". Types 1 and 10, unknown types, or no stored record give "".
     */
    private String getValueText(int systemType) {
        DriverDetectData driverDetectData = DataSupport.findLast(DriverDetectData.class);
        if (driverDetectData != null) {
            switch (systemType) {
                case 1:
                    return "";
                case 2:
                    return driverDetectData.getVoltage() + "V";
                case 3:
                    return driverDetectData.getAirIntake() + "°C";
                case 4:
                    return driverDetectData.getRpm() + "r/min";
                case 5:
                    return driverDetectData.getEct() + "°C";
                case 6:
                    return driverDetectData.getCatemp() + "°C";
                case 10:
                    return "";
            }
        }
        return "";
    }

    /**
     * Label for the measured quantity of each system type; unknown types give "".
     */
    private String getTypeName(int systemType) {
        String typeName;
        switch (systemType) {
            case 1:
                typeName = "故障码";
                break;
            case 2:
                typeName = "蓄电池电压";
                break;
            case 3:
                typeName = "进气温度";
                break;
            case 4:
                typeName = "发动机转速";
                break;
            case 5:
                typeName = "水温";
                break;
            case 6:
                typeName = "三元催化器温度";
                break;
            case 10:
                typeName = "胎压";
                break;
            default:
                typeName = "";
                break;
        }
        return typeName;
    }

    /**
     * Only types 2 to 6 have built-in text; type 1, type 10 and others give "".
     */
    private String getKnowledgeText(int systemType) {
        String knowledge;
        switch (systemType) {
            case 2:
                knowledge = getString(R.string.system_type_voltage_knowledge);
                break;
            case 3:
                knowledge = getString(R.string.system_type_air_intake_knowledge);
                break;
            case 4:
                knowledge = getString(R.string.system_type_idle_knowledge);
                break;
            case 5:
                knowledge = getString(R.string.system_type_cooling_knowledge);
                break;
            case 6:
                knowledge = getString(R.string.system_type_out_knowledge);
                break;
            default:
                knowledge = "";
                break;
        }
        return knowledge;
    }

    /**
     * Fixed ranges except cooling, whose upper bound comes from the stored record; for example an
     * ECT standard of 105 gives "0~105°C", and with no record "0~115°C" is used.
     */
    private String getNormalRange(int systemType) {
        String range;
        switch (systemType) {
            case 1:
                range = "";
                break;
            case 2:
                range = "10~15V";
                break;
            case 3:
                range = "0~90°C";
                break;
            case 4:
                range = "0~6000r/min";
                break;
            case 5:
                if (this.detectData != null) {
                    range = "0~" + this.detectData.getEctStand() + "°C";
                    break;
                }
                range = "0~115°C";
                break;
            case 6:
                range = "0~800°C";
                break;
            case 10:
                range = "";
                break;
            default:
                range = "";
                break;
        }
        return range;
    }

    /**
     * A missing type extra becomes 0, which maps to empty labels and text in every helper.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.activity_power_system_detect);

        this.resultType = getIntent().getIntExtra("RESULT_TYPE", 0);
        this.resultString = getIntent().getStringExtra("RESULT_STRING");
        this.resultPrefs = getSharedPreferences("GD_RESULT_TYPE", Context.MODE_PRIVATE);

        this.loadDetectData();
        this.initViews();
        this.requestKnowledge();
    }
}
