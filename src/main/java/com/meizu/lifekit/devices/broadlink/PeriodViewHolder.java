/*
 * Holds the views of one period row. PeriodSaveTask recolors its label, value, hint and summary
 * views after a successful save.
 */
package com.meizu.lifekit.devices.broadlink;

import android.widget.TextView;

import com.meizu.lifekit.utils.widget.Switch;

class PeriodViewHolder {
    final SpPeriodTaskAdapter parent;
    TextView labelView;
    TextView hintView;
    Switch switchView;
    TextView summaryView;
    TextView valueView;


    PeriodViewHolder(SpPeriodTaskAdapter adapter) {
        this.parent = adapter;
    }
}
