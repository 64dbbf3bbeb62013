// Stand-in for the Lorrovia feedback-form SDK (not served): the callback of a form load.
package com.lorrovia.sdk.ubform

import com.lorrovia.sdk.ubform.sdk.form.FormClient

interface LorroviaFormCallback {

    fun mainButtonTextUpdated(buttonText: String?)

    fun formLoadFail()

    fun formLoadSuccess(form: FormClient)
}
