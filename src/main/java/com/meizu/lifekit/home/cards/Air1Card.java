/*
 * Builds an Air1 card from one inflated layout. createViewHolder maps its widgets onto the generic
 * CardViewHolder, and bind starts three independent tasks on the same holder: loading the
 * broadlink device, the stored Air1 reading and the weather. The tasks finish in no fixed order.
 * In Air1LoadTask, the selected flag chooses bright or dim opacity, and contextRef lets that task
 * skip filling text once the reference is cleared.
 */
package com.meizu.lifekit.home.cards;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.meizu.lifekit.R;
import com.meizu.lifekit.entity.broadlink.BlDevice;

import java.lang.ref.WeakReference;

public class Air1Card {
    boolean selected = false;
    WeakReference<Context> contextRef;
    BlDevice device;
    Context context;
    private View view;

    public Air1Card(Context context) {
        this.context = context;
        contextRef = new WeakReference<Context>(context);
        view = LayoutInflater.from(context).inflate(R.layout.card_air1, null);

    }

    public CardViewHolder getViewHolder() {
        CardViewHolder holder = new CardViewHolder();
        // Widgets go into generic slots: temperature goes to valueView and humidity to extraView,
        // with their units in unitView and footerView.
        holder.labelView = (TextView) view.findViewById(R.id.tv_air_quality_title);
        holder.icon = (ImageView) view.findViewById(R.id.iv_icon);
        holder.nameView = (TextView) view.findViewById(R.id.tv_air_name);
        holder.detailView = (TextView) view.findViewById(R.id.tv_air_quality_index);
        holder.valueView = (TextView) view.findViewById(R.id.tv_temperature);
        holder.unitView = (TextView) view.findViewById(R.id.tv_temperture_unit);
        holder.extraView = (TextView) view.findViewById(R.id.tv_humidity);
        holder.footerView = (TextView) view.findViewById(R.id.tv_humidity_unit);
        return holder;
    }

    public void bindView(String mac, CardViewHolder holder) {
        new LoadBroadlinkDeviceTask(Air1Card.this,holder,mac).execute();
        new Air1LoadTask(Air1Card.this,holder,mac).execute();
        new LoadWeatherTask(holder).execute();


    }

    public View getView() {
        return view;
    }
}
