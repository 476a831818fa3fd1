/*
 * Plain holder for a card's icon and seven text views; the fields are package-visible so helpers
 * in this package can set them directly.
 */
package com.meizu.lifekit.home.cards;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * 卡片界面视图持有
 */
public class CardViewHolder {

    ImageView icon;
    TextView nameView;
    TextView valueView;
    TextView unitView;
    TextView detailView;
    TextView extraView;
    TextView labelView;
    TextView footerView;
}
