/*
 * Pages through activity.photos in a ViewPager, showing each photo full size through ImageLoader
 * with a progress bar, and adding a play button for entries that have a thumbUri. Page views come
 * from a fixed pool of four that are reused by position modulo 4, and BigPhotoLoadingListener
 * hides the bar once the load for the page's URI completes.
 */
package com.meizu.lifekit.devices.mehome;

import android.support.v4.view.PagerAdapter;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.meizu.lifekit.R;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

class MeHomeBigPhotoAdapter extends PagerAdapter {
	/**
	 * Four page layouts are inflated once; positions fewer than four apart map to different views,
	 * which covers the current page and its neighbours on either side.
	 */
	private List<View> views;
    final MeHomeViewBigPhotoActivity activity;
	

 public MeHomeBigPhotoAdapter(MeHomeViewBigPhotoActivity activity) {
        super();
        views = new ArrayList<View>();
        this.activity = activity;
        for (int i = 0; i < 4; i++) {
            View pageView = LayoutInflater.from(activity).inflate(R.layout.layout_view_big_photo, null);
            if (views != null)
                views.add(pageView);
        }

    }
	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		// Only position modulo 4 matters; it picks which pooled view to detach.
		container.removeView(views.get(position % 4));
	}

	@Override
	public int getCount() {
		// Reads the activity's list at call time, so a change to photos needs notifyDataSetChanged
		// before the pager sees it.
		return activity.photos != null ? activity.photos.size() : 0;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
        View pageView = views.get(position % 4);
        final MeHomePic photo = activity.photos.get(position);
        // A pooled view may still be attached from an earlier position; it is detached first,
        // because addView throws for a view that already has a parent.
        ViewParent parent = pageView.getParent();
        if (parent != null && (parent instanceof ViewGroup))
             ((ViewGroup) parent).removeView(pageView);
        final String uri = photo.getUri();
        final ImageView imageChangesView = (ImageView) pageView.findViewById(R.id.iv_big_photo);
        final ImageView imageToPlayView = (ImageView) pageView.findViewById(R.id.iv_play);
        final ProgressBar progressBar = (ProgressBar) pageView.findViewById(R.id.progress_bar);
        // Clears the previous photo and shows the bar, so a reused view does not show the old
        // image while the new one loads.
        imageChangesView.setImageBitmap(null);
        progressBar.setVisibility(View.VISIBLE);
        ImageLoader.getInstance().displayImage(uri, imageChangesView, new BigPhotoLoadingListener(this, uri, progressBar));
        // The play button appears only when thumbUri is set, since that is the video address
        // BigPhotoPlayClickListener opens.
        if (!TextUtils.isEmpty(photo.getThumbUri())) {
            imageToPlayView.setVisibility(View.VISIBLE);
            //这里控制play按钮是否显示;
            imageToPlayView.setOnClickListener(new BigPhotoPlayClickListener(this, photo));
        } else {
            imageToPlayView.setVisibility(View.GONE);
        }
        container.addView(pageView);
        // Returning the view itself makes it the page key, and isViewFromObject matches that key
        // by identity.
        return pageView;
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
	    return view == object;
	}

}
