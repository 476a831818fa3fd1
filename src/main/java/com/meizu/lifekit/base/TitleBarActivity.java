package com.meizu.lifekit.base;

/**
 * The title-bar screen base under the name some screens use; everything stands in BaseActivity2.
 */
public abstract class TitleBarActivity extends BaseActivity2 {
}
