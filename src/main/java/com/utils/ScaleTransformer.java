/*
 * Sets each ViewPager page's card elevation from its offset: the centred page gets the full
 * 20dp-derived elevation, falling linearly to zero at one page away; every page must be a
 * CardView.
 */
package com.utils;

import android.content.Context;
import android.util.TypedValue;
import android.view.View;

import androidx.cardview.widget.CardView;
import androidx.viewpager.widget.ViewPager;

/**
 * Scale-Transformer for the View Pager
 */
public class ScaleTransformer implements ViewPager.PageTransformer {
/**
 * Maximum elevation in pixels, converted once in the constructor.
 */
Float elevation;
Context  context;

public ScaleTransformer(Context context){
    this.context=context;
    // Converts 20 dp to pixels; at density 2.0 that gives 40 px.
    elevation = TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP, 20,
            context.getResources().getDisplayMetrics());
 }

public void transformPage(View view, float position) {
    // Position 0 gives 1, position ±0.5 gives 0.5, position ±1 gives 0.
    float normalizedPosition = Math.abs(Math.abs(position) - 1);
    // Pages beyond one page away keep whatever elevation they last had.
    if (position < -1) {
        return;
    }
    if (position > 1) {
        return;
    }
    // Both sides are treated alike: positions -0.25 and 0.25 each give 0.75 times elevation.
    if (position < 0) {
        ((CardView) view).setCardElevation(normalizedPosition*elevation);
    } else {
        ((CardView) view).setCardElevation(normalizedPosition*elevation);
    }
  }
}
