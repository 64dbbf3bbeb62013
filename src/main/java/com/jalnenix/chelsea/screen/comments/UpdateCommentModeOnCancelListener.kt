/*
 * Cancel listener with an empty body, so cancelling the dialog changes no state.
 */
package com.jalnenix.chelsea.screen.comments

import android.content.DialogInterface

class UpdateCommentModeOnCancelListener(
  consumer: UpdateCommentModeAuthConsumer
) : DialogInterface.OnCancelListener {

  override fun onCancel(dialog: DialogInterface?) {
  }
}
