/*
 * Shows a Bluetooth light's name and switch on a card. The constructor inflates the layout and
 * takes the default Bluetooth adapter. getViewHolder wires the switch to an XlightSwitchListener
 * and the switch area to this card. bindView records the mac and starts an XlightNameLoader task
 * for it.
 */
package com.meizu.lifekit.home.cards;

import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meizu.lifekit.R;
import com.meizu.lifekit.utils.widget.Switch;

/**
 * Base ui for Xlight
 */
public class XlightCard implements View.OnClickListener{
    Context context;
    private View view;
    String mac;
    BluetoothAdapter adapter;

    public XlightCard(Context context) {
        this.context = context;
        this.view = LayoutInflater.from(context).inflate(R.layout.card_xlight, null);
        // getDefaultAdapter returns null on hardware without Bluetooth, so adapter may be null.
        adapter = BluetoothAdapter.getDefaultAdapter();
    }

    public XlightViewHolder getViewHolder(){
        XlightViewHolder holder = new XlightViewHolder();
        holder.switchView = (Switch)view.findViewById(R.id.xlight_switch);
        holder.container = (LinearLayout)view.findViewById(R.id.xlight_switch_area);
        holder.nameView = (TextView)view.findViewById(R.id.xlight_name);
        holder.iconView = (ImageView)view.findViewById(R.id.xlight_image);
        holder.container.setOnClickListener(this);
        holder.switchView.setOnCheckedChangeListener(new XlightSwitchListener(this, holder));
        return holder;
    }

    public void bindView(XlightViewHolder holder, String mac) {
        // Overwritten on each bind, so the card keeps only the last bound device's mac.
        this.mac = mac;
        new XlightNameLoader(XlightCard.this, holder, mac).execute();
    }


    public View getView(){
        return this.view;
    }

    @Override
    public void onClick(View v) {

    }
}
