/*
 * Click listener that ignores the press: it holds no state and triggers no action.
 */
package com.jalnenix.chelsea.screen.comments

import android.content.DialogInterface

class ReportUserNeutralClickListener : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {
        // noop
    }
}
