/*
 * Tracks an animation as a 0-to-1 percent that can reverse direction midway and still pass through
 * the same positions both ways. startScroll picks the direction and runs an Android Scroller over
 * a fixed 0-to-10000 range. computeScroll, called once per frame, maps the scroller's position
 * onto mCurScrollPercent. computePercent then reads that value as is when moving forward, or as 1
 * minus it when moving backward. On a mid-scroll reversal the new run lasts only as long as the
 * old one had run, so both directions trace the same span.
 */
package com.yunos.tv.lib.ali_tvsharelib.all.utils;

import android.content.Context;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;
import android.widget.Scroller;

/**
 * <p>
 * 滚动的位置信息, 可以保证滚动到正向和逆向的时候, 总是相同的位置. <br>
 * <br>
 * 当Scroll在滚动过程中改变方向时, 剩余的时间为已经滚动过的时间, 而不是全部的duration. <br>
 * <br>
 * 另外, 可以获得当前滚动的百分比: 正向时为CurScrollPercent, 逆向时为1-CurScrollPercent. <br>
 * <br>
 * </p>
 */
public class SymmetryScroller {
    /** 其Ctx. */
    private Context mCtx;

    /** 是否是正向. */
    private boolean mIsPositive;

    /** 起始的百分比. */
    private float mStartScrollPercent;

    /** 当前百分比. */
    private float mCurScrollPercent;

    /** 滚动的持续时间. */
    private int mDuration;

    /** 上一次调用computePercent时的返回值. */
    private float mLastComputelPercent;

    /** 内部使用. */
    private Scroller mScroller;

    /** 内部使用: 是否需要更新. */
    private boolean mNeedUpdate;


    public SymmetryScroller(Context ctx, int duration) {
        AssertEx.logic(ctx != null);
        AssertEx.logic(duration > 0);

        mCtx = ctx;
        mDuration = duration;
    }

    /**
     * 返回TAG.
     * 
     * @return 当前实例的TAG
     */
    private String tag() {
        return LogEx.tag(this);
    }

    /**
     * 按照当前的方向来计算当前百分比.
     * 
     * @return
     */
    public float computePercent() {
        // The result is cached so getLastComputePercent can return it later without recomputing.
        mLastComputelPercent = mIsPositive ? mCurScrollPercent : (1 - mCurScrollPercent);
        return mLastComputelPercent;
    }

    /**
     * 根据当前时间,来更新当前的百分比.
     */
    public void computeScroll() {
        // isFinished is checked before computeScrollOffset, so the frame that reaches the end
        // still updates the percent. For example, with mStartScrollPercent 0.3 and the scroller
        // halfway (currX 5000 of finalX 10000), the percent becomes 0.3 + 0.7 * 0.5 = 0.65.
        boolean isScrolling = ((mScroller != null) && (!mScroller.isFinished()));
        if (isScrolling) {
            // 更新当前的滚动时间流逝百分比
            mScroller.computeScrollOffset();

            // 计算当前的百分比
            mCurScrollPercent = mStartScrollPercent + (1 - mStartScrollPercent) * mScroller.getCurrX()
                    / mScroller.getFinalX();
        }

        // needUpdate is true only when this call advanced a running scroll, which tells the caller
        // whether to ask for another frame.
        mNeedUpdate = isScrolling;
    }

    /**
     * 强制结束
     */
    public void forceFinished() {
        if (mScroller != null) {
            mScroller.abortAnimation();
        }
    }

    /**
     * 上次调用computePercent所获得的百分比
     * 
     * @return
     */
    public float getLastComputePercent() {
        return mLastComputelPercent;
    }

    public boolean isFinished() {
        return (mScroller == null) || mScroller.isFinished();
    }

    /**
     * 是否正向
     * 
     * @return
     */
    public boolean isPositive() {
        return mIsPositive;
    }

    /**
     * 当前是否需要更新.
     * 
     * @return
     */
    public boolean needUpdate() {
        return mNeedUpdate;
    }

    public void setIsPositive(boolean isPositive) {
        // Direction may only be set directly while idle, because a running scroll's
        // mStartScrollPercent was derived for the old direction.
        AssertEx.logic("should be called when not scrolling", (mScroller == null) || (mScroller.isFinished()));

        mIsPositive = isPositive;
    }

    /**
     * 开始向指定的方向滚动. 若方向未变, 则不做处理.
     * 
     * @param symmetryToFlag true: 正向, 使用减速插值器.<br>
     *            false: 逆向, 使用加速插值器.
     */
    public void startScroll(boolean symmetryToFlag) {
        Interpolator interpolator =
                (symmetryToFlag ? (new DecelerateInterpolator()) : (new AccelerateInterpolator()));

        startScroll(symmetryToFlag, interpolator);
    }

    /**
     * 开始向指定的方向滚动. 若方向未变, 则不做处理.
     * 
     * @param symmetryToFlag true: 正向.<br>
     *            false: 逆向.
     * @param interpolator 滚动的插值器.
     */
    public void startScroll(boolean symmetryToFlag, Interpolator interpolator) {
        // mIsPositive starts false, so a first call with false returns at once and no scroll is
        // started.
        if (mIsPositive == symmetryToFlag) {
            return;
        }

        int duration;

        if ((mScroller == null) || (mScroller.isFinished())) {
            duration = mDuration;
            mStartScrollPercent = 0;
        } else {
            // When reversing mid-scroll, a forward run at 0.7 after 210 ms gives a new run
            // starting at 1 - 0.7 = 0.3 and lasting 210 ms. computePercent in the new direction
            // then yields 1 - 0.3 = 0.7 and falls to 0 over that time.
            duration = mScroller.timePassed();
            mStartScrollPercent = 1 - mCurScrollPercent;

        }

        mIsPositive = symmetryToFlag;
        // A fresh Scroller for each run lets every run use its own interpolator.
        mScroller = new Scroller(mCtx, interpolator);

        // 滚动的最终值, computeScroll中按比例换算为百分比.
        mScroller.startScroll(0, 0, 100 * 100, 0, duration);
    }

}
