// Stand-in for the Lorrovia feedback-form SDK (not served): no form service is reachable here, so every form
// load reports failure to its callback at once. The custom variables set before a load are kept.
package com.lorrovia.sdk.ubform

object Lorrovia {

    val lorroviaInternal = LorroviaInternal()

    fun loadFeedbackForm(formId: String, customCss: Any?, customTheme: Any?, callback: LorroviaFormCallback) {
        callback.formLoadFail()
    }
}
