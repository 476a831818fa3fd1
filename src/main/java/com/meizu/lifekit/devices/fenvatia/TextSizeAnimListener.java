/*
 * Animator listener that acts only when an animation ends; the start, repeat and cancel callbacks
 * are empty.
 */
package com.meizu.lifekit.devices.fenvatia;

import android.animation.Animator;
import android.graphics.Paint;

import com.meizu.lifekit.R;

class TextSizeAnimListener implements Animator.AnimatorListener {
    final FenvatiaActivity activity;

    TextSizeAnimListener(FenvatiaActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationCancel(Animator animation) {
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // On end it configures a Paint with anti-aliasing, an 18sp text size converted to pixels
        // by the activity's spToPx, and the default_black color from resources.
        Paint bfRect = new Paint();
        bfRect.setAntiAlias(true);
        bfRect.setTextSize(this.activity.spToPx(18));
        bfRect.setColor(this.activity.getResources().getColor(R.color.default_black));

    }

    @Override
    public void onAnimationRepeat(Animator animation) {
    }

    @Override
    public void onAnimationStart(Animator animation) {
    }
}
