/*
 * Dialog click listener whose click does nothing; the passed-in dialog reference is never stored.
 */
package com.jalnenix.chelsea.screen.comments

import android.content.DialogInterface

class LoginNegativeListener(outer: StartAuthorisationAndVerificationDialog) : DialogInterface.OnClickListener {
    override fun onClick(p1: DialogInterface?, p2: Int) {}
}
