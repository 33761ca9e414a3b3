/*
 * Stand-in for FlycoRoundView's RoundViewDelegate, which no registry serves: paints a pill-shaped
 * red background with a white stroke, with only the members the app calls.
 */
package com.flyco.roundview;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.View;

public class RoundViewDelegate {
    private final View view;
    private int strokeWidth = 1;

    public RoundViewDelegate(View view) {
        this.view = view;
        setBgSelector();
    }

    public void setStrokeWidth(int strokeWidth) {
        this.strokeWidth = strokeWidth;
        setBgSelector();
    }

    private void setBgSelector() {
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.RED);
        background.setCornerRadius(100);
        background.setStroke(strokeWidth, Color.WHITE);
        view.setBackground(background);
    }
}
