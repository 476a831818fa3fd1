/*
 * A ListView that paints a vertical strip of section labels along its right edge and lets a drag
 * on that strip jump the list to a section. Sections come from the adapter when it implements
 * SectionIndexer, after unwrapping a header/footer wrapper, and they are refreshed whenever
 * setAdapter runs. Touch handling records the finger's Y and a state. dispatchDraw then paints the
 * strip over the rows, plus a centred bubble showing the letter under the finger while the state
 * is DOWN or MOVE. The row height that maps a Y to a section index is measured during drawing, so
 * touch mapping relies on a draw having happened first.
 */
package com.meizu.lifekit.devices.gooddriver;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Paint.Align;
import android.graphics.Paint.Style;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.BaseAdapter;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.SectionIndexer;

import com.meizu.lifekit.R;
import com.meizu.lifekit.utils.device2.DisplayUtil;

public class FastScrollListview extends ListView{
    /**
     * Index label painter
     */
    private Paint labelPaint;

    /**
     * Overlay letter painter
     */
    private Paint letterPaint;

    /**
     * Overlay bubble painter
     */
    private Paint overlayPaint;

    /**
     * Index touch area
     */
    private Rect indexRect = new Rect();

    /**
     * Label overlay rect
     */
    private RectF overlayRect = new RectF();

    /**
     * Section height
     */
    private int sectionHeight;

    /**
     * Index strip width
     */
    private int indexWidth = 28;

    /**
     * Label overlay size
     */
    private int overlaySize = 30;

    /**
     * Overlay corner radius
     */
    private int overlayRadius = 2;

    /**
     * Sections shown in the index
     */
    private Object[] sections;

    /**
     * Current touch Y position
     */
    private int touchY;

    /**
     * Touch event status
     */
    private TouchAction touchState = TouchAction.NONE;

    /**
     * Adapter
     */
    private BaseAdapter adapter;

    /**
     * Indexer interface
     */
    private SectionIndexer indexer;

    /**
     * Constructor
     * @param context context
     */
    public FastScrollListview(Context context) {
        super(context);
        initViews();
    }

