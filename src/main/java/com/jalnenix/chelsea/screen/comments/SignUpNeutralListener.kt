/*
 * Dialog click listener that does nothing on click and ignores its constructor argument.
 */
package com.jalnenix.chelsea.screen.comments

import android.content.DialogInterface

class SignUpNeutralListener(outer: StartAuthorisationAndVerificationDialog) : DialogInterface.OnClickListener {
    override fun onClick(p1: DialogInterface?, p2: Int) {}
}
