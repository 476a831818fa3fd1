/*
 * Card showing a device's name and last weight. The layout and DINPro typeface load once in the
 * constructor, getViewHolder finds the two views, and bindView starts a RyfitLoadTask that reads
 * both values from the database for the MAC and writes them into the holder.
 */
package com.meizu.lifekit.home.cards;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.widget.TextView;

import com.meizu.lifekit.R;

public class RyfitCard {
	static final String TAG = RyfitCard.class.getSimpleName();
	Context context;
	// 声明并new一个View 为整张卡片的View ,以便后面调用
	private View view;
	private Typeface typeface;

	public RyfitCard(Context context) {
		this.context = context;
		// 打气到具体的卡片view
		this.view = View.inflate(context, R.layout.card_ryfit_new, null);
		typeface = Typeface.createFromAsset(context.getAssets(), "fonts/DINPro-Regular.otf");
	}

	public View getView() {
		return view;
	}

	/**
	 * Each bind starts a new task; the holder must come from getViewHolder so its views exist.
	 */
	public void bindView(String mac, RyfitViewHolder holder) {
		RyfitLoadTask task = new RyfitLoadTask(this, mac, holder);
		task.execute();
	}

	public RyfitViewHolder getViewHolder() {
		RyfitViewHolder holder = new RyfitViewHolder();
		holder.nameView = (TextView) view.findViewById(R.id.tv_ryfit_nickname);
		holder.weightView = (TextView) view.findViewById(R.id.tv_last_weight);
		holder.weightView.setTypeface(typeface);
		return holder;
	}
}
