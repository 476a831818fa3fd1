/*
 * Activity base with fragment support that drops the window title and stays registered with
 * ActivityStack's shared instance between onCreate and onDestroy.
 */
package com.meizu.lifekit.base;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.Window;

import com.meizu.lifekit.utils.ActivityStack;

/**
 * BaseActivity without actionbar,support fragment
 */
public abstract class BaseActivity3 extends FragmentActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The feature must be requested before any content is set, so subclasses should call
        // setContentView only after super.onCreate.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        ActivityStack.getInstance().addActivity(this);
    }

    @Override
    protected void onDestroy() {
        ActivityStack.getInstance().removeActivity(this);
        super.onDestroy();
    }
}
