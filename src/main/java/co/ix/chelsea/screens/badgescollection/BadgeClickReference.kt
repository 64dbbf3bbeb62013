/*
 * Implements by hand a bound function reference to the presenter's onBadgeClicked. invoke casts
 * the stored receiver back to the presenter and forwards the badge, while name, owner and
 * signature supply the reflection data for a reference taking one argument.
 */
package co.ix.chelsea.screens.badgescollection

import io.swagger.client.model.Badge
import kotlin.jvm.functions.Function1
import kotlin.jvm.internal.FunctionReference
import kotlin.jvm.internal.Reflection
import kotlin.reflect.KDeclarationContainer

class BadgeClickReference(presenter: BadgesCollectionScreenContract.Presenter) : FunctionReference(1, presenter), Function1<Badge, Unit> {
    override fun invoke(p1: Badge) {
        (receiver as BadgesCollectionScreenContract.Presenter).onBadgeClicked(p1)
    }

    override val name: String
        get() = "onBadgeClicked"

    override fun getOwner(): KDeclarationContainer = Reflection.getOrCreateKotlinClass(BadgesCollectionScreenContract.Presenter::class.java)

    override fun getSignature(): String = "onBadgeClicked(Lio/swagger/client/model/Badge;)V"
}
