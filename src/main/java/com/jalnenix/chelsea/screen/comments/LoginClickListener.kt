/*
 * Dialog button handler that starts the authorization flow and passes the resulting AuthData to
 * LoginAuthLambda.
 */
package com.jalnenix.chelsea.screen.comments

import android.content.DialogInterface

class LoginClickListener(val outer: ReportMessageLambda) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {
        val authorizationDisposable = outer.authHost.startAuthorizationFlow(false, true, null, false, LoginAuthLambda(this))
        // The flow's disposable is kept in applyTarget rather than dropped.
        outer.applyTarget.add(authorizationDisposable)
    }
}
