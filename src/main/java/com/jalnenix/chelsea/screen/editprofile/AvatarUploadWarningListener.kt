/*
 * Dialog button listener that runs the confirm action first, then dismisses the dialog.
 */
package com.jalnenix.chelsea.screen.editprofile

import android.content.DialogInterface

internal class AvatarUploadWarningListener(private val onConfirm: () -> Unit) :
        DialogInterface.OnClickListener {
    override fun onClick(di: DialogInterface, i: Int) {
        onConfirm()
        di.dismiss()
    }
}
