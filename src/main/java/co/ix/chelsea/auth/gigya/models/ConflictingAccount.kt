/*
 * Holds a login ID and its list of login provider names. It writes both to an Android Parcel and
 * rebuilds them from one, so the pair can be passed between components.
 */
package co.ix.chelsea.auth.gigya.models

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

@Keep
data class ConflictingAccount(val loginID: String?, val loginProviders: List<String>?) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(loginID)
        parcel.writeStringList(loginProviders)
    }

    companion object CREATOR : Parcelable.Creator<ConflictingAccount> {
        override fun createFromParcel(parcel: Parcel): ConflictingAccount {
            // Reads in the same order that writeToParcel writes: the string first, then the list.
            // Either one comes back null if null was written.
            return ConflictingAccount(parcel.readString(), parcel.createStringArrayList())
        }

        override fun newArray(size: Int): Array<ConflictingAccount?> {
            return arrayOfNulls(size)
        }
    }

}
