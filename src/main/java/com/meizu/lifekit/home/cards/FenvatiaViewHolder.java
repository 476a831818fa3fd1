/*
 * Holds the weight card's name and value text views, which FenvatiaLoader fills.
 */
package com.meizu.lifekit.home.cards;

import android.widget.TextView;

public class FenvatiaViewHolder {
    TextView nameView;
    TextView valueView;
}
