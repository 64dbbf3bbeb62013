/*
 * Sends the dialog's cancel event to the same owner.dialogCancelAction that both cancel click
 * listeners call.
 */
package com.jalnenix.chelsea.screen.matchdaypredictor

import android.content.DialogInterface

internal class SubmitPredictionsCancelListener(private val owner: SubmitPredictionsAuthorisationDialog):DialogInterface.OnCancelListener {
    override fun onCancel(dialog: DialogInterface) {
        owner.dialogCancelAction(dialog)
    }
}
