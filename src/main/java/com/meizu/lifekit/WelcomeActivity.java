/*
 * Shows three inflated welcome pages in a ViewPager through WelcomePagerAdapter; the enter button
 * on the last page leaves this screen. The page views are kept in fields so onDestroy can release
 * the image in each page's iv view.
 */
package com.meizu.lifekit;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.List;

public class WelcomeActivity extends Activity {

    /**
     * Order matters: WelcomePagerAdapter wires the enter button only on the view at index 2 of
     * this list.
     */
    private List<View> pages = new ArrayList<>();

    private View firstPage;
    private View secondPage;
    private View thirdPage;

    private void setupPages() {
        LayoutInflater layoutInflater = this.getLayoutInflater();
        LayoutInflater layoutInflater2 = LayoutInflater.from(this);
        // Pages are inflated with no parent. The adapter attaches each one to the pager container
        // when its position is instantiated.
        this.firstPage = layoutInflater2.inflate(R.layout.layout_welcome_first_page, null);
        this.secondPage = layoutInflater2.inflate(R.layout.layout_welcome_sec_page, null);
        this.thirdPage = layoutInflater2.inflate(R.layout.layout_welcome_third_page, null);

        this.pages.add(this.firstPage);
        this.pages.add(this.secondPage);
        this.pages.add(this.thirdPage);

        // view_pager comes from the content view, so setupPages must run after setContentView, as
        // onCreate does.
        ViewPager viewPager = (ViewPager) this.findViewById(R.id.view_pager);
        WelcomePagerAdapter adapter = new WelcomePagerAdapter(this, this.pages);
        viewPager.setAdapter(adapter);
    }

    /**
     * Clears the drawable's callback, then the bitmap and background, so the view no longer
     * references its images.
     */
    private void releaseImage(ImageView iv) {
        Drawable drawable = iv.getDrawable();
        if (drawable != null) {
            drawable.setCallback(null);
        }
        iv.setImageBitmap(null);
        iv.setBackground(null);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_new_welcome);
        setupPages();
    }

    @Override
    protected void onDestroy() {
        // Relies on setupPages having run, so all three page fields are set and each page layout
        // contains an iv view.
        ImageView iv1 = (ImageView) firstPage.findViewById(R.id.iv);
        ImageView iv2 = (ImageView) secondPage.findViewById(R.id.iv);
        ImageView iv3 = (ImageView) thirdPage.findViewById(R.id.iv);
        releaseImage(iv1);
        releaseImage(iv2);
        releaseImage(iv3);
        super.onDestroy();
    }
}
