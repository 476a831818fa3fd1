/*
 * Callback the view holders use to report a tapped cell and its position.
 */
package com.meizu.lifekit.utils.photo;

import android.view.View;

public interface PhotoClickListener {
    void onItemClick(View view, int position);
}
