/*
 * A pager page that shows one month's total cost and total kilometres. Each value is split into an
 * integer part and a fractional part, shown in separate text views that share a font loaded from
 * the app assets. initViews runs in the constructor, so setTrackText can be called as soon as the
 * view exists.
 */
package com.meizu.lifekit.devices.gooddriver;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.meizu.lifekit.R;
import com.meizu.lifekit.entity.gooddriver.DrivingTrackMonthData;

import java.text.DecimalFormat;

public class DrivingTrackItemView extends FrameLayout {

    private TextView costDecimalView;
    private TextView costIntegerView;
    private TextView kmDecimalView;
    private TextView kmIntegerView;
    private Context context;

    public DrivingTrackItemView(Context context) {
        super(context);
        this.context = context;
        initViews();
    }

    private void initViews() {
        // Inflating with attachToRoot true makes the layout's children children of this
        // FrameLayout, which is why the findViewById calls below find them.
        LayoutInflater.from(context).inflate(R.layout.layout_driving_track, this, true);
        this.costIntegerView = (TextView) findViewById(R.id.tv_total_cost_integer);
        this.costDecimalView = (TextView) findViewById(R.id.tv_total_cost_decimal);
        this.kmIntegerView = (TextView) findViewById(R.id.tv_total_km_integer);
        this.kmDecimalView = (TextView) findViewById(R.id.tv_total_km_decimal);
        // The typeface is read from assets again for every view constructed.
        Typeface createFromAsset = Typeface.createFromAsset(this.context.getAssets(), "fonts/DINPro-Regular.otf");
        this.costDecimalView.setTypeface(createFromAsset);
        this.costIntegerView.setTypeface(createFromAsset);
        this.kmIntegerView.setTypeface(createFromAsset);
        this.kmDecimalView.setTypeface(createFromAsset);
    }

    public void setTrackText(DrivingTrackMonthData drivingTrackMonthData) {
        DecimalFormat decimalFormat = new DecimalFormat("0.0");
        float totalCost = Math.round(drivingTrackMonthData.getTotalCost() * 10) / 10f;
        // The cast truncates toward zero; for example, 12.46 gives the integer text "12".
        int costInt = (int) totalCost;
        this.costIntegerView.setText(String.valueOf(costInt));

        // Only the fractional part is shown, e.g. "0.5" becomes ".5"
        if (totalCost - costInt != 0f) {
            // Worked example: 12.46 is rounded to 12.5 above, leaving 0.5, the "0.0" pattern gives "0.5", and
            // the regex replaces the leading "0." with ".", giving ".5".
            this.costDecimalView.setText(String.valueOf(decimalFormat.format(totalCost - costInt)).replaceAll("\\d+\\.", "."));
        } else {
            this.costDecimalView.setText("");
        }

        float totalKm = Math.round(drivingTrackMonthData.getTotalKm() * 10) / 10f;
        int kmInt = (int) totalKm;
        this.kmIntegerView.setText(String.valueOf(kmInt));

        if (totalKm - kmInt != 0f) {
            // Same split as for cost; a whole value such as 305.0 km leaves a zero fraction, so
            // the decimal view is cleared instead of showing ".0".
            this.kmDecimalView.setText(decimalFormat.format(totalKm - kmInt).replaceAll("\\d+\\.", "."));
        } else {
            this.kmDecimalView.setText("");
        }
    }

}
