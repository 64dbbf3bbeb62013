/*
 * Holds a supporters-club membership status with a member count, mapped from JSON by Moshi and
 * passed between Android components as a Parcelable. writeToParcel and the Parcel constructor must
 * handle the same fields in the same order.
 */
package io.swagger.client.model

import android.os.Parcel
import android.os.Parcelable

import com.squareup.moshi.Json

data class ChangeClubMembershipStatus(
    @Json(name = "status")
    val status: SupportersClubMembershipStatus,

    @Json(name = "membersCount")
    val membersCount: Int

) : Parcelable {

	/**
	 * Reads the status, then the count, matching writeToParcel. The status travels as its enum
	 * constant name, so valueOf throws if the name matches no constant.
	 */
	@Suppress("UNCHECKED_CAST")
	constructor(parcel: Parcel) : this(
		SupportersClubMembershipStatus.valueOf(parcel.readString()),
		parcel.readInt()
	) {
	}

	override fun describeContents() = 0

	override fun writeToParcel(parcel: Parcel, flags: Int) {
		parcel.writeString(status?.name)
		parcel.writeInt(membersCount)
	}

	companion object {
		@JvmField
		val CREATOR: Parcelable.Creator<ChangeClubMembershipStatus> = object : Parcelable.Creator<ChangeClubMembershipStatus> {
			override fun createFromParcel(parcel: Parcel): ChangeClubMembershipStatus {
				return ChangeClubMembershipStatus(parcel)
			}

			override fun newArray(size: Int): Array<ChangeClubMembershipStatus?> {
				return arrayOfNulls(size)
			}
		}
	}
}
