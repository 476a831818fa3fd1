/*
 * Home card for a camera-type device that shows how many new messages it has. The constructor
 * inflates the layout and takes the command object from the KanjiawangJfgManager singleton.
 * bindView starts a KanJiaWangLoadTask. That task resolves the device and its stored data, calls
 * requestMsgList, and then fills the holder from getViewHolder. MsgListCallback, when it succeeds,
 * writes the message count into the data and stores the message list on this card.
 */
package com.meizu.lifekit.home.cards;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talririo.jfglibrary.entity.JfgDevice;
import com.talririo.jfglibrary.msgpack.JfgMsgpack;
import com.talririo.publicApi.JfgCommand;
import com.meizu.lifekit.R;
import com.meizu.lifekit.devices.jiafeigou.config.KanjiawangJfgManager;
import com.meizu.lifekit.entity.jiafeigou.KanJiaWangData;

import java.util.ArrayList;

public class KanJiaWangCard {
    static final String TAG =  KanJiaWangCard.class.getSimpleName();
    JfgDevice jfgDevice;
    /**
     * The last count shown. It starts at 0 and is copied from KanJiaWangData in
     * KanJiaWangLoadTask.showResult.
     */
    int msgCount;
    JfgCommand jfgCommand;
    KanjiawangJfgManager configManager;
    Context context;
    private View cardView;
    /**
     * Replaced by MsgListCallback on each successful reply. currentMsg holds the last entry whose
     * cid matched this device.
     */
    ArrayList<JfgMsgpack.MsgData> msgList;
    JfgMsgpack.MsgData currentMsg;


    public KanJiaWangCard(Context context){
        this.context=context;
        cardView= LayoutInflater.from(this.context).inflate(R.layout.card_kan_jia_wang,null);
        configManager=  KanjiawangJfgManager.getInstance(context);
        // The command may be null here; KanJiaWangLoadTask reloads it from the manager in that
        // case.
        jfgCommand=configManager.loadCommand();
        msgCount =0;
    }



     /**
      * A true status gives every card view an opacity of 1.0; false dims all seven views to 0.4.
      */
     void setViewsAlpha(KanJiaWangHolder  holder, boolean status) {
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

     void requestMsgList(String cid,KanJiaWangData data) {
        com.meizu.lifekit.utils.common.Logger2.log(TAG, "mJfgCommand.isConnected() = " + jfgCommand.isConnected());
        // The request goes out only when the command is both connected and logged in. Otherwise
        // nothing is asked and the data keeps the count it already had.
        if (jfgCommand.isConnected() && jfgCommand.isLogined()){
            jfgCommand.getMsgList(new MsgListCallback(this,cid,data));
        }
    }

    public KanJiaWangHolder getViewHolder(){
        // A new holder with fresh findViewById lookups is built on every call. All of them point
        // at the same views of cardView.
        KanJiaWangHolder holder=new KanJiaWangHolder(this);

        holder.iconView = (ImageView) cardView.findViewById(R.id.iv_kan_jia_wang);
        holder.titleView = (TextView) cardView.findViewById(R.id.tv_kan_jia_wang);
        holder.noMsgView = (TextView) cardView.findViewById(R.id.tv_no_msg);
        holder.msgCountView = (TextView) cardView.findViewById(R.id.tv_msg_count);
        holder.msgUnitView = (TextView) cardView.findViewById(R.id.tv_msg_unit);
        holder.newMsgView = (TextView) cardView.findViewById(R.id.tv_new_msg);
        holder.arrowView = (ImageView) cardView.findViewById(R.id.iv_access);
        holder.msgCountLayout = (RelativeLayout) cardView.findViewById(R.id.relative_layout_msg_count);

        return holder;
    }

    public void bindView(String mac,KanJiaWangHolder holder){
        // The load runs asynchronously; the holder is filled in onPostExecute on the UI thread.
        new KanJiaWangLoadTask(this,holder,mac).execute();
    }

    public View getView(){
        return cardView;
    }
}
