// Stand-in for the Lorrovia feedback-form SDK (not served): holds the custom variables a form would carry.
package com.lorrovia.sdk.ubform

class LorroviaInternal {

    val customVariables: MutableMap<String, String> = HashMap()
}
