/*
 * Gives every child its own copy of the window insets, so one child consuming them cannot stop its
 * siblings from getting them. The parent reports the system window insets as consumed if any child
 * consumed its copy.
 */
package com.jalnenix.chelsea.view

import android.annotation.TargetApi
import android.content.Context
import android.os.Build
import android.util.AttributeSet
import android.view.WindowInsets
import android.widget.FrameLayout

class WindowInsetsFrameLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet?) :
    FrameLayout(context, attrs) {

  @TargetApi(Build.VERSION_CODES.LOLLIPOP)
  override fun dispatchApplyWindowInsets(insets: WindowInsets): WindowInsets {
    var consumed = false
    (0 until childCount)
        .map { getChildAt(it).dispatchApplyWindowInsets(WindowInsets(insets)) }
        .filter { it.isConsumed }
        .forEach { consumed = true }
    return if (consumed) insets.consumeSystemWindowInsets() else insets
  }
}
