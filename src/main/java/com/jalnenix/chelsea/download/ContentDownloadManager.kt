/*
 * Holds an Android Context for download work and declares no members.
 */
package com.jalnenix.chelsea.download

import android.content.Context

class ContentDownloadManager(val context: Context)
