/*
 * Pairs a question id with the user's chosen value, and moves both through a Parcel as two ints.
 */
package com.jalnenix.chelsea.screen.matchdaypredictor.tabs.nextgame

import android.os.Parcel
import android.os.Parcelable

data class UserPrediction(val questionId: Int, val prediction: Int) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // This order must match createFromParcel: questionId is written first and prediction
        // second.
        parcel.writeInt(questionId)
        parcel.writeInt(prediction)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<UserPrediction> {
        override fun createFromParcel(parcel: Parcel): UserPrediction {
            // Kotlin evaluates arguments left to right, so the first readInt becomes questionId.
            return UserPrediction(parcel.readInt(), parcel.readInt())
        }

        override fun newArray(size: Int): Array<UserPrediction?> {
            return arrayOfNulls(size)
        }
    }
}
