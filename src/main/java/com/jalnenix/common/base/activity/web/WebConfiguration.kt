/*
 * Parcelable settings for a web screen: a URL plus optional title, cookies, user agent and
 * credentials.
 */
package com.jalnenix.common.base.activity.web

import android.os.Parcelable

interface WebConfiguration : Parcelable {
    val url: String
    val title: String?
    val cookies: ArrayList<String>?
    val userAgent: String?
    val username: String?
    val password: String?
}
