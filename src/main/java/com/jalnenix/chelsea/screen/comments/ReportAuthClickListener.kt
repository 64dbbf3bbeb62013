/*
 * Works like LoginClickListener, except that the first startAuthorizationFlow argument is true and
 * the result goes to ReportAuthLambda.
 */
package com.jalnenix.chelsea.screen.comments

import android.content.DialogInterface

class ReportAuthClickListener(val outer: ReportMessageLambda) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {
        val authorizationDisposable = outer.authHost.startAuthorizationFlow(true, true, null, false, ReportAuthLambda(this))
        outer.applyTarget.add(authorizationDisposable)
    }
}
