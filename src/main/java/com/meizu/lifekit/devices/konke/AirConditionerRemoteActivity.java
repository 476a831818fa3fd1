/*
 * Remote-control screen for one air conditioner entry stored with LitePal. onCreate loads or
 * creates the KonKeAir row (loadDevice), binds the controls, and then builds an AirControlWrapper
 * presenter that reports back through onSuccess and onFailure. Each button click copies the
 * entity's current state into a reused AirStatus, changes one field and sends it while a progress
 * dialog shows; a success redraws every view from airEntity. The menu and its listeners call back
 * into showRenameDialog and deleteDevice. onPause writes airEntity back to the database unless the
 * row was deleted.
 */
package com.meizu.lifekit.devices.konke;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.meizu.lifekit.R;
import com.meizu.lifekit.base.TitleBarActivity;
import com.meizu.lifekit.devices.konke.air.AirStatus;
import com.meizu.lifekit.devices.konke.control.AirControlListener;
import com.meizu.lifekit.devices.konke.control.AirControlWrapper;
import com.meizu.lifekit.devices.konke.util.KonkeDialogUtil;
import com.meizu.lifekit.entity.konke.KonKeAir;
import com.meizu.lifekit.entity.konke.Konke;
import com.meizu.lifekit.utils.common.ToastUtil;
import com.meizu.lifekit.utils.widget.RenameDialog;

import java.util.ArrayList;
import java.util.List;

import org.litepal.crud.DataSupport;

public class AirConditionerRemoteActivity extends TitleBarActivity implements View.OnClickListener, AirControlListener {
    private static final String TAG = AirConditionerRemoteActivity.class.getSimpleName();
    private String remoterName;
    private AirControlWrapper presenter;
    /**
     * Set by deleteDevice so that onPause does not save the row it has just removed back into the
     * database.
     */
    private boolean deleted = false;
    private TextView temperatureView;
    private ImageView autoButton;
    private ImageView coldButton;
    private ImageView mildButton;
    private ImageView hotButton;
    private ImageView windButton;
    private TextView lowWindView;
    private FanSpeedSelector fanSpeedSelector;
    private Konke konke;
    /**
     * One AirStatus is created on the first click and reused for every later command.
     */
    AirStatus controlCommand;
    KonKeAir airEntity;

    /**
     * Opens the progress dialog that onSuccess or onFailure closes once the presenter reports
     * back.
     */
    void sendCommand(AirStatus command) {
        KonkeDialogUtil.showProgressDialog(this);
        presenter.sendAirStatus(command);
    }

    /**
     * A non-null mac must match a stored row, or an AssertionError is thrown. A null mac creates a
     * new entity whose mac is the device mac followed by the current time in milliseconds, and
     * this keeps new entries apart from each other.
     */
    private void loadDevice(String macAddress) {
        if (macAddress != null) {
            List<KonKeAir> list = DataSupport.where("mac=?", macAddress).find(KonKeAir.class);
            if (list.size() == 0) throw new AssertionError();
            airEntity = list.get(0);
        } else {
            airEntity = new KonKeAir();
            airEntity.setMac(konke.getMac() + System.currentTimeMillis());
            airEntity.setKid(konke.getDeviceKid());
        }
        // Only an entity without a nickname gets defaults. The nickname suffix is the number of
        // rows already stored for this device kid, left off when it is zero. With two existing
        // rows the name ends in "2". The temperature starts at 28.
        if (airEntity.getNickName() == null) {
            airEntity.setAirName(remoterName);
            int dupCount = DataSupport.where("kid = ? ", konke.getDeviceKid()).find(KonKeAir.class).size();
            airEntity.setNickName(getString(R.string.konke_ac_remoter) + (dupCount > 0 ? dupCount : ""));
            airEntity.setTemperation(28);
        }
    }

    final void showRenameDialog() {
        // The dialog is filled in with the title currently shown, and
        // AirConditionerNameChangeListener takes the result.
        RenameDialog renameDialog = new RenameDialog(this, new AirConditionerNameChangeListener(this));
        renameDialog.setName(titleView.getText().toString());
        renameDialog.setTitle(R.string.rename);
        renameDialog.show();
    }

    final void deleteDevice() {
        // All rows with this mac are removed before the activity finishes.
        DataSupport.deleteAll(KonKeAir.class, "mac = ?", airEntity.getMac());
        deleted = true;
        finish();
    }


    /**
     * Each icon is set back to its normal image, then the one for mode 0–4 (auto, cold, hot, mild,
     * wind) is shown pressed. Any other mode leaves all five normal.
     */
    private void updateModeIcons(int mode) {
        autoButton.setImageResource(R.drawable.konke_air_auto_normal);
        coldButton.setImageResource(R.drawable.konke_air_cold_normal);
        hotButton.setImageResource(R.drawable.konke_air_hot_normal);
        mildButton.setImageResource(R.drawable.konke_air_mild_normal);
        windButton.setImageResource(R.drawable.konke_air_wind_normal);
        switch (mode) {
            case 0:
                autoButton.setImageResource(R.drawable.konke_air_auto_press);
                break;
            case 1:
                coldButton.setImageResource(R.drawable.konke_air_cold_press);
                break;
            case 2:
                hotButton.setImageResource(R.drawable.konke_air_hot_press);
                break;
            case 3:
                mildButton.setImageResource(R.drawable.konke_air_mild_press);
                break;
            case 4:
                windButton.setImageResource(R.drawable.konke_air_wind_press);
                break;
        }
    }

