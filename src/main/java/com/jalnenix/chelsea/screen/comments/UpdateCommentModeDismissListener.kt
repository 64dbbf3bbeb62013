/*
 * Dialog click handler whose empty body leaves presenter and comment state untouched when pressed.
 */
package com.jalnenix.chelsea.screen.comments

import android.content.DialogInterface

class UpdateCommentModeDismissListener(
  consumer: UpdateCommentModeAuthConsumer
) : DialogInterface.OnClickListener {

  override fun onClick(dialog: DialogInterface?, which: Int) = Unit
}
