/*
 * Holder stored as the add-device row's view tag, caching its button.
 */
package com.meizu.lifekit.home.adapter;

import android.widget.Button;

class AddButtonHolder {
    Button addButton;
}
