/*
 * Views of the router card that MeizuRouterMiniCard fills and updates.
 */
package com.meizu.lifekit.home.cards;

import android.widget.ImageView;
import android.widget.TextView;

public class RouterMiniViewHolder {
	ImageView logoView;
	TextView nameView;
	TextView speedNumberView;
	TextView speedUnitView;
	
}
