/*
 * Card for a plug with an on/off switch and a power reading. The constructor inflates the layout
 * and prepares a one-decimal formatter; getViewHolder wires the switch, area and progress bar
 * views and attaches a Sp2CheckedChangeListener bound to the MAC, so each toggle starts a switch
 * task. bindView starts two background tasks, one for the plug data and one for current power; the
 * power task reads the shared on flag and formatter to decide what to show.
 */
package com.meizu.lifekit.home.cards;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meizu.lifekit.R;
import com.meizu.lifekit.utils.widget.BarProgressView;
import com.meizu.lifekit.utils.widget.Switch;

import java.lang.ref.WeakReference;
import java.text.DecimalFormat;

public class Sp2Card implements View.OnClickListener {
	/**
	 * Checked by Sp2PowerLoadTask before it shows a reading.
	 */
	WeakReference<Context> contextRef;
	DecimalFormat formatter;
	/**
	 * While false the power task shows "0" instead of the stored reading.
	 */
	boolean on = false;
	Context context;
	// 声明并new一个View 为整张卡片的View ,以便后面调用
	private View view;

	public Sp2Card(Context context) {
		contextRef = new WeakReference<Context>(context);

		this.view = View.inflate(context, R.layout.card_sp2, null);

		// At most one decimal: 12.34 formats as "12.3" and 7.0 as "7".
		formatter = new DecimalFormat("###.#");
		this.context = context;
	}

	public View getView() {
		return view;
	}

	/**
	 * Creates a new holder each call; the listener captures this holder and mac, so the switch
	 * acts on the MAC passed here.
	 */
	public Sp2ViewHolder getViewHolder(String mac) {
        Sp2ViewHolder holder = new Sp2ViewHolder();
        Typeface tf = Typeface.createFromAsset(this.context.getAssets(), "fonts/DINPro-Regular.otf");

        holder.icon = (ImageView) view.findViewById(R.id.iv_sp2_image);
        holder.nameView = (TextView) view.findViewById(R.id.tv_sp2_name);
        holder.switchView = (Switch) view.findViewById(R.id.switch_sp2);
        holder.areaView = ((LinearLayout) view.findViewById(R.id.sp2_switch_area));
        holder.valueView = (TextView) view.findViewById(R.id.tv_sp2_current_power);
        holder.detailView = (TextView) view.findViewById(R.id.tv_unit);
        holder.progressView = ((BarProgressView) view.findViewById(R.id.sp2_bar_progress));
        holder.progressView.setGradientColors(R.color.sp2_bar_progress_start_color, R.color.sp2_bar_progress_end_color);
        holder.valueView.setTypeface(tf);
        holder.areaView.setOnClickListener(this);
        holder.switchView.setOnCheckedChangeListener(new Sp2CheckedChangeListener(this, holder, mac));
        holder.switchView.setOnClickListener(this);

        return holder;
    }

    public void bindView(final String mac, final Sp2ViewHolder holder) {
        new Sp2DataTask(this, holder, mac).execute(new Void[0]);
        new Sp2PowerLoadTask(this, holder, mac).execute(new Void[0]);
    }

	@Override
	public void onClick(View v) {

	}
}
