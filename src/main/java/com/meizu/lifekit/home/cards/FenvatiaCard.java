/*
 * Inflates the weight card layout once and sets up the holder for its nickname and last-weight
 * text. createViewHolder must run before loadData, whose FenvatiaLoader fills those views
 * asynchronously.
 */
package com.meizu.lifekit.home.cards;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.meizu.lifekit.R;

public class FenvatiaCard {

    static final String TAG = FenvatiaCard.class.getSimpleName();
    private View view;
    Context context;
    /**
     * Loaded from assets once per card and applied only to the weight value view.
     */
    private Typeface typeface;

    public FenvatiaCard(Context context) {
        super();
        this.context = context;
        // Inflated with no parent, so the caller must attach it using getView.
        this.view = LayoutInflater.from(context).inflate(R.layout.card_ryfit_new, null);
        typeface = Typeface.createFromAsset(context.getAssets(),
                "fonts/DINPro-Regular.otf");
    }

    public View getView() {
        return view;
    }

    public void bindView(String mac, FenvatiaViewHolder viewHolder) {
        // Each call starts a new task, and its results land in whichever holder is passed in.
        new FenvatiaLoader(this, mac, viewHolder).execute();
    }

    public FenvatiaViewHolder getViewHolder() {
        FenvatiaViewHolder viewHolder = new FenvatiaViewHolder();
        viewHolder.nameView = (TextView) view.findViewById(R.id.tv_ryfit_nickname);
        viewHolder.valueView = (TextView) view.findViewById(R.id.tv_last_weight);
        viewHolder.valueView.setTypeface(typeface);
        return viewHolder;
    }

}
