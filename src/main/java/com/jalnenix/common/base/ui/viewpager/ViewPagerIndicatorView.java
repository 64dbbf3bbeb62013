/*
 * Draws one square indicator per ViewPager page in a row, using the selected drawable for the
 * current page and the normal drawable for all others. The row is placed left, right or centered
 * by the android:gravity attribute. setViewPager subscribes to page changes, so each selection
 * triggers a redraw. If the adapter is empty at draw time, a data set observer is registered once
 * and removed again as soon as pages appear.
 */
package com.jalnenix.common.base.ui.viewpager;

import android.content.Context;
import android.content.res.TypedArray;
import android.database.DataSetObserver;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import com.chelseafc.the5thstand.R;
import com.jalnenix.common.R$styleable;

/**
 * Indicator view for ViewPager
 *
 * @see ViewPager
 */

public class ViewPagerIndicatorView extends View implements ViewPager.OnPageChangeListener {
  public Drawable normalDrawable;
  public Drawable selectedDrawable;
  public int indicatorsInterval;
  public ViewPager viewPager;
  public int gravity = Gravity.CENTER_HORIZONTAL;

  public ViewPagerIndicatorView(Context context, AttributeSet attrs) {
    super(context, attrs);
    // Custom attributes are read by their position in the styleable array: interval first, then
    // the normal and selected drawables, with the interval falling back to a dimension resource.
    TypedArray typedArray = context.obtainStyledAttributes(attrs, R$styleable.ViewPagerIndicatorView, 0, 0);
    try {
      indicatorsInterval = typedArray.getDimensionPixelOffset(0,
              context.getResources().getDimensionPixelOffset(R.dimen.viewpager_indicator_default_interval));
      normalDrawable = typedArray.getDrawable(1);
      selectedDrawable = typedArray.getDrawable(2);
    } finally {
      typedArray.recycle();
    }

    TypedArray gravityTypedArray = context.obtainStyledAttributes(attrs, new int[]{
            android.R.attr.gravity
    });
    gravity = gravityTypedArray.getInt(0, Gravity.CENTER_HORIZONTAL);
    gravityTypedArray.recycle();

    // Both drawables are required, so construction fails when either attribute is missing.
    if (normalDrawable == null || selectedDrawable == null) {
      throw new IllegalStateException("normalDrawable and selectedDrawable must be set");
    }
  }

  @Override
  public void onDraw(Canvas canvas) {
    super.onDraw(canvas);
    canvas.drawColor(ContextCompat.getColor(getContext(), android.R.color.transparent));
    if (viewPager == null || viewPager.getAdapter() == null) {
      return;
    }
    if (viewPager.getAdapter().getCount() == 0 && !isRegisteredAdapterDataSetObserver) {
      isRegisteredAdapterDataSetObserver = true;
      viewPager.getAdapter().registerDataSetObserver(adapterDataSetObserver);
    }
    int selectedPosition = viewPager.getCurrentItem();
    int imageSize = viewPager.getAdapter().getCount();
    int indicatorSize = getHeight();
    // Each indicator is a square as tall as the view. For 3 pages, height 10 and interval 6, the
    // row is 3*10 + 2*6 = 42 px, and centering in a 100 px view starts it at 29, giving squares at
    // 29, 45 and 61.
    int totalWidth = imageSize * indicatorSize + (imageSize - 1) * indicatorsInterval;
    int startX;
    // Any gravity without the left or right bits, including the default, centers the row; a row
    // wider than the view gets a negative start and is clipped.
    if ((gravity & Gravity.LEFT) == Gravity.LEFT) {
      startX = 0;
    } else if ((gravity & Gravity.RIGHT) == Gravity.RIGHT) {
      startX = getWidth() - totalWidth;
    } else {
      startX = (getWidth() - totalWidth) / 2;
    }
    for (int i = 0; i < viewPager.getAdapter().getCount(); i++) {
      int left = i * (indicatorSize + indicatorsInterval) + startX;
      int top = 0;
      int right = left + indicatorSize;
      int bottom = top + indicatorSize;
      if (i != selectedPosition) {
        normalDrawable.setBounds(left, top, right, bottom);
        normalDrawable.draw(canvas);
      } else {
        selectedDrawable.setBounds(left, top, right, bottom);
        selectedDrawable.draw(canvas);
      }
    }
  }

  public boolean isRegisteredAdapterDataSetObserver;

  public DataSetObserver adapterDataSetObserver = new DataSetObserver() {
    @Override
    public void onChanged() {
      super.onChanged();
      // The observer unregisters itself once pages exist but redraws on every change.
      if (viewPager != null
              && viewPager.getAdapter() != null
              && viewPager.getAdapter().getCount() > 0
              && isRegisteredAdapterDataSetObserver) {
        isRegisteredAdapterDataSetObserver = false;
        viewPager.getAdapter().unregisterDataSetObserver(adapterDataSetObserver);
      }
      invalidate();
    }
  };

  @Override
  public void onPageScrollStateChanged(int state) {
  }

  @Override
  public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
  }

  @Override
  public void onPageSelected(int position) {
    invalidate();
  }

  public void setViewPager(ViewPager viewPager) {
    this.viewPager = viewPager;
    viewPager.addOnPageChangeListener(this);
    invalidate();
  }
}
