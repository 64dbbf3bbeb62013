/*
 * Firebase-only "feature_interaction" event. The builder stores the interaction string under
 * cfc_feature_interaction, cut to 100 characters, and build() creates the event.
 */
package co.ix.analytics.userengagement

class FeatureInteraction(builder: FeatureInteractionBuilder) : EngagementEvent(builder) {

    class FeatureInteractionBuilder : Builder<FeatureInteractionBuilder>() {
        override val name = "feature_interaction"

        init {
            trackingPlatform(Platform.FIREBASE)
        }

        fun build() = FeatureInteraction(this)

        fun featureInteraction(interaction: String) = this.apply { params.putString("cfc_feature_interaction", interaction) }
    }
}
