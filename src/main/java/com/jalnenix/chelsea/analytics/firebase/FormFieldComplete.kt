/*
 * Firebase event naming the registration form field that was completed, filed under user profile /
 * register.
 */
package com.jalnenix.chelsea.analytics.firebase

class FormFieldComplete(field: String) :
    EngagementEvent(name = "cfc_form_field_complete", platform = EngagementEvent.Platform.FIREBASE) {

    init {
        section("user profile")
        sectionL1("register")
        params.putString("cfc_form_field_name", field)
    }
}
