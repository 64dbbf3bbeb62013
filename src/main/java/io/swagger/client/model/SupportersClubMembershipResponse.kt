/*
 * Wraps one page of account summaries together with its Pagination, for JSON mapping and Parcel
 * transport. writeToParcel lays out the Pagination, then the user count, then each user, and
 * CREATOR reads that same sequence back, so both sides must change together.
 */
package io.swagger.client.model

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json

data class SupportersClubMembershipResponse (

    @Json(name = "pagination")
    val pagination: Pagination,

    @Json(name = "users")
    val users: List<GigyaAccountShortInfo>
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.run {
            pagination.writeToParcel(this, 0)
            // list size precedes the items
            writeInt(users.size)
            users.forEach { it.writeToParcel(parcel, 0) }
        }
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<SupportersClubMembershipResponse> {
            override fun createFromParcel(parcel: Parcel): SupportersClubMembershipResponse {
                return SupportersClubMembershipResponse(
                    creatorOf<Pagination>().createFromParcel(parcel),
                    parcel.readInt().let { size ->
                        ArrayList<GigyaAccountShortInfo>(size).apply {
                            repeat(size) {
                                add(GigyaAccountShortInfo.CREATOR.createFromParcel(parcel))
                            }
                        }
                    }
                )
            }

            override fun newArray(size: Int): Array<SupportersClubMembershipResponse?> {
                return arrayOfNulls(size)
            }
        }
    }

}
