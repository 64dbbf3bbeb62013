/*
 * Handles cancelling of the auth dialog; its `onCancel` body is empty.
 */
package com.jalnenix.chelsea.screen.article

import android.content.DialogInterface

class CancelListener(outer: AuthorisationConsumer): DialogInterface.OnCancelListener {
    override fun onCancel(di: DialogInterface) {

    }
}
