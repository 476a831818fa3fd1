/*
 * Draws a horizontal progress bar as two round-capped lines across the vertical centre: a faint
 * full-width track and a white bar whose length follows percent (0 to 100). A run is driven by
 * posting the progressTicker Runnable (a ProgressAnimator) with a delay of stepDelay ms, which
 * startProgress sets to one hundredth of the requested duration. stopProgress only removes the
 * pending ticker; cancel also reports the current percent to the cancel listener. Each
 * setCurrentPercent call clamps, redraws and notifies the progress listener.
 */
package com.meizu.lifekit.devices;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.meizu.lifekit.R;
import com.meizu.lifekit.utils.device2.DisplayUtil;

public class ProgressView extends View {

	private Paint progressPaint, trackPaint;
	private int viewWidth, viewHeight;
	private ProgressCallback progressListener;
	private PercentListener cancelListener;
	/**
	 * Starts as 5 raw pixels and is replaced in initPaints by 5 dp converted to pixels.
	 */
	private int edgePadding = 5;

	/**
	 * Kept within 0 to 100 by setCurrentPercent; onDraw divides it by 100 to get a fraction of the
	 * bar.
	 */
	float percent = 1;
	/**
	 * Delay in ms between ticker posts; startProgress overwrites the 400 ms default.
	 */
	long stepDelay = 400L;
	boolean autoComplete = false;

	private Runnable progressTicker = new ProgressAnimator(this);

	public ProgressView(Context context) {
		super(context);
		initPaints();
	}

	public ProgressView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initPaints();
	}

	public ProgressView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initPaints();
	}

	private void initPaints() {
		progressPaint = new Paint();
		progressPaint.setAntiAlias(true);
		progressPaint.setColor(getResources().getColor(
				R.color.default_white));
		progressPaint.setStrokeCap(Paint.Cap.ROUND);
		progressPaint.setStyle(Paint.Style.FILL_AND_STROKE);

		trackPaint = new Paint();
		trackPaint.setAntiAlias(true);
		trackPaint.setColor(getResources().getColor(
				R.color.white_alpha_10));
		trackPaint.setStrokeCap(Paint.Cap.ROUND);
		trackPaint.setStyle(Paint.Style.FILL_AND_STROKE);

		edgePadding = DisplayUtil.dp2px(getContext(), 5.0F);
	}

	public void start() {
		// 40000 ms / 100 gives a 400 ms step, the same as the stepDelay default.
		startProgress(40000L, false);
	}

	public void startProgress(long duration, boolean autoComplete) {
		this.autoComplete = autoComplete;
		// Integer division, so 1000 ms gives 10 ms per step and any duration under 100 ms gives 0.
		this.stepDelay = duration / 100 ;
		// Removing the old ticker first keeps two runs from posting at once when startProgress is
		// called again.
		removeCallbacks(progressTicker);
		setCurrentPercent(0);
		postDelayed(progressTicker, stepDelay);
		if (progressListener != null) {
			progressListener.onFinished();
		}
	}

	public void stopProgress() {
		removeCallbacks(progressTicker);
	}

	public void cancel() {
		removeCallbacks(progressTicker);
		if (cancelListener != null)
			cancelListener.onPercentChanged(percent);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);

		float percent = this.percent / 100;

		canvas.drawLine(0 + edgePadding, viewHeight >> 1, viewWidth
				- edgePadding, viewHeight >> 1, trackPaint);

		// Example: width 200 px, padding 10 px, percent 50. The bar runs from x = 10 to 10 + 180 *
		// 0.5 = 100, at y = height / 2.
		canvas.drawLine(0 + edgePadding, viewHeight >> 1, edgePadding
				+ (viewWidth - edgePadding * 2) * percent, viewHeight >> 1,
				progressPaint);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		viewHeight = getDefaultSize(getSuggestedMinimumHeight(),
				heightMeasureSpec);
		viewWidth = getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec);
		// Stroke width equals the view height, so each line fills the view vertically.
		progressPaint.setStrokeWidth(viewHeight);
		trackPaint.setStrokeWidth(viewHeight);
	}

	public void setCurrentPercent(float progress) {
		// Clamps input, so 120 becomes 100 and -5 becomes 0, before storing, redrawing and
		// notifying.
		if (progress < 0) {
			progress = 0;
		} else if (progress > 100) {
			progress = 100;
		}
		this.percent = progress;
		invalidate();
		if (this.progressListener != null)
			this.progressListener.onProgressUpdate(this.percent);
	}

	public void setOnCancelListener(PercentListener listener) {
		this.cancelListener = listener;
	}

	public void setOnProgressListener(ProgressCallback listener) {
		this.progressListener = listener;
	}
}
