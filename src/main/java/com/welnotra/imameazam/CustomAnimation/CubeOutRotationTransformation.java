/*
 * Gives ViewPager page swipes a cube effect by turning each page about one edge in proportion to
 * its offset from the centre.
 */
package com.welnotra.imameazam.CustomAnimation;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

public class CubeOutRotationTransformation implements ViewPager.PageTransformer {

    @Override
    public void transformPage(View page, float position) {
        if (position < -1)
            page.setAlpha(0);
        else if (position <= 0) { // [-1,0]
            page.setAlpha(1);
            // A page moving off to the left pivots on its right edge, so position -0.5 gives a
            // rotation of -45 degrees.
            page.setPivotX(page.getWidth());
            page.setRotationY(-90 * Math.abs(position));

        } else if (position <= 1) {// (0,1]
            page.setAlpha(1);
            page.setPivotX(0);
            page.setRotationY(90 * Math.abs(position));

        } else { // (1,+Infinity]
            page.setAlpha(0);
        }
    }
}
