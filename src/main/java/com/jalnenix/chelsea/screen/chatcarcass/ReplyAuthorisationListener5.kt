/*
 * Ignores the click: the dialog reference is accepted but not stored, and no flow starts.
 */
package com.jalnenix.chelsea.screen.chatcarcass

import android.content.DialogInterface

internal class ReplyAuthorisationListener5(
    outer: ReplyAuthorisationDialog
) : DialogInterface.OnClickListener {
    override fun onClick(di: DialogInterface, i: Int) = Unit
}
