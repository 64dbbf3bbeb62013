/*
 * A dialog cancel listener whose onCancel does nothing; the consumer it receives is neither stored
 * nor used.
 */
package com.jalnenix.chelsea.screen.article

import android.content.DialogInterface

internal class FormstackCancelListener(consumer: FormstackAuthorisationConsumer): DialogInterface.OnCancelListener{
    override fun onCancel(dialog: DialogInterface?) {
        // Nothing to do on cancel.
    }
}
