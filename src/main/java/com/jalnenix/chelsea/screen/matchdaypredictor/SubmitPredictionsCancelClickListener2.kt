/*
 * Forwards a dialog button click to owner.dialogCancelAction, passing the dialog and ignoring the
 * which argument.
 */
package com.jalnenix.chelsea.screen.matchdaypredictor

import android.content.DialogInterface

internal class SubmitPredictionsCancelClickListener2(private val owner: SubmitPredictionsAuthorisationDialog):DialogInterface.OnClickListener{
    override fun onClick(dialog: DialogInterface, which: Int) {
        owner.dialogCancelAction(dialog)
    }
}
