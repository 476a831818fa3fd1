/*
 * Name and weight views of one card, filled by RyfitLoadTask.
 */
package com.meizu.lifekit.home.cards;

import android.widget.TextView;

public class RyfitViewHolder {
	TextView nameView;
	TextView weightView;
}
