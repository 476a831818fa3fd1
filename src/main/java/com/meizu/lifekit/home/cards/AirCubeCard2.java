/*
 * Builds a card view for an AirCube device found by MAC through uSDKDeviceManager. The constructor
 * inflates one layout, createViewHolder collects its widgets into an AirCubeViewHolder2, and bind
 * connects the power switch to an AirCubeSwitchListener2 and starts an AirCubeLoadTask that fills
 * the widgets. The suppressListener flag is shared with both helpers: the load task raises it
 * while it sets the switch from stored state, so the listener sends no device command.
 * setCardAlpha is the dimming step both helpers call after the power state changes.
 */
package com.meizu.lifekit.home.cards;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galdarix.uhome.usdk.api.uSDKDevice;
import com.galdarix.uhome.usdk.api.uSDKDeviceManager;
import com.meizu.lifekit.R;
import com.meizu.lifekit.utils.widget.Switch;

public class AirCubeCard2 implements View.OnClickListener {

    Context context;
    private View view;
    /**
     * Read by AirCubeSwitchListener2; it is true only while AirCubeLoadTask.onPostExecute sets the
     * switch, so that programmatic change is ignored.
     */
    boolean suppressListener;

    public AirCubeCard2(Context context){
        this.context = context;
        suppressListener = false;
        // Inflated once with no parent, so every holder from createViewHolder refers to widgets in
        // this same view.
        view = LayoutInflater.from(context).inflate(R.layout.card_aircube_common,null);
    }


    /**
     * Full opacity, with the name and titles at 0.8, when flag is true, and 0.5 everywhere when
     * false; callers pass the power state.
     */
    final void setCardAlpha(AirCubeViewHolder2 holder,boolean flag){
        if(flag){
            holder.icon.setAlpha(1.0f);
            holder.name.setAlpha(0.8f);
            holder.powerSwitch.setAlpha(1.0f);
            holder.qualityIndex.setAlpha(1.0f);
            holder.qualityTitle.setAlpha(0.8f);
            holder.pm25.setAlpha(1.0f);
            holder.pm25Title.setAlpha(0.8f);
        }else{
            holder.icon.setAlpha(0.5f);
            holder.name.setAlpha(0.5f);
            holder.powerSwitch.setAlpha(0.5f);
            holder.qualityIndex.setAlpha(0.5f);
            holder.qualityTitle.setAlpha(0.5f);
            holder.pm25.setAlpha(0.5f);
            holder.pm25Title.setAlpha(0.5f);

        }
    }

    public View getView(){
        return view;
    }

    /**
     * The device from getDeviceByMac may be null, and both the listener and the load task check
     * for null before using it.
     */
    public void bindView(String mac,uSDKDeviceManager uSDKDeviceManager,Handler handler, AirCubeViewHolder2 holder) {
        uSDKDevice device = uSDKDeviceManager.getDeviceByMac(mac);

        holder.switchArea.setOnClickListener(this);
        holder.powerSwitch.setOnCheckedChangeListener(new AirCubeSwitchListener2(AirCubeCard2.this,holder,device,handler));

        // The load task applies its results on the UI thread after its background work, so the
        // widgets keep their layout defaults until then.
        new AirCubeLoadTask(AirCubeCard2.this, holder, mac, device).execute();

    }

    public AirCubeViewHolder2 getViewHolder() {
        AirCubeViewHolder2 holder = new AirCubeViewHolder2();
        holder.icon = (ImageView) view.findViewById(R.id.iv_air_cube_icon);
        holder.name = (TextView) view.findViewById(R.id.tv_air_cube_name);
        holder.qualityIndex = (TextView) view.findViewById(R.id.tv_air_quality_index);
        holder.qualityTitle = (TextView) view.findViewById(R.id.tv_air_quality_title);
        holder.pm25 = (TextView) view.findViewById(R.id.tv_pm25);
        holder.pm25Title = (TextView) view.findViewById(R.id.tv_pm25_title);
        holder.powerSwitch = (Switch) view.findViewById(R.id.switch_air_cube);
        holder.switchArea = (LinearLayout) view.findViewById(R.id.air_cube_switch_area);
        return holder;
    }

    @Override
    public void onClick(View v) {

    }
}
