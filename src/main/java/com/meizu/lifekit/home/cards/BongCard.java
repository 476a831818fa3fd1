/*
 * Builds a card for a Bong band. It inflates the layout, opens the "Bong" shared preferences and
 * loads a font. createViewHolder gathers the widgets, applies the font to the step and heart-rate
 * figures, hides the heart-rate views when BongManager2 reports no heart-rate support and picks an
 * icon by product id. bind repeats the visibility and icon choice, so a reused holder follows
 * BongManager2's current answers, then starts a BongLoadTask, which reads the preferences and
 * calls setCardAlpha to dim the card when the band is not connected.
 */
package com.meizu.lifekit.home.cards;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.meizu.lifekit.R;
import com.meizu.lifekit.devices.bong.sync.BongManager2;

public class BongCard {

    Context context;
    /**
     * Read by BongLoadTask for the last measured heart rate.
     */
    SharedPreferences preferences;
    private View view;
    private final Typeface typeface;

    public BongCard(Context context) {
        this.context = context;
        view = LayoutInflater.from(context).inflate(R.layout.card_bong_new, null);
        preferences = context.getSharedPreferences("Bong", Context.MODE_PRIVATE);
        typeface=Typeface.createFromAsset(context.getAssets(),"fonts/DINPro-Regular.otf");
    }

    private void updateIcon(BongViewHolder holder) {
        // Each known product id selects its own drawable; any other id leaves whatever icon the
        // layout or an earlier call set.
        switch (BongManager2.getInstance().getProductId()) {
            //检测设备不同类型
            case 1538:
                holder.icon.setImageResource(R.drawable.ic_bong_xx);
                break;
            case 1539:
                holder.icon.setImageResource(R.drawable.ic_bong_2s);
                break;
            case 1540:
                holder.icon.setImageResource(R.drawable.ic_bong_2p);
                break;
            default:
                break;
        }
    }

    /**
     * Opaque when flag is true and 0.4 when false; BongLoadTask passes the connection state.
     */
    final void setCardAlpha(BongViewHolder holder,boolean flag){
        if(flag){
            holder.icon.setAlpha(1.0f);
            holder.name.setAlpha(1.0f);
            holder.stepNumber.setAlpha(1.0f);
            holder.heartRateUnit.setAlpha(1.0f);
            holder.heartRate.setAlpha(1.0f);
            holder.heartRateNumber.setAlpha(1.0f);
            holder.stepUnit.setAlpha(1.0f);
            holder.step.setAlpha(1.0f);
        }else{
            holder.icon.setAlpha(0.4f);
            holder.name.setAlpha(0.4f);
            holder.stepNumber.setAlpha(0.4f);
            holder.heartRateUnit.setAlpha(0.4f);
            holder.heartRate.setAlpha(0.4f);
            holder.heartRateNumber.setAlpha(0.4f);
            holder.stepUnit.setAlpha(0.4f);
            holder.step.setAlpha(0.4f);
        }
    }

    public BongViewHolder getViewHolder() {
        BongViewHolder holder = new BongViewHolder();
        holder.heartRateLayout=(RelativeLayout) view.findViewById(R.id.r_layout_heart_rate);
        holder.divider=view.findViewById(R.id.dividing);
        holder.stepLayout=(RelativeLayout) view.findViewById(R.id.r_layout_bong_step);
        holder.icon = (ImageView) view.findViewById(R.id.iv_card_bong);
        holder.name = (TextView) view.findViewById(R.id.tv_card_bong_name);
        holder.heartRateNumber = (TextView) view.findViewById(R.id.tv_heart_rate_number);
        holder.heartRateUnit = (TextView) view.findViewById(R.id.tv_heart_rate_unit);
        holder.heartRate = (TextView) view.findViewById(R.id.tv_heart_rate);
        holder.stepNumber = (TextView) view.findViewById(R.id.tv_step_number);
        holder.stepUnit = (TextView) view.findViewById(R.id.tv_step_unit);
        holder.step = (TextView) view.findViewById(R.id.tv_step);
        holder.heartRateNumber.setTypeface(typeface);
        holder.stepNumber.setTypeface(typeface);
        // Without heart-rate support, the heart-rate block and divider are set to GONE, so they
        // take no space in the layout.
        if(!BongManager2.getInstance().isHeartRateSupported()){
            holder.heartRateLayout.setVisibility(View.GONE);
            holder.divider.setVisibility(View.GONE);
            holder.heartRateNumber.setVisibility(View.GONE);
            holder.heartRateUnit.setVisibility(View.GONE);
            holder.heartRate.setVisibility(View.GONE);
        }
        updateIcon(holder);
        return holder;
    }

    public void bindView(String mac, BongViewHolder holder) {
        // Both branches are needed, because a holder hidden earlier must become visible again once
        // support is reported.
        if(!BongManager2.getInstance().isHeartRateSupported()){
            holder.heartRateLayout.setVisibility(View.GONE);
            holder.divider.setVisibility(View.GONE);
            holder.heartRateNumber.setVisibility(View.GONE);
            holder.heartRateUnit.setVisibility(View.GONE);
            holder.heartRate.setVisibility(View.GONE);
        }else{
            holder.heartRateLayout.setVisibility(View.VISIBLE);
            holder.divider.setVisibility(View.VISIBLE);
            holder.heartRateNumber.setVisibility(View.VISIBLE);
            holder.heartRateUnit.setVisibility(View.VISIBLE);
            holder.heartRate.setVisibility(View.VISIBLE);
        }
        updateIcon(holder);
        // The stored name, steps and heart rate appear only when this task finishes.
        new BongLoadTask(BongCard.this, mac, holder).execute();
    }

    public View getView() {
        return view;
    }
}
