/*
 * Every event here extends this class, which holds a name, a params object and the platform meant
 * to record the event. Subclasses either pass these three directly or fill a Builder. Each Builder
 * setter returns the builder cast to T, so chained calls keep the subclass type and its own
 * setters.
 */
package co.ix.analytics.userengagement

abstract class EngagementEvent constructor(
    val name: String,
    val params: EngagementAnalyticsParams = EngagementAnalyticsParams(),
    val trackingPlatform: Platform = Platform.ALL
) {

    enum class Platform {
        FIREBASE,
        FACEBOOK,
        ALL
    }

    /**
     * The unchecked cast holds only if each subclass passes itself as T, as in
     * Builder<EventBuilder>.
     */
    @Suppress("UNCHECKED_CAST")
    abstract class Builder<T : Builder<T>> {
        abstract val name: String
        var params = EngagementAnalyticsParams()
        var trackingPlatform = Platform.ALL

        fun section(section: String): T = this.apply { params.putString("cfc_section", section) } as T

        fun sectionL1(sectionL1: String): T = this.apply { params.putString("cfc_section_l1", sectionL1) } as T

        fun sectionL2(sectionL2: String): T = this.apply { params.putString("cfc_section_l2", sectionL2) } as T

        fun sectionL3(sectionL3: String): T = this.apply { params.putString("cfc_section_l3", sectionL3) } as T

        fun trackingPlatform(platform: Platform): T = this.apply { trackingPlatform = platform } as T
    }

    /**
     * Keeps the builder's params object itself, so setters called on the builder afterwards still
     * change this event.
     */
    constructor(builder: Builder<*>) : this(builder.name, builder.params, builder.trackingPlatform)

    fun section(section: String) = params.putString("cfc_section", section)

    fun sectionL1(sectionL1: String) = params.putString("cfc_section_l1", sectionL1)

    fun sectionL2(sectionL2: String) = params.putString("cfc_section_l2", sectionL2)
}