    /**
     * Constructor
     * @param context context
     * @param attrs attrs
     */
    public FastScrollListview(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    /**
     * Constructor
     * @param context context
     * @param attrs attrs
     * @param defStyle style
     */
    public FastScrollListview(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initViews();
    }

    /**
     * Init views
     */
    private void initViews() {
        // The default field values are replaced by pixel sizes based on display density, so 28, 30
        // and 2 are dp values for the strip width, half the bubble's side and the bubble's corner
        // radius.
        indexWidth = DisplayUtil.dpToPx(getContext(), 28);
        overlaySize = DisplayUtil.dpToPx(getContext(), 30);
        overlayRadius = DisplayUtil.dpToPx(getContext(), 2);
        // Initializing paint objects
        labelPaint = new Paint();
        labelPaint.setAntiAlias(true);
        labelPaint.setTextAlign(Align.CENTER);
        labelPaint.setTextSize(DisplayUtil.dpToPx(getContext(), 12));
        labelPaint.setColor(getResources().getColor(R.color.button_light));
        labelPaint.setStyle(Style.FILL_AND_STROKE);
        
        letterPaint = new Paint();
        letterPaint.setAntiAlias(true);
        letterPaint.setTextAlign(Align.CENTER);
        letterPaint.setTextSize(DisplayUtil.dpToPx(getContext(), 36));
        letterPaint.setColor(getResources().getColor(R.color.default_white));
        letterPaint.setStyle(Style.FILL_AND_STROKE);
        
        overlayPaint = new Paint();
        overlayPaint.setAntiAlias(true);
        overlayPaint.setColor(getResources().getColor(R.color.button_light));
        overlayPaint.setStyle(Style.FILL_AND_STROKE);
        
        // Get indexer from adapter
        getSectionsFromIndexer();
    }

    /**
     * Get sections from indexer
     */
    private void getSectionsFromIndexer() {
        ListAdapter listAdapter = getAdapter();
        indexer = null;
        // ListView wraps the adapter in HeaderViewListAdapter when headers or footers are added,
        // so the wrapped adapter is the one that may implement SectionIndexer.
        if (listAdapter instanceof HeaderViewListAdapter) { // Adapter is wrapped
            listAdapter = ((HeaderViewListAdapter) listAdapter).getWrappedAdapter();
        }
        
        if (listAdapter instanceof SectionIndexer) {
            adapter = (BaseAdapter) listAdapter;
            indexer = (SectionIndexer) listAdapter;
            sections = indexer.getSections();
        } else {
            // Without an indexer the strip shows one blank label, and drags select nothing because
            // indexer stays null.
            adapter = (BaseAdapter) listAdapter;
            sections = new String[] { " " };
        }
    }

    /**
     * Draw letters
     * 
     * @param canvas canvas
     */
    protected void drawIndex(Canvas canvas) {

        // The touch area is the full-height strip of indexWidth pixels at the right edge;
        // onTouchEvent tests against this rect, so it is only meaningful after the first draw.
        indexRect.set(getWidth() - indexWidth, 0, getWidth(), getHeight());

        // Evaluate letter height and draw letters on canvas
        Object[] sections = getSections();
        int length = sections.length;
        // The first indexWidth pixels are a top margin and the rest is split evenly, with integer
        // division dropping the remainder; e.g. height 1000, indexWidth 28 and 26 sections give
        // (1000-28)/26 = 37 px per label.
        int indexItemHeight = (getHeight() - indexWidth) / length;
        sectionHeight = indexItemHeight;

        float y;
        canvas.save();

        int i=0;
        for (Object letter : sections) {
            // Label i's baseline sits at indexWidth + i*itemHeight, so with the numbers above
            // label 0 is at y=28 and label 2 at y=102.
            y = indexWidth + i * indexItemHeight;
            canvas.drawText(letter.toString(), getWidth() - indexWidth / 2, y, labelPaint);
            i++;
        }

        // Draw overlay
        // Check if touch state is touched
        if (touchState == TouchAction.DOWN || touchState == TouchAction.MOVE) {
            
            // Adding half a row rounds the finger to the nearest baseline: touchY 100 gives
            // (100-28+18)/37 = 2, matching label 2 at y=102. The two clamps pin touches above the
            // first or below the last label to the ends.
            int index = Math.max(0, (touchY - indexWidth + sectionHeight / 2 )/ sectionHeight);
            index = Math.min(index, sections.length - 1);            
            // The bubble is centred in the whole list, not beside the strip.
            int xPos = getWidth() >> 1;
            int yPos = getHeight() >> 1;

            float descent = letterPaint.descent();
            // The square is lifted by the letter paint's descent so the letter, drawn on baseline
            // yPos, sits nearer its middle.
            overlayRect.set(xPos - overlaySize, yPos - overlaySize - descent,
                    xPos + overlaySize, yPos + overlaySize - descent);
            canvas.drawRoundRect(overlayRect, overlayRadius, overlayRadius, overlayPaint);
            canvas.drawText(sections[index].toString(), xPos, yPos, letterPaint);
        }

        canvas.restore();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // Calling super first draws the rows, so the strip and bubble end up on top of them.
        super.dispatchDraw(canvas);
        drawIndex(canvas);
    }

    /**
     * Return available sections
     * 
     * @return Array of available sections
     */
    Object[] getSections() {
        // Sections are re-read on every call while no adapter has been captured, which covers a
        // draw that runs before setAdapter.
        if (adapter == null) {
            getSectionsFromIndexer();
        }

        return sections;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        boolean scrolling = false;
        int touchX = (int) ev.getX();
        int touchY = (int) ev.getY();
        
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Only a press that starts inside the strip enters index mode; other presses fall
                // through to normal list handling.
                if (indexRect.contains(touchX, touchY)) {
                    touchState = TouchAction.DOWN;
                    this.touchY = touchY;
                    // Stops a parent from intercepting the drag while the finger moves along the
                    // strip.
                    requestDisallowInterceptTouchEvent(true);
                    invalidate();
                    scrolling = true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Ends index mode from either DOWN or MOVE. invalidate redraws without the bubble,
                // and the event is consumed so the list does not also handle it.
                if (touchState == TouchAction.MOVE || touchState == TouchAction.DOWN) {
                    touchState = TouchAction.UP;
                    this.touchY = 0;
                    requestDisallowInterceptTouchEvent(false);
                    invalidate();
                    scrolling = true;
                }
                break;

            case MotionEvent.ACTION_MOVE:
                if ((touchState == TouchAction.DOWN || touchState == TouchAction.MOVE)
                        && indexRect.contains(touchX, touchY)) {
                    touchState = TouchAction.MOVE;
                    this.touchY = touchY;
                    // Uses the same nearest-baseline mapping as drawIndex, with the sectionHeight
                    // stored by the last draw.
                    int index = Math.max(0, (this.touchY - indexWidth + sectionHeight / 2 )/ sectionHeight);
                    index = Math.min(index, sections.length - 1);

                    if (indexer != null) {   
                        int position = indexer.getPositionForSection(index);
                        // setSelection is skipped when the position already matches, so repeated
                        // move events within one section do not jump again.
                        if (getSelectedItemPosition() != position) {
                            setSelection(position);
                        }
                    }
                    scrolling = true;
                } else {
                    // Leaving the strip ends a drag only once it has reached MOVE; a drag still in
                    // DOWN keeps its state until the finger lifts.
                    if (touchState == TouchAction.MOVE) {
                        touchState = TouchAction.UP;
                        this.touchY = 0;
                        requestDisallowInterceptTouchEvent(false);
                        invalidate();
                    }
                }
                break;
        }
        
        // Consumed events never reach ListView's own handling, so the rows do not scroll under an
        // index drag.
        if (scrolling) {
            return true;
        }
        
        return super.onTouchEvent(ev);
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        // Sections are re-read after super.setAdapter, so any header wrapper it adds is already in
        // place when getAdapter is called.
        super.setAdapter(adapter);
        
        // Update sections
        getSectionsFromIndexer();
    }
    
}
