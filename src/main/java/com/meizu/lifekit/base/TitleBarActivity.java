package com.meizu.lifekit.base;

/**
 * The title-bar screen base under the name some screens use; everything stands in BaseActivity2.
 */
public abstract class TitleBarActivity extends BaseActivity2 {
    public final String TAG = simpleName, tag = simpleName;

    public void setActionIcon(int drawableId, android.view.View.OnClickListener l) { setFunctionIcon(drawableId, l); }

    public void setActionButtonVisibility(int visibility) { setFunctionIconVisibility(visibility); }
}
