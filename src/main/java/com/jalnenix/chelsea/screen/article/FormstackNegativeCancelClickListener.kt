package com.jalnenix.chelsea.screen.article

import android.content.DialogInterface

/**
 * The consumer argument is not stored; this button needs no state.
 */
internal class FormstackNegativeCancelClickListener(consumer: FormstackAuthorisationConsumer): DialogInterface.OnClickListener{
    override fun onClick(dialog: DialogInterface?, which: Int) {
        // Nothing to do, the dialog just closes.
    }
}
