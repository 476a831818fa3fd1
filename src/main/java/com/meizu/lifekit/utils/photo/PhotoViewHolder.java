/*
 * Holds one grid cell's ImageView and forwards taps on it to the PhotoClickListener given at
 * construction.
 */
package com.meizu.lifekit.utils.photo;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.meizu.lifekit.R;

public class PhotoViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
    public ImageView thumbnail;
    private PhotoClickListener clickListener;

    public PhotoViewHolder(View itemView, PhotoClickListener listener) {
        super(itemView);
        thumbnail = (ImageView) itemView.findViewById(R.id.photo_thumbnail);
        this.clickListener = listener;
        // Only the thumbnail is clickable, not the rest of the item view.
        thumbnail.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // With no listener the tap is ignored; otherwise the position passed on is the value of
        // d().
        if (clickListener != null) {
            clickListener.onItemClick(v, getPosition());
        }
    }
}
