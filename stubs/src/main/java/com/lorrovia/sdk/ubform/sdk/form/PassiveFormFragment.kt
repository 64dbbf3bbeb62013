// Stand-in for the Lorrovia feedback-form SDK (not served): a loaded passive form shown as a fragment.
package com.lorrovia.sdk.ubform.sdk.form

import androidx.fragment.app.Fragment

class PassiveFormFragment(val fragment: Fragment) : FormClient
