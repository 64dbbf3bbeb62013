// Stand-in for the Lorrovia feedback-form SDK (not served): no form service is reachable here, so every form
// load gives the same plain passive form (FeedbackFormFragment) to its callback at once. The custom variables
// set before a load are kept.
package com.lorrovia.sdk.ubform

import com.lorrovia.sdk.ubform.sdk.form.FeedbackFormFragment
import com.lorrovia.sdk.ubform.sdk.form.PassiveFormFragment

object Lorrovia {

    val lorroviaInternal = LorroviaInternal()

    fun loadFeedbackForm(formId: String, customCss: Any?, customTheme: Any?, callback: LorroviaFormCallback) {
        callback.formLoadSuccess(PassiveFormFragment(FeedbackFormFragment()))
    }
}
