/*
 * Builds a blood-pressure card. The constructor inflates the layout and loads a font from assets,
 * createViewHolder gathers the name, pulse and pressure text views and applies the font to the
 * pulse figure, and bind starts a BloodPressureLoadTask to fill them. getView returns the single
 * inflated view that every holder points into.
 */
package com.meizu.lifekit.home.cards;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.meizu.lifekit.R;

public class BloodPressureCard {
    private static final String TAG = BloodPressureCard.class.getSimpleName();

    private View view;
    Context context;
    private Typeface typeface;

    public BloodPressureCard(Context context) {
        this.context =context;
        view = LayoutInflater.from(context).inflate(R.layout.card_blood_pressure, null);
        // Loaded once per card and reused for every holder this card creates.
        typeface = Typeface.createFromAsset(context.getAssets(), "fonts/DINPro-Regular.otf");
    }

    public BloodPressureViewHolder getViewHolder() {
        BloodPressureViewHolder holder = new BloodPressureViewHolder();
        holder.name = (TextView) view.findViewById(R.id.blood_pressure_name_tv);
        holder.pulseRate = (TextView) view.findViewById(R.id.blood_pressure_pulse_rate_tv);
        holder.pulseRate.setTypeface(typeface);
        holder.highPressure = (TextView) view.findViewById(R.id.blood_pressure_high_tv);
        holder.lowPressure = (TextView) view.findViewById(R.id.blood_pressure_low_tv);
        return holder;
    }

    public void bindView(String mac, BloodPressureViewHolder holder) {
        // Returns at once; the text views are filled when the task finishes on the UI thread.
        new BloodPressureLoadTask(BloodPressureCard.this, holder, mac).execute();
    }

    public View getView() {
        return view;
    }
}
