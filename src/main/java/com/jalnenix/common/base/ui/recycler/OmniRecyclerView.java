/*
 * RecyclerView that overrides touch interception, taking a drag as a scroll only when it clears
 * the touch slop along an axis the layout manager can scroll. For a single-axis layout, that axis
 * must also clearly dominate the move. Other events go to the stock RecyclerView logic. It tracks
 * its own pointer id, start point and slop, and keeps that slop in step with
 * setScrollingTouchSlop.
 */
package com.jalnenix.common.base.ui.recycler;

import static android.view.MotionEvent.ACTION_DOWN;
import static android.view.MotionEvent.ACTION_MOVE;
import static android.view.MotionEvent.ACTION_POINTER_DOWN;
import static java.lang.Math.abs;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

public class OmniRecyclerView extends RecyclerView {

  // Touch/scrolling handling

  public int scrollPointerId = -1;
  public int touchSlop;
  public int initialTouchX;
  public int mInitialTouchY;

  public OmniRecyclerView(Context context, @Nullable AttributeSet attrs) {
    super(context, attrs, 0);
    this.touchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
  }

  @Override
  public boolean onInterceptTouchEvent(MotionEvent e) {
    final int action = e.getActionMasked();
    final int actionIndex = e.getActionIndex();

    switch (action) {
      case ACTION_DOWN:
        scrollPointerId = e.getPointerId(0);
        // Adding 0.5 before the int cast rounds the coordinate to the nearest pixel.
        initialTouchX = (int) (e.getX() + 0.5f);
        mInitialTouchY = (int) (e.getY() + 0.5f);
        return super.onInterceptTouchEvent(e);
      case ACTION_MOVE: {
        final int index = e.findPointerIndex(scrollPointerId);
        // The tracked pointer is not in this event, so nothing is intercepted.
        if (index < 0) {
          return false;
        }

        final int x = (int) (e.getX(index) + 0.5f);
        final int y = (int) (e.getY(index) + 0.5f);
        if (getScrollState() != SCROLL_STATE_DRAGGING) {
          final int dx = x - initialTouchX;
          final int dy = y - mInitialTouchY;
          boolean startScroll = false;
          boolean canScrollHorizontally = getLayoutManager().canScrollHorizontally();
          boolean canScrollVertically = getLayoutManager().canScrollVertically();
          // With only horizontal scrolling, the horizontal move must be at least twice the
          // vertical one. With slop 8, dx 20 and dy 9 give 20/2 = 10 >= 9, so it scrolls; dy 11
          // would not.
          if (canScrollHorizontally && Math.abs(dx) > touchSlop && (abs(dx / 2) >= abs(dy) || canScrollVertically)) {
            startScroll = true;
          }
          if (canScrollVertically && Math.abs(dy) > touchSlop && (abs(dy / 2) >= abs(dx) || canScrollHorizontally)) {
            startScroll = true;
          }
          return startScroll && super.onInterceptTouchEvent(e);
        }
      }
      // Once already dragging, control falls through to the default handling below.
      break;

      case ACTION_POINTER_DOWN: {
        // A new finger becomes the tracked pointer and resets the start point.
        scrollPointerId = e.getPointerId(actionIndex);
        initialTouchX = (int) (e.getX(actionIndex) + 0.5f);
        mInitialTouchY = (int) (e.getY(actionIndex) + 0.5f);
      }
      break;
    }
    return super.onInterceptTouchEvent(e);
  }

  @Override
  public void setScrollingTouchSlop(final int slopConstant) {
    super.setScrollingTouchSlop(slopConstant);
    final ViewConfiguration vc = ViewConfiguration.get(this.getContext());
    switch (slopConstant) {
      case TOUCH_SLOP_DEFAULT:
        this.touchSlop = vc.getScaledTouchSlop();
        break;
      case TOUCH_SLOP_PAGING:
        this.touchSlop = vc.getScaledPagingTouchSlop();
        break;
    }
  }
}
