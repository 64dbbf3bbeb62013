/*
 * Base for analytics events: each event carries a name, a params wrapper and a target platform,
 * defaulting to empty params and ALL. Events are made either by passing these values to the
 * primary constructor or through a self-typed Builder. The builder's chained setters fill params,
 * and a subclass then hands the builder to the protected constructor. Section setters exist on
 * both the builder and the event and write the same cfc_section keys.
 */
package com.jalnenix.chelsea.analytics.firebase

abstract class EngagementEvent internal constructor(
        val name: String,
        val params: EngagementAnalyticsParams = EngagementAnalyticsParams(),
        val trackingPlatform: Platform = Platform.ALL
) {
    enum class Platform {
        FIREBASE, FACEBOOK, ALL
    }

    /**
     * T is the concrete builder type, so base setters return the subclass and its own setters stay
     * chainable after them.
     */
    abstract class Builder<T : Builder<T>> {
        var params: EngagementAnalyticsParams = EngagementAnalyticsParams()
            private set

        var trackingPlatform: Platform = Platform.ALL
            private set

        abstract val name: String

        fun trackingPlatform(platform: Platform): T {
            this.trackingPlatform = platform
            // The unchecked cast holds only when each subclass passes itself as T, as every
            // builder here does.
            return this as T
        }

        fun section(section: String): T {
            params.putString("cfc_section", section)
            return this as T
        }

        fun sectionL1(sectionL1: String): T {
            params.putString("cfc_section_l1", sectionL1)
            return this as T
        }

        fun sectionL2(sectionL2: String): T {
            params.putString("cfc_section_l2", sectionL2)
            return this as T
        }

        fun sectionL3(sectionL3: String): T {
            params.putString("cfc_section_l3", sectionL3)
            return this as T
        }
    }

    /**
     * Takes the builder's params object itself, not a copy, so the builder and the event share one
     * bundle.
     */
    protected constructor(builder: Builder<*>) : this(builder.name, builder.params, builder.trackingPlatform)

    /**
     * Works after construction, so callers and subclass init blocks can add section keys to an
     * event's params.
     */
    fun section(section: String) {
        params.putString("cfc_section", section)
    }

    fun sectionL1(sectionL1: String) {
        params.putString("cfc_section_l1", sectionL1)
    }

    fun sectionL2(sectionL2: String) {
        params.putString("cfc_section_l2", sectionL2)
    }
}
