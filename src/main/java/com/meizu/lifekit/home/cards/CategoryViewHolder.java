/*
 * Holds the category card's image and name views.
 */
package com.meizu.lifekit.home.cards;

import android.widget.ImageView;
import android.widget.TextView;

public class CategoryViewHolder {
    public ImageView icon;
    public TextView name;
}
