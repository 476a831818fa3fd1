/*
 * Listens to an animation on behalf of a RyfitActivity. Only the end event does any work: it
 * builds an anti-aliased Paint with 18sp text in the default black colour, using the activity's sp
 * conversion and resources. The start, repeat and cancel callbacks are empty.
 */
package com.meizu.lifekit.devices.ryfit;

import android.animation.Animator;
import android.graphics.Paint;

import com.meizu.lifekit.R;

class AnimatorEndListener implements Animator.AnimatorListener
{

    /**
     * The owning screen, which supplies the sp-to-pixel conversion and the colour resources.
     */
    final RyfitActivity activity;

    AnimatorEndListener(RyfitActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onAnimationCancel(Animator animation)
    {
        // No action needed on cancel.
    }

    @Override
    public void onAnimationRepeat(Animator animation)
    {
        // Intentionally left blank.
    }

    @Override
    public void onAnimationEnd(Animator animation)
    {
        Paint tbPaint = new Paint();
        tbPaint.setAntiAlias(true);
        // The activity's spToPx converts 18sp to pixels, so the size follows the device's font
        // scale.
        tbPaint.setTextSize(activity.spToPx(18));
        tbPaint.setColor(activity.getResources().getColor(R.color.default_black));
    }

    @Override
    public void onAnimationStart(Animator animation)
    {
    }

}
