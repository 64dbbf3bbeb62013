// Stand-in for the Lorrovia feedback-form SDK (not served): a loaded form.
package com.lorrovia.sdk.ubform.sdk.form

interface FormClient
