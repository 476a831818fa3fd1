/*
 * Click handler for one trouble-code row. It expands or collapses the row's detail text, swaps the
 * arrow icon to match, and then asks the owning adapter to refresh the list.
 */
package com.meizu.lifekit.devices.gooddriver.detect;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.meizu.lifekit.R;

class ItemToggleListener implements View.OnClickListener {

    final TroubleResultAdapter adapter;
    final TextView detailView;
    final ImageView arrowView;

    ItemToggleListener(TroubleResultAdapter adapter, TextView detailView, ImageView arrowView){
        this.adapter = adapter;
        this.detailView = detailView;
        this.arrowView = arrowView;
    }
    @Override
    public void onClick(View v) {

        // GONE and INVISIBLE both count as collapsed, so either one opens the detail and shows the
        // up arrow; a visible detail is hidden with GONE and shows the down arrow.
        if(this.detailView.getVisibility()==View.GONE||this.detailView.getVisibility()==View.INVISIBLE){
            this.arrowView.setImageDrawable(this.adapter.activity.getResources().getDrawable(R.drawable.up_trouble_error));
            this.detailView.setVisibility(View.VISIBLE);
        }else if(this.detailView.getVisibility()==View.VISIBLE){
            this.arrowView.setImageDrawable(this.adapter.activity.getResources().getDrawable(R.drawable.down_trouble_error));
            this.detailView.setVisibility(View.GONE);
        }
        this.adapter.notifyDataSetChanged();
    }
}