    /**
     * Must run after loadDevice and initViews: the presenter takes airEntity, and refreshViews
     * uses the bound views and fanSpeedSelector, which is created just before it.
     */
    private void initPresenter() {
        presenter = new AirControlWrapper(this, airEntity);
        presenter.addListener(this);
        fanSpeedSelector = new FanSpeedSelector(this);
        setRightIcon(R.drawable.close, new AirConditionerSwitchClickListener(this));
        refreshViews();
    }

    private void initViews() {
        findViewById(R.id.iv_air_plus).setOnClickListener(this);
        findViewById(R.id.iv_air_minus).setOnClickListener(this);
        temperatureView = (TextView) findViewById(R.id.konke_air_temperature);
        autoButton = (ImageView) findViewById(R.id.iv_konke_air_auto);
        coldButton = (ImageView) findViewById(R.id.iv_konke_air_cold);
        mildButton = (ImageView) findViewById(R.id.iv_konke_air_mild);
        hotButton = (ImageView) findViewById(R.id.iv_konke_air_hot);
        windButton = (ImageView) findViewById(R.id.iv_konke_air_wind);
        autoButton.setOnClickListener(this);
        coldButton.setOnClickListener(this);
        mildButton.setOnClickListener(this);
        hotButton.setOnClickListener(this);
        windButton.setOnClickListener(this);
        lowWindView = (TextView) findViewById(R.id.tv_konke_air_low_wind);
        lowWindView.setOnClickListener(this);
        findViewById(R.id.ll_bottom).setOnClickListener(this);
    }

    /**
     * Every control is redrawn from airEntity alone. The power icon shows on only when getSwith()
     * is 1.
     */
    private void refreshViews() {
        setSubtitleText(konke.isOnline() ? getString(R.string.online) : getString(R.string.offline));
        setTitleText(airEntity.getNickName());
        getIvFunction().setImageResource(airEntity.getSwith() == 1 ? R.drawable.turn_on : R.drawable.close);
        temperatureView.setText(String.valueOf(airEntity.getTemperation()));
        lowWindView.setText(fanSpeedSelector.getSpeedLabel(airEntity.getWindspeed()));
        updateModeIcons(airEntity.getMode());
    }

    @Override
    public void onSuccess() {
        KonkeDialogUtil.dismissProgressDialog();
        refreshViews();
    }

    @Override
    public void onFailure() {
        KonkeDialogUtil.dismissProgressDialog();
        Toast.makeText(this, R.string.konke_operate_fail, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void initTitleBar() {
        // refreshViews sets the subtitle from konke.isOnline() whenever it runs.
        setSubtitleRes(R.string.offline);
        List<String> items = new ArrayList<>();
        items.add(getString(R.string.rename));
        items.add(getString(R.string.remove_device));
        setMenuItems(items, new AirConditionerItemClickListener(this));
    }

    @Override
    public void onClick(View v) {
        if (controlCommand == null) controlCommand = new AirStatus();
        // The command starts again from the stored entity state on every click, so only the one
        // field changed below differs from it.
        controlCommand.loadFrom(airEntity);
        int itemsId = v.getId();
        switch (itemsId) {
            case R.id.iv_air_plus:
                // The new temperature comes from the number on screen. Anything above 30 or below
                // 18 shows a toast and returns before sending; for example, 30 shown plus one
                // gives 31, which is refused.
                int temper_plus = Integer.parseInt(temperatureView.getText().toString()) + 1;
                if (temper_plus > 30) {
                    ToastUtil.showText(this, getString(R.string.konke_air_hight_temperation));
                    return;
                }
                controlCommand.setTemperation(temper_plus);
                break;
            case R.id.iv_air_minus:
                int temper_minus = Integer.parseInt(temperatureView.getText().toString()) - 1;
                if (temper_minus < 18) {
                    ToastUtil.showText(this, getString(R.string.konke_air_lowest_temperation));
                    return;
                }
                controlCommand.setTemperation(temper_minus);
                break;
            case R.id.iv_konke_air_auto:
                controlCommand.setMode(0);
                break;
            case R.id.iv_konke_air_cold:
                controlCommand.setMode(1);
                break;
            // Mild is sent as mode 3 and hot as 2, matching the case order in updateModeIcons.
            case R.id.iv_konke_air_mild:
                controlCommand.setMode(3);
                break;
            case R.id.iv_konke_air_hot:
                controlCommand.setMode(2);
                break;
            case R.id.iv_konke_air_wind:
                controlCommand.setMode(4);
                break;
            case R.id.tv_konke_air_low_wind:
            case R.id.ll_bottom:
                // Fan speed is picked through FanSpeedSelector, and this click returns without
                // sending a command itself.
                fanSpeedSelector.run();
                return;
        }
        sendCommand(controlCommand);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.activity_konke_airconditioner_remote);
        remoterName = getIntent().getStringExtra("SelectedRemoter");
        konke = (Konke) getIntent().getSerializableExtra("mKonke");
        String mac = getIntent().getStringExtra("konkeAirMacKey");
        loadDevice(mac);
        initViews();
        initPresenter();
    }

    @Override
    protected void onDestroy() {
        KonkeDialogUtil.resetProgressDialog();
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        if (!deleted) {
            // updateAll returns how many rows matched the mac. When it is 0, as for a new entity,
            // save() inserts the row.
            if (airEntity.updateAll("mac = ?", airEntity.getMac()) <= 0) {
                airEntity.save();
            }
        }
        super.onPause();
    }
}
