/*
 * Home card for a camera-type device that shows a count of new images. bindView first asks
 * AlarmMediaManager to fetch the alarm images, but only when the MAC of the current network equals
 * the card's MAC. It then starts a MeHomeLoadTask, which fills the holder from getViewHolder and
 * calls setViewsAlpha.
 */
package com.meizu.lifekit.home.cards;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.meizu.lifekit.R;
import com.meizu.lifekit.devices.mehome.AlarmMediaManager;
import com.meizu.lifekit.utils.common.NetworkUtil2;

public class MeHomeCard {


    Context context;

    private View view;

    public MeHomeCard(Context context){
        this.context=context;
        view= LayoutInflater.from(this.context).inflate(R.layout.card_me_home,null);
    }

    /**
     * A true status draws the seven card views at 1.0 opacity; false dims them all to 0.4.
     */
    void setViewsAlpha(MeHomeHolder holder, boolean status) {
        if (status) {
            holder.iconView.setAlpha(1.0F);
            holder.titleView.setAlpha(1.0F);
            holder.newMsgView.setAlpha(1.0F);
            holder.noMsgView.setAlpha(1.0F);
            holder.msgCountView.setAlpha(1.0F);
            holder.msgUnitView.setAlpha(1.0F);
            holder.arrowView.setAlpha(1.0F);
        } else {
            holder.iconView.setAlpha(0.4F);
            holder.titleView.setAlpha(0.4F);
            holder.newMsgView.setAlpha(0.4F);
            holder.noMsgView.setAlpha(0.4F);
            holder.msgCountView.setAlpha(0.4F);
            holder.msgUnitView.setAlpha(0.4F);
            holder.arrowView.setAlpha(0.4F);
        }
    }

    public MeHomeHolder getViewHolder(){
        // A new holder is built on every call, looked up from the single inflated view.
        MeHomeHolder holder= new MeHomeHolder(this);
        holder.iconView = (ImageView)view.findViewById(R.id.iv_me_home);
        holder.titleView = (TextView)view.findViewById(R.id.tv_me_home);
        holder.noMsgView = (TextView)view.findViewById(R.id.tv_no_msg);
        holder.msgCountView = (TextView)view.findViewById(R.id.tv_msg_count);
        holder.msgUnitView = (TextView)view.findViewById(R.id.tv_msg_unit);
        holder.newMsgView = (TextView)view.findViewById(R.id.tv_new_msg);
        holder.arrowView = (ImageView) view.findViewById(R.id.iv_access);
        holder.msgCountLayout = (RelativeLayout) view.findViewById(R.id.relative_layout_msg_count);
        return holder;
    }

    public void bindView(String mac, MeHomeHolder holder){
        // The fetch is tied to being connected to this device's network; other devices only
        // refresh their counts.
        if (NetworkUtil2.getCurrentMac(context).equals(mac)) {
            AlarmMediaManager.getInstance().fetchAlarmImageList(context,mac);
        }
        //refresh msg
        new MeHomeLoadTask(this,holder,mac).execute();
    }

    public View getView(){
        return view;
    }

}
