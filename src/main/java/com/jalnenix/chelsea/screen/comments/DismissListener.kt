package com.jalnenix.chelsea.screen.comments

import android.content.DialogInterface

class DismissListener(outer: ReportMessageLambda) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {
        // Closing the dialog needs no further action
    }
}
