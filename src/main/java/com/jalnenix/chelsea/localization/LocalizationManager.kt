/*
 * Provides one shared instance holding an int-keyed string array and two string-to-string maps,
 * all created empty.
 */
package com.jalnenix.chelsea.localization

import android.util.SparseArray

import java.util.HashMap

class LocalizationManager {
    val fastMap = SparseArray<String>()
    val currentLanguage = HashMap<String, String>()
    val defaultLanguage = HashMap<String, String>()

    companion object {
        val instance = LocalizationManager()
    }
}
