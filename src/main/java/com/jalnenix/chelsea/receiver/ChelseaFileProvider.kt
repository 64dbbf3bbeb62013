package com.jalnenix.chelsea.receiver

import androidx.core.content.FileProvider

/**
 * FileProvider registered under the app's own class name.
 */
class ChelseaFileProvider : FileProvider()
