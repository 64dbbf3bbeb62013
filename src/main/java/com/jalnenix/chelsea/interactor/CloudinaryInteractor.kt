/*
 * Holds the media manager and the application context that uploads are started with.
 */
package com.jalnenix.chelsea.interactor

import android.content.Context

import com.cloudinary.android.MediaManager

class CloudinaryInteractor(context: Context, val mediaManager: MediaManager) {
    val appContext: Context = context.applicationContext
}
