/*
 * Wraps a MoreScreenContract.Presenter as a one-argument function so that deep-link rows can
 * report clicks to it. invoke casts the receiver stored by FunctionReference back to the presenter
 * and forwards the link. name, signature and owner describe the target method to Kotlin
 * reflection.
 */
package com.jalnenix.chelsea.screen.more

import io.swagger.client.model.MoreNavigationDeepLink
import kotlin.jvm.functions.Function1
import kotlin.jvm.internal.FunctionReference
import kotlin.jvm.internal.Reflection
import kotlin.reflect.KDeclarationContainer

// Function reference to MoreScreenContract.Presenter.onDeepLinkItemClicked
class `MoreScreenModule$provideAdapterDelegatesManager$1$1`(presenter: MoreScreenContract.Presenter) :
    FunctionReference(1, presenter),
    Function1<MoreNavigationDeepLink, Unit> {
    override val name: String
        get() = "onDeepLinkItemClicked"

    override fun getSignature() = "onDeepLinkItemClicked(Lio/swagger/client/model/MoreNavigationDeepLink;)V"

    override fun getOwner(): KDeclarationContainer =
        Reflection.getOrCreateKotlinClass(MoreScreenContract.Presenter::class.java)

    override fun invoke(link: MoreNavigationDeepLink) {
        (receiver as MoreScreenContract.Presenter).onDeepLinkItemClicked(link)
    }
}
