/*
 * Callback that receives the zero-based position of the tapped list row.
 */
package com.meizu.lifekit.utils.widget;

public interface ItemSelectListener {
    void onItemSelected(int position);
}
