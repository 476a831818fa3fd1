/*
 * Paints the colour picker's bar with XlightActivity's gradient from left to right.
 */
package com.meizu.lifekit.devices.xlight;

import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.graphics.drawable.ShapeDrawable;

class GradientShaderFactory extends ShapeDrawable.ShaderFactory {
    final XlightActivity activity;

    GradientShaderFactory(XlightActivity activity) {
        this.activity = activity;
    }

    @Override
    public Shader resize(int width, int height) {
        return new LinearGradient(0, 0, width, 0, XlightActivity.gradientColors, XlightActivity.gradientPositions,
                Shader.TileMode.CLAMP);
    }
}
