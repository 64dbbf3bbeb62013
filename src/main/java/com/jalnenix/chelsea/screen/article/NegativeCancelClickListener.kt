/*
 * Handles the cancel button of the two-button auth dialog; its click body is empty.
 */
package com.jalnenix.chelsea.screen.article

import android.content.DialogInterface

class NegativeCancelClickListener(outer: AuthorisationConsumer): DialogInterface.OnClickListener {
    override fun onClick(di: DialogInterface, i: Int) {

    }
}
