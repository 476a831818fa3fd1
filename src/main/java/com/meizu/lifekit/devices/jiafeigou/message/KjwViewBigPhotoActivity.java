/*
 * Pages through full-size pictures passed as the parcelable "uri_list" extra, starting at the
 * "position" extra, for the device named by "mac". The title shows the start picture's message
 * time. On each page change, the save action is hidden for items with a nonzero video time. A
 * missing or empty list shows a toast and closes the activity before the pager is built.
 */
package com.meizu.lifekit.devices.jiafeigou.message;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.talririo.jfglibrary.entity.JfgDevice;
import com.talririo.publicApi.JfgCommand;
import com.meizu.lifekit.R;
import com.meizu.lifekit.base.BaseActivity2;
import com.meizu.lifekit.entity.jiafeigou.KanjiawangPic;
import com.meizu.lifekit.utils.common.TimeFormatter;
import com.meizu.lifekit.utils.common.ToastUtil;
import com.meizu.statsapp.UsageStatsProxy;

import java.util.List;

public class KjwViewBigPhotoActivity extends BaseActivity2 implements ViewPager.OnPageChangeListener {


    List<KanjiawangPic> photoList;
    private int position;
    ViewPager viewPager;
    JfgDevice device;
    Context context;
    String mac;

    @Override
    public void initTitleBar() {
        setTitleAction(R.string.save, getResources().getColor(R.color.button_light), 1.0f, new SaveClickListener(this));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.activity_kjw_view_big_photo);
        position = getIntent().getIntExtra("position", 0);
        photoList = getIntent().getParcelableArrayListExtra("uri_list");
        mac = getIntent().getStringExtra("mac");
        context = this;
        device = JfgCommand.getCmd().getDevices().get(mac);
        // Leaving here means the pager is never built, so later code can assume at least one
        // picture and onDestroy finds viewPager null.
        if (photoList == null || photoList.size() < 1) {
            ToastUtil.showText(this, "mPictureUris = " + photoList);
            finish();
            return;
        }
        initPager();
    }


    @Override
    protected void onDestroy() {
        // Null when onCreate finished early because the list was missing or empty.
        if (viewPager != null) {
            viewPager.removeAllViews();
            viewPager.destroyDrawingCache();
        }
        if (photoList != null) {
            photoList.clear();
            photoList = null;
        }
        super.onDestroy();
    }

    private void initPager() {
        // Message times are multiplied by 1000L as a long, so 1500000000 becomes 1500000000000 for
        // the formatter. The title is set only once here and page changes do not rewrite it.
        long msgTime = photoList.get(position).getMsgTime() * 1000L;
        String dateString = TimeFormatter.formatTime(msgTime, "yyyy-MM-dd HH:mm:ss");
        setTitleText(dateString);
        viewPager = (ViewPager) findViewById(R.id.view_pager);
        viewPager.setAdapter(new BigPhotoPagerAdapter(this));
        viewPager.setCurrentItem(position);
        // Registered after setCurrentItem, so the jump to the start page does not call
        // onPageSelected.
        viewPager.setOnPageChangeListener(this);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // A nonzero video time marks a video item. Only items with 0 keep the save action visible.
        if (photoList.get(position).getVideoTime() != 0) {
            setTitleActionVisibility(View.GONE);
        } else {
            setTitleActionVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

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
