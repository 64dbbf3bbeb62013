/*
 * Animates ViewPager pages so that pages at or left of the current position stay still and opaque.
 * Pages to the right slide partly back and fade, and pages more than one width away are hidden.
 */
package com.jalnenix.common.ui.viewpager;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.ViewPager;

public class PhotosTransformer implements ViewPager.PageTransformer
{
    @Override
    public void transformPage(@NonNull View view, float position)
    {
        if (position <= 0F)
        {
            view.setTranslationX(0f);
            view.setAlpha(1f);
        }
        else
        {
            // Shifts left by width/π per unit of position, so at position 1 a 300-pixel page moves
            // about 95 pixels.
            view.setTranslationX((float) (-view.getWidth() / Math.PI * position));
            // Alpha is 1 at position 0 and falls to 0.6 at position 1; for example, position 0.5
            // gives 0.6 + 0.4·0.25 = 0.7.
            view.setAlpha((float) (0.6f + 0.4f * Math.pow(position - 1, 2F)));
        }

        if (position > 1F)
        {
            view.setAlpha(0f);
        }
    }
}
