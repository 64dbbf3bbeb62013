package co.ix.analytics.userengagement

import android.os.Bundle

class EngagementAnalyticsParams {
    val bundle: Bundle

    /**
     * Starts with a new empty bundle.
     */
    constructor() {
        bundle = Bundle()
    }

    // Shares the bundle of the given instance rather than copying it.
    constructor(params: EngagementAnalyticsParams) {
        bundle = params.bundle
    }

    /**
     * A null or empty value removes the key. Any other value is stored through putString, capped
     * at 100.
     */
    fun overwrite(key: String, value: String?) {
        if (value.isNullOrEmpty()) {
            bundle.remove(key)
        } else {
            putString(key, value)
        }
    }

    fun putBoolean(key: String, value: Boolean) {
        bundle.putBoolean(key, value)
    }

    /**
     * A null or empty value leaves the key untouched, including any existing value.
     */
    fun putIfExists(key: String, value: String?) {
        if (!value.isNullOrEmpty()) {
            putString(key, value)
        }
    }

    fun putInt(key: String, value: Int) {
        bundle.putInt(key, value)
    }

    // String values are capped at 100 characters.
    fun putString(key: String?, value: String?) {
        // A 150-character value is stored as its first 100 characters. Null is stored as null.
        val sanitizedValue = if (value != null && value.length > 100) {
            value.substring(0, 100)
        } else {
            value
        }

        bundle.putString(key, sanitizedValue)
    }
}

/**
 * The section keys that EngagementEvent and its Builder write, for a bare params object.
 */
fun EngagementAnalyticsParams.section(section: String) = putString("cfc_section", section)

fun EngagementAnalyticsParams.sectionL1(sectionL1: String) = putString("cfc_section_l1", sectionL1)

fun EngagementAnalyticsParams.sectionL2(sectionL2: String) = putString("cfc_section_l2", sectionL2)

fun EngagementAnalyticsParams.sectionL3(sectionL3: String) = putString("cfc_section_l3", sectionL3)
