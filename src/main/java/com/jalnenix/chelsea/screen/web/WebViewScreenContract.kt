/*
 * Defines the web-view screen's presenter and view contracts and the parcelable Configuration that
 * is routed by the "//webview" uri. writeToParcel writes Configuration field by field, and the
 * Parcel constructor, reached through CREATOR, reads it back. Both must keep the same order and
 * types: eight strings, then three boolean flags stored as ints, then matchId, then one more
 * boolean int. isAuthRequired and isAuthStarted read null flags as false.
 */
package com.jalnenix.chelsea.screen.web

import android.os.Parcel
import android.os.Parcelable

import co.ix.chelsea.screens.common.fragment.ScreenContainer
import co.ix.chelsea.screens.common.navigation.base.Uris
import co.ix.chelsea.screens.common.navigation.menu.MenuItemType
import co.ix.chelsea.screens.common.navigation.menu.MenuUriConfiguration

import com.jalnenix.common.base.activity.web.BaseWebContract
import com.jalnenix.common.base.activity.web.WebConfiguration
import com.jalnenix.common.base.mvp.MvpPresenter

interface WebViewScreenContract {

    interface BasePresenter<V : View> : BaseWebContract.WebPresenter, MvpPresenter<V>

    interface View : BaseWebContract.BaseWebView {
        fun setJSCallback(jsObject: Any, name: String)
        fun enablePullToRefresh(isEnabled: Boolean)
    }

    @Uris(uri = "//webview")
    data class Configuration(override val url: String,
                             override val title: String? = null,
                             override val userAgent: String? = null,
                             override val cookies: ArrayList<String>? = null,
                             val analyticsScreenName: String? = null,
                             override val username: String? = null,
                             override val password: String? = null,
                             val contentId: String? = null,
                             private val authRequired: Boolean? = false,
                             private val authStarted: Boolean? = false,
                             val externalRedirect: Boolean? = true,
                             val matchId: Int = 0,
                             val withPullToRefresh: Boolean = true) :
            MenuUriConfiguration(MenuItemType.SUB_PAGE),
            WebConfiguration {

        override val container = ScreenContainer.MENU

        /**
         * This is not a constructor parameter, so it is left out of data-class equality and
         * copy(). It is not written to the parcel and not carried over by authStarted(), so a
         * rebuilt Configuration has it back at null.
         */
        var screenId: Int? = null

        /**
         * Fields are read in exactly the order writeToParcel writes them. Only url is taken as
         * non-null, and the !! throws if it is missing. A null or blank cookie string becomes
         * null; otherwise it is split on ';', so "a=1;b=2" gives [a=1, b=2]. Each boolean is true
         * only when the stored int is 1.
         */
        constructor(parcel: Parcel) : this(
                parcel.readString()!!,
                parcel.readString(),
                parcel.readString(),
                parcel.readString().let { if (it.isNullOrBlank()) null else ArrayList(it.split(";")) },
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readInt() == 1,
                parcel.readInt() == 1,
                parcel.readInt() == 1,
                parcel.readInt(),
                parcel.readInt() == 1
        )

        /**
         * Joins the cookie list for the parcel and is the inverse of the split in the Parcel
         * constructor. A null or empty list gives null, so an empty list comes back as null rather
         * than as an empty list.
         */
        private fun cookiesToString(value: ArrayList<String>?): String? {
            if (value == null || value.isEmpty()) {
                return null
            }
            return value.fold(StringBuilder()) { stringBuilder: StringBuilder, cookie: String ->
                if (stringBuilder.isNotEmpty()) {
                    stringBuilder.append(";")
                }
                stringBuilder.append(cookie)
            }.toString()
        }

        // Copies every constructor field, replacing authStarted
        fun authStarted(authStarted: Boolean) = Configuration(url, title, userAgent, cookies, analyticsScreenName,
                username, password, contentId, authRequired, authStarted, externalRedirect, matchId, withPullToRefresh)

        /**
         * authRequired is nullable, and null counts as not required.
         */
        fun isAuthRequired() = authRequired ?: false

        fun isAuthStarted() = authStarted ?: false

        /**
         * The write order must stay in step with the Parcel constructor, so adding or moving a
         * field needs the same change in both places.
         */
        override fun writeToParcel(parcel: Parcel, flags: Int) = with(parcel) {
            writeString(url)
            writeString(title)
            writeString(userAgent)
            writeString(cookiesToString(cookies))
            writeString(analyticsScreenName)
            writeString(username)
            writeString(password)
            writeString(contentId)
            // Nullable flags are written as 1 only when they are exactly true, so a null flag is
            // read back as false.
            writeInt(if (authRequired == true) 1 else 0)
            writeInt(if (authStarted == true) 1 else 0)
            writeInt(if (externalRedirect == true) 1 else 0)
            writeInt(matchId)
            writeInt(if (withPullToRefresh) 1 else 0)
        }

        override fun describeContents() = 0

        /**
         * The companion is named CREATOR so that the class exposes the static CREATOR field that
         * Android's Parcelable loading looks up.
         */
        companion object CREATOR : Parcelable.Creator<Configuration> {
            override fun createFromParcel(parcel: Parcel): Configuration {
                return Configuration(parcel)
            }

            /**
             * Gives an array of the requested size filled with nulls.
             */
            override fun newArray(size: Int): Array<Configuration?> {
                return arrayOfNulls(size)
            }
        }
    }
}
