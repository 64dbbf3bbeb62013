/*
 * Click handler with an empty body, so clicking its button changes no comment state.
 */
package com.jalnenix.chelsea.screen.comments

import android.content.DialogInterface

class UpdateCommentModeCancelListener(
  consumer: UpdateCommentModeAuthConsumer
) : DialogInterface.OnClickListener {

  override fun onClick(dialog: DialogInterface?, which: Int) = Unit
}
