/*
 * Shows the activity's photo list as swipeable full-screen pages, one page per photo. The
 * constructor inflates one page view for each photo up front. instantiateItem and destroyItem pick
 * a view by position modulo that count and attach it to, or detach it from, the pager container.
 * Each page starts an asynchronous image load and shows a progress bar, which
 * ProgressImageListener hides when that load completes. Page index 3 also gets a play button whose
 * VideoOpenListener opens the video screen.
 */
package com.meizu.lifekit.devices.jiafeigou.message;

import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.meizu.lifekit.R;
import com.meizu.lifekit.entity.jiafeigou.KanjiawangPic;
import com.meizu.lifekit.utils.common.Logger2;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

class BigPhotoPagerAdapter extends PagerAdapter {

    /**
     * Pre-inflated page views, one per photo, indexed by page position and reused each time a page
     * is instantiated again.
     */
    private List<View> views = new ArrayList<>();
    /**
     * Photo count taken once at construction. It is the modulus for picking views, so it does not
     * follow later changes to photoList, while getCount reads the list live.
     */
    private int count;
    final KjwViewBigPhotoActivity activity;

    public BigPhotoPagerAdapter(KjwViewBigPhotoActivity activity) {
        this.activity = activity;
        count = activity.photoList.size();
        Logger2.debug(activity.simpleName, "VIEW_AMOUNT = " + count);
        for (int i = 0; i < count; i++) {
            View view = LayoutInflater.from(activity.context).inflate(R.layout.layout_view_big_photo, null);
            if (views != null) {
                views.add(view);
            }
        }
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Only detaches the view. The view stays in the list, ready for the next instantiateItem
        // on this position.
        container.removeView(views.get(position % count));
    }

    @Override
    public int getCount() {
        return activity.photoList == null ? 0 : activity.photoList.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // While count equals the list size, position % count is just position; with 5 photos,
        // position 3 picks view 3.
        View view = views.get(position % count);
        KanjiawangPic kanjiawangPic = activity.photoList.get(position);
        // A reused view may still sit in a parent. It is detached first because ViewGroup.addView
        // below throws IllegalStateException for a child that already has a parent.
        ViewParent parent = view.getParent();
        if (parent != null && parent instanceof ViewGroup) {
            ((ViewGroup) parent).removeView(view);
        }
        String picUri = kanjiawangPic.getPicUri();
        ImageView imageView = (ImageView) view.findViewById(R.id.iv_big_photo);

        ImageView imageVideoOpen = (ImageView) view.findViewById(R.id.iv_play);

        final ProgressBar progressBar = (ProgressBar) view.findViewById(R.id.progress_bar);

        // Shown again on every bind, because an earlier completed load on this reused view may
        // have hidden it.
        progressBar.setVisibility(View.VISIBLE);
        ImageLoader.getInstance().displayImage(picUri, imageView, new ProgressImageListener(this, picUri, progressBar));

        // the fourth page is the video entry
        if (position == 3) {
            imageVideoOpen.setVisibility(View.VISIBLE);
            imageVideoOpen.setOnClickListener(new VideoOpenListener(this, kanjiawangPic));
        } else {
            imageVideoOpen.setVisibility(View.GONE);
        }
        container.addView(view);
        return view;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the page view itself as the key, so identity comparison is
        // enough.
        return view == object;
    }
}
