// Stand-in for the Lorrovia feedback-form SDK (not served): the result sent when a form closes. It carries no
// fields here.
package com.lorrovia.sdk.ubform.sdk.entity

import android.os.Parcel
import android.os.Parcelable

class FeedbackResult() : Parcelable {

    override fun writeToParcel(dest: Parcel, flags: Int) {}

    override fun describeContents(): Int = 0

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<FeedbackResult> = object : Parcelable.Creator<FeedbackResult> {
            override fun createFromParcel(source: Parcel): FeedbackResult = FeedbackResult()

            override fun newArray(size: Int): Array<FeedbackResult?> = arrayOfNulls(size)
        }
    }
}
