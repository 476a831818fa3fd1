/*
 * A view laid over the camera preview that draws nothing itself. On its first draw it records the
 * top and bottom of the camera framing rectangle. After that it asks for a redraw of just that
 * rectangle every 100 ms for as long as no result bitmap is set. setResultBitmap stops that loop
 * and clearResultBitmap restarts it, because both call invalidate and onDraw reschedules only
 * while the bitmap is null.
 */
package com.meizu.lifekit.utils.zxing.view;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

import com.google.zxing.ResultPoint;
import com.meizu.lifekit.R;
import com.meizu.lifekit.utils.zxing.camera.CameraManager;

import java.util.Collection;
import java.util.HashSet;

/**
 * This view is overlaid on top of the camera preview. It keeps the viewfinder area refreshed while no result
 * bitmap is shown and collects possible result points.
 */
public final class ViewfinderView extends View {

    private Paint paint;
    private Bitmap resultBitmap;
    private int maskColor;
    private int resultColor;
    private int frameTop = 0;
    private int frameBottom = 0;
    private int screenRate;
    boolean hasFrame = false;

    /**
     * Static, so every construction overwrites it with the density of the latest context.
     */
    private static float density;// 设备屏幕密度

    private final int possibleResultColor;
    private Collection<ResultPoint> possibleResultPoints;

    public ViewfinderView(Context context, AttributeSet attrs) {
        super(context, attrs);

        // With density 2.0, screenRate becomes (int)(20 * 2.0) = 40 pixels; the cast truncates, so
        // density 1.33 gives 26.
        density = context.getResources().getDisplayMetrics().density;
        // 将dp转换成像素
        screenRate = (int) (20 * density);
        Log.d("ViewfinderView", "ViewfinderView density: " + density + " ScreenRate " + screenRate);
        paint = new Paint();
        Resources resources = getResources();
        maskColor = resources.getColor(R.color.viewfinder_mask);
        resultColor = resources.getColor(R.color.result_view);
        possibleResultColor = resources.getColor(R.color.possible_result_points);
        // A HashSet keeps one copy of equal points; 5 is only the starting capacity, not a limit.
        possibleResultPoints = new HashSet<ResultPoint>(5);
    }

    public void clearResultBitmap() {
        resultBitmap = null;
        invalidate();
    }

    public void setResultBitmap(Bitmap resultBitmap) {
        this.resultBitmap = resultBitmap;
        invalidate();
    }

    public void addPossibleResultPoint(ResultPoint point) {
        possibleResultPoints.add(point);
    }

    // 首次绘制时记录取景框位置，未显示结果图时定时刷新取景框区域
    @Override
    public void onDraw(Canvas canvas) {
        // A null framing rectangle ends the draw without rescheduling, so the refresh loop stops
        // until something else invalidates the view.
        Rect frame = CameraManager.get().getFramingRect();
        if (frame == null) {
            return;
        }
        int width = canvas.getWidth();
        int height = canvas.getHeight();

        // Only the first frame's top and bottom are kept; later changes to the framing rectangle
        // are not recorded here.
        if (!hasFrame) {
            Log.d("ViewfinderView", "frame: " + frame.toString());
            Log.d("ViewfinderView", "canvas width: " + width + " height " + height);
            hasFrame = true;
            frameTop = frame.top;
            frameBottom = frame.bottom;
            Log.d("ViewfinderView", "resultBitmap null " + (resultBitmap == null ? false : true) + " resultColor "
                    + resultColor + " maskColor " + maskColor);
        }

        if (resultBitmap == null) {
            // Invalidating only the frame area after ANIMATION_DELAY makes onDraw run again, which
            // repeats the 100 ms refresh while resultBitmap stays null.
            postInvalidateDelayed(ANIMATION_DELAY, frame.left, frame.top, frame.right, frame.bottom);
        }
    }
    private static final long ANIMATION_DELAY = 100L;
}
