/*
 * Draws a horizontal divider line over the top edge of each visible child after the first, inset
 * by fixed left and right paddings. If the adapter implements PaddedDividerDecoratedAdapter, a
 * line is drawn only between two neighbouring items that both ask for one; otherwise every
 * adjacent pair gets one.
 */
package com.jalnenix.common.base.ui.recycler;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

import androidx.annotation.ColorInt;
import androidx.annotation.Px;
import androidx.recyclerview.widget.RecyclerView;

public class PaddedDividerDecoration extends RecyclerView.ItemDecoration {

  public final int dividerLeftPadding;
  public final int dividerRightPadding;
  public final Paint dividerPaint;

  public PaddedDividerDecoration(
          @ColorInt int dividerColor,
          @Px int dividerThickness,
          @Px int dividerLeftPadding,
          @Px int dividerRightPadding) {
    this.dividerLeftPadding = dividerLeftPadding;
    this.dividerRightPadding = dividerRightPadding;
    dividerPaint = new Paint();
    dividerPaint.setColor(dividerColor);
    dividerPaint.setAntiAlias(true);
    dividerPaint.setStyle(Paint.Style.STROKE);
    dividerPaint.setStrokeWidth(dividerThickness);
  }

  @Override
  public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
    final int childCount = parent.getChildCount();
    PaddedDividerDecoratedAdapter paddedDividerAdapter = null;
    if (parent.getAdapter() instanceof PaddedDividerDecoratedAdapter) {
      paddedDividerAdapter = (PaddedDividerDecoratedAdapter) parent.getAdapter();
    }
    // Starting at 1 pairs each child with the child before it, so n visible children give at most
    // n - 1 lines.
    for (int i = 1; i < childCount; i++) {
      View currentView = parent.getChildAt(i);
      View previousView = parent.getChildAt(i - 1);
      int currentPosition = parent.getChildAdapterPosition(currentView);
      int previousPosition = parent.getChildAdapterPosition(previousView);
      // Children with no adapter position are skipped.
      if (currentPosition == RecyclerView.NO_POSITION || previousPosition == RecyclerView.NO_POSITION) continue;
      if (paddedDividerAdapter != null) {
        if (paddedDividerAdapter.isPaddedDividerNeeded(currentPosition) && paddedDividerAdapter.isPaddedDividerNeeded(previousPosition)) {
          // The line runs at the child's y (its top edge, including translation) from the left
          // padding to the child's width minus the right padding; width 1080 with paddings 72 and
          // 16 gives a line from 72 to 1064.
          c.drawLine(
                  dividerLeftPadding, currentView.getY(),
                  currentView.getWidth() - dividerRightPadding,
                  currentView.getY(),
                  dividerPaint
          );
        }
      } else {
        c.drawLine(
                dividerLeftPadding, currentView.getY(),
                currentView.getWidth() - dividerRightPadding,
                currentView.getY(),
                dividerPaint
        );
      }
    }
  }

  public interface PaddedDividerDecoratedAdapter {

    boolean isPaddedDividerNeeded(int position);
  }
}
