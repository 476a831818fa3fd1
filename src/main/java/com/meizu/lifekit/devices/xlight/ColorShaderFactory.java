/*
 * Paints the demo colour picker's bar with XlightDefaultActivity's gradient from left to right.
 */
package com.meizu.lifekit.devices.xlight;

import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.graphics.drawable.ShapeDrawable;

class ColorShaderFactory extends ShapeDrawable.ShaderFactory {
    final XlightDefaultActivity activity;

    ColorShaderFactory(XlightDefaultActivity activity) {
        this.activity = activity;
    }

    @Override
    public Shader resize(int width, int height) {
        return new LinearGradient(0, 0, width, 0, XlightDefaultActivity.GRADIENT_COLORS,
                XlightDefaultActivity.GRADIENT_POSITIONS, Shader.TileMode.CLAMP);
    }
}
