/*
 * Home card for a Konke switch-type device. The constructor inflates the layout and binds the
 * views, with KonkeSwitchListener on the switch. update() must be called before the first switch
 * change: it loads the Konke row, makes sure a Device row exists, settles the nickname, then takes
 * the shared KonkeControlWrapper for the MAC and registers this card as its listener. The wrapper
 * reports back through the KonkeControlListener methods, and each of them redraws the card from
 * its Konke state.
 */
package com.meizu.lifekit.home.cards;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meizu.lifekit.R;
import com.meizu.lifekit.devices.konke.control.KonkeControlListener;
import com.meizu.lifekit.devices.konke.control.KonkeControlWrapper;
import com.meizu.lifekit.entity.Device;
import com.meizu.lifekit.entity.DeviceUtil;
import com.meizu.lifekit.entity.konke.Konke;
import com.meizu.lifekit.utils.common.ToastUtil;
import com.meizu.lifekit.utils.widget.Switch;

import java.util.List;

import org.litepal.crud.DataSupport;

public class KonkeMiniProCard implements KonkeControlListener {
    private String TAG = "KoneKeMiniProAdptHelper";
    private KonkeMiniProHolder holder;
    /**
     * Set in update(); KonkeSwitchListener calls setPower on it and reads konke, so both must be
     * set before the user touches the switch.
     */
    KonkeControlWrapper presenter;
    Konke konke;
    String mac;
    /**
     * Set by KonkeSwitchListener when it sends a command, and cleared by onPowerOn and onPowerOff.
     */
    boolean busy = false;
    private String nickname;
    private Context context;
    private View view;
    private Handler handler;

    public KonkeMiniProCard(Context context, String mac) {
        this.mac = mac;
        this.context = context;
        this.view = LayoutInflater.from(context).inflate(R.layout.card_konke_mini_pro, null);
        initViews();
    }

    private void loadKonke(String mac) {
        List<Konke> dbList = DataSupport.where("mac=?", mac).find(Konke.class);
        if (dbList != null && dbList.size() > 0) {
            this.konke = dbList.get(0);
        } else {
            // A missing database row for this MAC is treated as impossible and stops with an
            // AssertionError.
            throw new AssertionError("不可能的情况");
        }
    }

    private void refreshViews() {
        holder.nameView.setText(nickname);
        // A powered-on device gets 0.8 opacity on its name and icon and 1.0 on its switch; a
        // powered-off one gets 0.5 throughout.
        if (konke.isPowerOn()) {
            holder.nameView.setAlpha(0.8F);
            holder.switchView.setAlpha(1F);
            holder.iconView.setAlpha(0.8F);
            holder.switchArea.setAlpha(1F);
        } else {
            holder.nameView.setAlpha(0.5F);
            holder.switchView.setAlpha(0.5F);
            holder.iconView.setAlpha(0.5F);
            holder.switchArea.setAlpha(0.5F);
        }
        // setChecked fires KonkeSwitchListener. Because the new state equals isPowerOn(), that
        // listener sends no command.
        holder.switchView.setChecked(konke.isPowerOn());
    }

    public View getView() {
        return this.view;
    }

    public String getDeviceMac() {
        return mac;
    }

    public void update(Handler handler) {
        this.handler = handler;
        // The Konke row is read from the database only once; later calls keep the instance the
        // wrapper returned.
        if (this.konke == null) {
            this.loadKonke(mac);
        }
        Device device = DeviceUtil.queryDevice(mac);
        if (device == null) {
            device = new Device(context.getString(R.string.konke_mini_pro_name),
                    context.getString(R.string.konke_mini_pro_name),
                    256, 1, 3073,
                    257, 3);
            device.setMac(konke.getMac());
            DeviceUtil.saveDevice(device);
        }
        // A non-empty Konke nickname is moved into the Device row and then cleared on the Konke
        // row. Otherwise the Device nickname is shown.
        if (this.konke.getNickName() != null && this.konke.getNickName().length() > 0) {
            nickname = konke.getNickName();
            device.setNickname(konke.getNickName());
            device.updateAll("mac=?", mac);
            konke.setNickName("");
            konke.updateAll("mac=?", mac);
        } else {
            nickname = device.getNickname();
        }

        presenter = KonkeControlWrapper.getInstance(this.konke.getMac(), context);
        // From here on, the state is taken from the wrapper's Konke object rather than from the
        // database copy.
        konke = presenter.getKonke();
        presenter.addListener(this);
        refreshViews();
    }

    public void initViews() {
        holder = new KonkeMiniProHolder();
        holder.iconView = (ImageView) view.findViewById(R.id.iv_konke_mini_pro_image);
        holder.nameView = (TextView) view.findViewById(R.id.tv_konke_mini_pro_name);
        holder.switchView = (Switch) view.findViewById(R.id.switch_konke_mini_pro);
        holder.switchArea = (LinearLayout) view.findViewById(R.id.konke_mini_pro_switch_area);

        // Each card builds one holder here and reuses it for every refresh.
        holder.switchView.setOnCheckedChangeListener(new KonkeSwitchListener(this));
    }

    @Override
    public void onOnline() {
        // Coming online only redraws the card; busy is left as it is.
        refreshViews();
    }

    @Override
    public void onOffline() {

    }

    @Override
    public void onPowerOn() {
        // A confirmed power change frees the card for the next command and redraws it from the new
        // state.
        busy = false;
        refreshViews();
    }

    @Override
    public void onPowerOff() {
        busy = false;
        // Every power-off report shows the operate_failed toast before the card is redrawn.
        ToastUtil.show(context, R.string.operate_failed);
        refreshViews();
    }

}
