/*
 * Wraps one ConflictingAccount and parcels it with no header of its own. Its parcel bytes are
 * therefore exactly those of the inner account.
 */
package co.ix.chelsea.auth.gigya.models

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

@Keep
data class ConflictingAccountResponse(val conflictingAccount:ConflictingAccount) : Parcelable{

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        conflictingAccount.writeToParcel(parcel, 0)
    }

    companion object CREATOR : Parcelable.Creator<ConflictingAccountResponse> {
        override fun createFromParcel(parcel: Parcel): ConflictingAccountResponse {
            // Hands the parcel straight to the inner creator. This works only because
            // writeToParcel writes nothing before the account's fields. Any field added here must
            // be written and read in the same order.
            return ConflictingAccountResponse(ConflictingAccount.CREATOR.createFromParcel(parcel))
        }

        override fun newArray(size: Int): Array<ConflictingAccountResponse?> {
            return arrayOfNulls(size)
        }
    }
}
