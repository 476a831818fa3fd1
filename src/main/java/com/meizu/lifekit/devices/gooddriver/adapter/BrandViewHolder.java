/*
 * Holds the icon and name views of one brand row; BrandListAdapter stores it as that row's tag.
 */
package com.meizu.lifekit.devices.gooddriver.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class BrandViewHolder {
    ImageView icon;
    TextView name;

    final BrandListAdapter adapter;

    BrandViewHolder(BrandListAdapter adapter){
        this.adapter=adapter;
    }
}
