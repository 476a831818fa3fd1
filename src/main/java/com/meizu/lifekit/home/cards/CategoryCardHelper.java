/*
 * Shows a category card. The card layout is inflated once at construction, and createViewHolder
 * binds its image and name views. loadCategory starts a LoadCategoryTask that finds the category
 * by its value and fills that holder, and every task shares one imageListener.
 */
package com.meizu.lifekit.home.cards;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.meizu.lifekit.R;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

public class CategoryCardHelper {
    /**
     * Created by the field initialiser, so it exists before the constructor body runs and is the
     * same instance for every load.
     */
    ImageLoadingListener imageListener = new CategoryImageListener(this);

    private Context context;
    private View cardView;

    public CategoryCardHelper(Context context) {
        this.context = context;
        cardView = LayoutInflater.from(this.context).inflate(R.layout.card_category, null);
    }

    public CategoryViewHolder getViewHolder() {
        CategoryViewHolder holder = new CategoryViewHolder();
        holder.icon = (ImageView) cardView.findViewById(R.id.iv_category_image);
        holder.name = (TextView) cardView.findViewById(R.id.tv_category_name);
        return holder;
    }

    public void bindView(String value, CategoryViewHolder viewHolder) {
        // Returns at once; the holder is filled later on the main thread and stays as it was if no
        // category matches.
        new LoadCategoryTask(this, viewHolder, value).execute();
    }

    public View getView() {
        return cardView;
    }
}
