/*
 * Firebase-only event for one completed registration form field, with the user profile and
 * register sections preset.
 */
package co.ix.analytics.userengagement

class FormFieldComplete(field: String) : EngagementEvent(
    name = "cfc_form_field_complete",
    trackingPlatform = EngagementEvent.Platform.FIREBASE
) {
    init {
        section("user profile")
        sectionL1("register")
        params.putString("cfc_form_field_name", field)
    }
}
