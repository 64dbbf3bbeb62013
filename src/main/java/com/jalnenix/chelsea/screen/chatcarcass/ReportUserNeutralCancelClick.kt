/*
 * Dialog button listener whose click does nothing, so the dialog just closes without signing in or
 * reporting.
 */
package com.jalnenix.chelsea.screen.chatcarcass

import android.content.DialogInterface

class ReportUserNeutralCancelClick(outer: ReportUserAuthCallback) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {
        // do nothing
    }
}
