/*
 * Describes a navigation entry that exposes a name, an icon from a closed set and optional
 * personalization data, and that must also be Parcelable. IconEnum links JSON wire strings to
 * Kotlin constants: Moshi matches the @Json names when reading and writing, and toString returns
 * that same wire string. MoreNavigationWebLink parcels the icon by its constant name and restores
 * it with valueOf. Renaming a constant therefore changes the parcel contents but not the JSON.
 */
package io.swagger.client.model

import android.os.Parcelable
import com.squareup.moshi.Json

/**
 * Because Parcelable is inherited here, every implementation must supply writeToParcel and
 * describeContents. The type property that implementations override comes from BaseComponent, not
 * from this interface.
 */
interface MoreNavigationItem : Parcelable, BaseComponent {
    enum class IconEnum(val value: kotlin.String) {
        /**
         * Moshi's enum adapter accepts only the strings listed in these annotations, so any other
         * icon string makes deserialization throw.
         */
        @Json(name = "icon-Add")
        ADD("icon-Add"),
        @Json(name = "icon-AddUser")
        ADDUSER("icon-AddUser"),
        @Json(name = "icon-ArrowDown")
        ARROWDOWN("icon-ArrowDown"),
        @Json(name = "icon-ArrowLeft")
        ARROWLEFT("icon-ArrowLeft"),
        @Json(name = "icon-ArrowLeftDown")
        ARROWLEFTDOWN("icon-ArrowLeftDown"),
        @Json(name = "icon-ArrowLeftUp")
        ARROWLEFTUP("icon-ArrowLeftUp"),
        @Json(name = "icon-ArrowRightDown")
        ARROWRIGHTDOWN("icon-ArrowRightDown"),
        @Json(name = "icon-ArrowRightUp")
        ARROWRIGHTUP("icon-ArrowRightUp"),
        @Json(name = "icon-ArrowUp")
        ARROWUP("icon-ArrowUp"),
        @Json(name = "icon-Bag")
        BAG("icon-Bag"),
        @Json(name = "icon-Ball")
        BALL("icon-Ball"),
        @Json(name = "icon-Box")
        BOX("icon-Box"),
        @Json(name = "icon-ChevronDown")
        CHEVRONDOWN("icon-ChevronDown"),
        @Json(name = "icon-ChevronLeft")
        CHEVRONLEFT("icon-ChevronLeft"),
        @Json(name = "icon-ChevronRight")
        CHEVRONRIGHT("icon-ChevronRight"),
        @Json(name = "icon-ChevronUp")
        CHEVRONUP("icon-ChevronUp"),
        @Json(name = "icon-Close")
        CLOSE("icon-Close"),
        @Json(name = "icon-Copy")
        COPY("icon-Copy"),
        @Json(name = "icon-Counterclockwise")
        COUNTERCLOCKWISE("icon-Counterclockwise"),
        @Json(name = "icon-Diagram")
        DIAGRAM("icon-Diagram"),
        @Json(name = "icon-Dialog")
        DIALOG("icon-Dialog"),
        @Json(name = "icon-Download")
        DOWNLOAD("icon-Download"),
        @Json(name = "icon-Downwards")
        DOWNWARDS("icon-Downwards"),
        @Json(name = "icon-Ear")
        EAR("icon-Ear"),
        @Json(name = "icon-Eye")
        EYE("icon-Eye"),
        @Json(name = "icon-File")
        FILE("icon-File"),
        @Json(name = "icon-Flag")
        FLAG("icon-Flag"),
        @Json(name = "icon-Flash")
        FLASH("icon-Flash"),
        @Json(name = "icon-Flow")
        FLOW("icon-Flow"),
        @Json(name = "icon-Graph")
        GRAPH("icon-Graph"),
        @Json(name = "icon-Hand")
        HAND("icon-Hand"),
        @Json(name = "icon-Headphones")
        HEADPHONES("icon-Headphones"),
        @Json(name = "icon-Heart")
        HEART("icon-Heart"),
        @Json(name = "icon-House")
        HOUSE("icon-House"),
        /**
         * Hyphens in the wire string become underscores in the constant name, so
         * "icon-League-Tables" maps to LEAGUE_TABLES, which is the form parcel code stores.
         */
        @Json(name = "icon-League-Tables")
        LEAGUE_TABLES("icon-League-Tables"),
        @Json(name = "icon-Location")
        LOCATION("icon-Location"),
        @Json(name = "icon-Locked")
        LOCKED("icon-Locked"),
        @Json(name = "icon-Loudspeaker")
        LOUDSPEAKER("icon-Loudspeaker"),
        @Json(name = "icon-Map")
        MAP("icon-Map"),
        @Json(name = "icon-Matchday")
        MATCHDAY("icon-Matchday"),
        @Json(name = "icon-MenuHorizontal")
        MENUHORIZONTAL("icon-MenuHorizontal"),
        @Json(name = "icon-MenuVertical")
        MENUVERTICAL("icon-MenuVertical"),
        @Json(name = "icon-Neutral")
        NEUTRAL("icon-Neutral"),
        @Json(name = "icon-Pencil")
        PENCIL("icon-Pencil"),
        @Json(name = "icon-Play")
        PLAY("icon-Play"),
        @Json(name = "icon-Player-Profile")
        PLAYER_PROFILE("icon-Player-Profile"),
        @Json(name = "icon-Player-Profile-Academy")
        PLAYER_PROFILE_ACADEMY("icon-Player-Profile-Academy"),
        @Json(name = "icon-Player-Profile-Women")
        PLAYER_PROFILE_WOMEN("icon-Player-Profile-Women"),
        @Json(name = "icon-Plus")
        PLUS("icon-Plus"),
        @Json(name = "icon-Pointer")
        POINTER("icon-Pointer"),
        @Json(name = "icon-Profile")
        PROFILE("icon-Profile"),
        @Json(name = "icon-Reload")
        RELOAD("icon-Reload"),
        @Json(name = "icon-Sad")
        SAD("icon-Sad"),
        @Json(name = "icon-Search")
        SEARCH("icon-Search"),
        @Json(name = "icon-Settings")
        SETTINGS("icon-Settings"),
        @Json(name = "icon-Smile")
        SMILE("icon-Smile"),
        @Json(name = "icon-Star")
        STAR("icon-Star"),
        @Json(name = "icon-Thumbsdown")
        THUMBSDOWN("icon-Thumbsdown"),
        @Json(name = "icon-Thumbsup")
        THUMBSUP("icon-Thumbsup"),
        @Json(name = "icon-Unlocked")
        UNLOCKED("icon-Unlocked"),
        @Json(name = "icon-Upwards")
        UPWARDS("icon-Upwards"),
        @Json(name = "icon-Window")
        WINDOW("icon-Window");

        /**
         * Returns the wire string rather than the constant name, so WINDOW prints as
         * "icon-Window". The name property still gives "WINDOW", which is what valueOf expects.
         */
        override fun toString(): kotlin.String {
            return value.toString()
        }
    }

    /**
     * This is the item's text name, separate from IconEnum.name, which is the constant name of an
     * icon.
     */
    val name: kotlin.String
    val icon: IconEnum
    /**
     * Because this is nullable, implementations must record whether it is present before
     * parcelling it.
     */
    val personalizationConfig: PersonalizationConfig?
}
