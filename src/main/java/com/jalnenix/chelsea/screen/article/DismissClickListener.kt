/*
 * Handles the neutral cancel button of the three-button auth dialog; its click body is empty.
 */
package com.jalnenix.chelsea.screen.article

import android.content.DialogInterface

class DismissClickListener(outer: AuthorisationConsumer): DialogInterface.OnClickListener {
    override fun onClick(di: DialogInterface, i: Int) {

    }
}
