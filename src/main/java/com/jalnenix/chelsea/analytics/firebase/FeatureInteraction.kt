/*
 * Builds the Firebase feature_interaction event through a fluent builder that fixes the name and
 * platform when it is created.
 */
package com.jalnenix.chelsea.analytics.firebase

class FeatureInteraction private constructor(builder: FeatureInteractionBuilder) : EngagementEvent(builder) {
    class FeatureInteractionBuilder : EngagementEvent.Builder<FeatureInteractionBuilder>() {
        override fun getName(): String {
            return "feature_interaction"
        }

        init {
            trackingPlatform(Platform.FIREBASE)
        }

        fun featureInteraction(interaction: String): FeatureInteractionBuilder {
            // Records which feature was used and returns the builder for chaining.
            params.putString("cfc_feature_interaction", interaction)
            return this
        }

        /**
         * The event's constructor is private, so this is the only way to create it.
         */
        fun build(): FeatureInteraction {
            return FeatureInteraction(this)
        }
    }
}
