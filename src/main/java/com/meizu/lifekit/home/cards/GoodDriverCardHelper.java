/*
 * Builds a card for a driving data device whose figures come from the GoodDriverDeviceManager
 * singleton. bindView reads the manager's latest data and the nickname stored for the MAC. It
 * writes fault count, total cost and average fuel use into a holder, then sets opacity from the
 * manager's connect flag. GoodDriverListenerAdapter holds this helper and updates its online flag,
 * data and views through it.
 */
package com.meizu.lifekit.home.cards;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.meizu.lifekit.R;
import com.meizu.lifekit.devices.gooddriver.GoodDriverDeviceManager;
import com.meizu.lifekit.devices.gooddriver.GoodDriverListener;
import com.meizu.lifekit.entity.Device;
import com.meizu.lifekit.entity.gooddriver.GoodDriverData;
import com.meizu.lifekit.utils.text.NumberFormatter;

import java.util.List;

import org.litepal.crud.DataSupport;

public class GoodDriverCardHelper {
    private static final String TAG = GoodDriverCardHelper.class.getSimpleName();

    /**
     * Set by GoodDriverListenerAdapter on start and stop; bindView goes by the manager's connect
     * flag instead.
     */
    boolean online = false;

    private Context context;
    private GoodDriverDeviceManager dataManager;
    private GoodDriverListener listener = new GoodDriverListenerAdapter(this);

    /**
     * Package-visible because the listener adapter checks it before writing texts.
     */
    View view;

    GoodDriverData data;

    public GoodDriverCardHelper(Context context) {
        this.context = context;
        dataManager = GoodDriverDeviceManager.getInstance(context);

        Log.d(TAG, "GoodDriverAdapterHelper registerListener");
        view = LayoutInflater.from(this.context).inflate(R.layout.card_good_driver, null);
    }


    public View getView() {
        return view;
    }


    public void bindView(String mac, GoodDriverViewHolder holder){
        GoodDriverData driverData = dataManager.getDriverData();
        List<Device> deviceList = DataSupport.where("mac=?", mac).find(Device.class);
        if (deviceList.size() != 0) {
            String name = deviceList.get(0).getNickname();
            // A missing or empty nickname leaves whatever text the name view already holds.
            if (name != null && !name.equals(""))
                holder.nameText.setText(name);
        }
        if (driverData != null) {
            // The error code is narrowed to int and treated as a count. Above zero, it shows that
            // count with a unit (3 gives "3 个") and a label on the count line. Zero or below shows
            // a no-fault text and clears the count line.
            int errorCode = (int) driverData.getErrorCode();
            if (errorCode > 0) {
                holder.detectResultText.setText(errorCode + " 个");
                holder.errorCountText.setText("故障码");
            } else {
                holder.detectResultText.setText("未见异常");
                holder.errorCountText.setText("");
            }
            holder.oilCostText.setText(NumberFormatter.truncate(driverData.getTotalCost()) + "元");
            float wearValue = driverData.getAverFuelMileCsp();
            // Values of 100 or more are shown as 99.9; for example, 120.4 becomes 99.9 before
            // formatting.
            if(wearValue >= 100){
                wearValue = 99.9f;
            }
            holder.oilWearText.setText(NumberFormatter.truncate(wearValue) + "L/100km");
        }

        // Without data the texts keep their earlier content, but opacity is still set here.
        if (dataManager.isConnectFlagSet()) {
            holder.icon.setAlpha(1f);
            holder.nameText.setAlpha(1f);
            holder.detectResultText.setAlpha(1f);
            holder.errorCountText.setAlpha(0.5f);
            holder.oilCostText.setAlpha(0.5f);
            holder.oilWearText.setAlpha(0.5f);
        } else {
            holder.icon.setAlpha(0.3f);
            holder.nameText.setAlpha(0.3f);
            holder.detectResultText.setAlpha(0.3f);
            holder.errorCountText.setAlpha(0.3f);
            holder.oilCostText.setAlpha(0.3f);
            holder.oilWearText.setAlpha(0.3f);
        }
    }

    public GoodDriverViewHolder getViewHolder() {
        // Each call builds a new holder by looking up views in the same inflated view.
        GoodDriverViewHolder holder = new GoodDriverViewHolder();

        holder.icon = (ImageView) view.findViewById(R.id.iv_good_driver_icon);
        holder.nameText = (TextView) view.findViewById(R.id.tv_good_driver_name);
        holder.detectResultText = (TextView) view.findViewById(R.id.tv_detect_result);
        holder.errorCountText = (TextView) view.findViewById(R.id.tv_error_count);

        holder.oilCostText = (TextView) view.findViewById(R.id.tv_oil_cost_number);
        holder.oilWearText = (TextView) view.findViewById(R.id.tv_oil_wear_number);

        return holder;
    }
}
