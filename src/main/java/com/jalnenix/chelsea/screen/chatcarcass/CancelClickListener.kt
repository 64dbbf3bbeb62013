/*
 * Does nothing when its dialog button is clicked; the click simply returns.
 */
package com.jalnenix.chelsea.screen.chatcarcass

import android.content.DialogInterface

class CancelClickListener(handler: ReportMessageHandler) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {
        return
    }
}
