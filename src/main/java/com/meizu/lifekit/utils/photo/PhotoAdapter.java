/*
 * Binds a list of PhotoItem paths to grid cells, each a PhotoViewHolder built from
 * photo_grid_item. The list is kept by reference, not copied, so changes the activity makes to it
 * show up in getItemCount and binding.
 */
package com.meizu.lifekit.utils.photo;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.meizu.lifekit.R;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class PhotoAdapter extends RecyclerView.Adapter {

    private List<PhotoItem> photos;
    /**
     * Read when holders are created, so it must be set before the adapter is attached; holders
     * made earlier keep a null listener and ignore taps.
     */
    private PhotoClickListener clickListener;

    public PhotoAdapter(List<PhotoItem> photos) {
        this.photos = photos;
    }

    @Override
    public int getItemCount() {
        return photos.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int position) {
        return inflateViewHolder(viewGroup, position);
    }

    @Override
    public void onViewRecycled(RecyclerView.ViewHolder holder) {
        clearThumbnail((PhotoViewHolder)holder);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindThumbnail((PhotoViewHolder) holder, position);
    }

    public void setClickListener(PhotoClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public void clearThumbnail(PhotoViewHolder viewHolder) {
        // Dropping the bitmap on recycle leaves the reused cell holding no reference to its old
        // image.
        if (viewHolder.thumbnail != null) {
            viewHolder.thumbnail.setImageBitmap(null);
        }
        super.onViewRecycled(viewHolder);
    }

    public void bindThumbnail(PhotoViewHolder holder, int position) {
        PhotoItem photo = photos.get(position);
        //显示图片
        ImageLoader.getInstance().displayImage("file://" + photo.path, holder.thumbnail);
    }

    public PhotoViewHolder inflateViewHolder(ViewGroup parent, int position) {
        // The int argument is not used; every cell comes from the same layout, inflated without a
        // parent.
        View view = View.inflate(parent.getContext(), R.layout.photo_grid_item, null);
        return new PhotoViewHolder(view, clickListener);
    }

}
