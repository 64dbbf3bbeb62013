/*
 * Click listener with an empty onClick: it holds no state and calls nothing.
 */
package com.jalnenix.chelsea.screen.comments

import android.content.DialogInterface

class ReportUserNegativeClickListener : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {
        // noop
    }
}
