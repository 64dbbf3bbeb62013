/*
 * Models a card that pairs a date with one component, readable from JSON through the Moshi field
 * names and passed between Android components as a Parcelable. writeToParcel and
 * CREATOR.createFromParcel must handle the same fields in the same order: type, id, a presence
 * flag with the optional personalization config, the date as a serialized object, then the
 * component.
 */
package io.swagger.client.model

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import java.sql.Timestamp

data class ComponentCard(
    /* type of this response */
    @Json(name = "type") override val type: String,
    /* unique id for this component card */
    @Json(name = "id") override val id: String?,
    @Json(name = "personalizationConfig") override val personalizationConfig: PersonalizationConfig?,
    @Json(name = "date") val date: Timestamp,

    @Json(name = "component") val component: BaseComponent

) : Card, Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(type)
        parcel.writeString(id)
        // Writes 1 and then the config, or only 0, so the reader knows whether a config follows;
        // this flag must stay in step with the readInt check in createFromParcel.
        if (personalizationConfig != null) { parcel.writeInt(1); personalizationConfig!!.writeToParcel(parcel, 0) } else { parcel.writeInt(0) }
        parcel.writeSerializable(date)
        // writeParcelable also records the component's class name, which lets readParcelable
        // rebuild whichever BaseComponent implementation was written.
        parcel.writeParcelable(component, flags)
    }

    companion object {
        @JvmField val CREATOR: Parcelable.Creator<ComponentCard> = object : Parcelable.Creator<ComponentCard> {
            override fun createFromParcel(parcel: Parcel): ComponentCard {
                return ComponentCard(
                type = parcel.readString(),
                id = parcel.readString(),
                personalizationConfig = if (parcel.readInt() != 0) creatorOf<PersonalizationConfig>().createFromParcel(parcel) else null,
                date = parcel.readSerializable() as Timestamp,
                component = parcel.readParcelable(ComponentCard::class.java.classLoader)
                )
            }

            override fun newArray(size: Int): Array<ComponentCard?> {
                return arrayOfNulls(size)
            }
        }
    }
}
