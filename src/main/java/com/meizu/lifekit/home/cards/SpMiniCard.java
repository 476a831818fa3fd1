/*
 * Builds a card for a mini plug. The constructor inflates the layout and keeps the context weakly,
 * and getViewHolder wires the switch to an SpMiniCheckListener. bindView starts an SpMiniDataTask
 * that fills the holder off the UI thread. Tasks read the context through contextRef and get null
 * once it has been collected.
 */
package com.meizu.lifekit.home.cards;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meizu.lifekit.R;
import com.meizu.lifekit.utils.widget.Switch;

import java.lang.ref.WeakReference;

/**
 * SpMini card view
 */
public class SpMiniCard implements View.OnClickListener{
    /**
     * A weak reference does not keep the context from being collected, so readers must allow for
     * null.
     */
    WeakReference<Context> contextRef;
    private View view;

    public SpMiniCard(Context context){
        contextRef = new WeakReference<Context>(context);
        view = LayoutInflater.from(context).inflate(R.layout.card_spmini, null);
    }

    public View getView(){
        return this.view;
    }

    public SpMiniViewHolder getViewHolder(final String mac){
        SpMiniViewHolder holder = new SpMiniViewHolder();
        holder.iconView = (ImageView)view.findViewById(R.id.iv_sp_mini_image);
        holder.nameView = (TextView)view.findViewById(R.id.tv_sp_mini_name);
        holder.switchView = (Switch)view.findViewById(R.id.switch_sp_mini);
        holder.switchArea = (LinearLayout) view.findViewById(R.id.sp_mini_switch_area);
        holder.switchArea.setOnClickListener(this);
        // From here on, every checked change sends a command; the data task detaches this listener
        // while it applies the stored state.
        holder.switchView.setOnCheckedChangeListener(new SpMiniCheckListener(this, holder, mac));
        return holder;
    }

    public void bindView(String mac, SpMiniViewHolder holder){
        SpMiniDataTask task = new SpMiniDataTask(this, holder, mac);
        task.execute();
    }

    @Override
    public void onClick(View v) {

    }
}
