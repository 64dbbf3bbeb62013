package com.jalnenix.chelsea.download

import android.content.Context

class ContentDownloadManager(private val context: Context)
