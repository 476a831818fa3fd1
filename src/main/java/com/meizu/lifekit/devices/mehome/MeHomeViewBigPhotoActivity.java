/*
 * Full-screen pager for a list of MeHomePic objects passed in the "uri_list" extra, opening at the
 * "position" extra. The title shows the first photo's capture time as yyyy-MM-dd HH:mm. The
 * page-change callbacks are empty, so the title stays the same while the user swipes.
 */
package com.meizu.lifekit.devices.mehome;

import android.os.Bundle;
import android.support.v4.view.ViewPager;

import com.meizu.lifekit.R;
import com.meizu.lifekit.base.BaseActivity2;
import com.meizu.lifekit.utils.common.TimeFormatter;
import com.meizu.statsapp.UsageStatsProxy;

import java.util.List;

/**
 * 展示大图
 */
public class MeHomeViewBigPhotoActivity extends BaseActivity2 implements ViewPager.OnPageChangeListener {
	private ViewPager viewPager;
	private int startPosition;
	List<MeHomePic> photos;

	private void initViewPager() {
		setTitleText(TimeFormatter.format(photos.get(0).getTime(), "yyyy-MM-dd HH:mm"));
		viewPager = (ViewPager) findViewById(R.id.view_pager);
		// The adapter gets the activity itself and works from its photos field, so photos must be
		// set before this call.
		viewPager.setAdapter(new MeHomeBigPhotoAdapter(this));
		viewPager.setCurrentItem(startPosition);
		viewPager.setOnPageChangeListener(this);
	}

	@Override
	public void initTitleBar() {
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageSelected(int position) {
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentLayout(R.layout.activity_me_home_view_big_photo);
		startPosition = getIntent().getIntExtra("position", 0);
		photos = getIntent().getParcelableArrayListExtra("uri_list");
		// Closes at once when the list is missing or empty; this keeps photos.get(0) in
		// initViewPager from running on an empty list.
		if (photos == null || photos.size() < 1) {
			finish();
			return;
		}
		initViewPager();
	}

	@Override
	protected void onDestroy() {
		// Null when onCreate finished early, so both references are checked before cleanup.
		if (viewPager != null) {
			viewPager.removeAllViews();
			viewPager.destroyDrawingCache();
		}
		if (photos != null) {
			photos.clear();
			photos = null;
		}
		super.onDestroy();
	}

	@Override
	protected void onStart() {
		super.onStart();
		UsageStatsProxy.getInstance(this, true).onPageStart(simpleName);
	}

	@Override
	protected void onStop() {
		UsageStatsProxy.getInstance(this, true).onPageStop(simpleName);
		super.onStop();
	}
}
