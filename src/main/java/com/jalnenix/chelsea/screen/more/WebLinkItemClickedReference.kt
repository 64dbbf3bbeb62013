package com.jalnenix.chelsea.screen.more

import io.swagger.client.model.MoreNavigationWebLink
import kotlin.jvm.functions.Function1
import kotlin.jvm.internal.FunctionReference
import kotlin.jvm.internal.Reflection
import kotlin.reflect.KDeclarationContainer

// Function reference to MoreScreenContract.Presenter.onWebLinkItemClicked
class `MoreScreenModule$provideAdapterDelegatesManager$1$2`(presenter: MoreScreenContract.Presenter) :
    FunctionReference(1, presenter),
    Function1<MoreNavigationWebLink, Unit> {
    override val name: String
        get() = "onWebLinkItemClicked"

    /**
     * JVM descriptor for one MoreNavigationWebLink argument and a void return. It must match the
     * presenter method exactly.
     */
    override fun getSignature() = "onWebLinkItemClicked(Lio/swagger/client/model/MoreNavigationWebLink;)V"

    override fun getOwner(): KDeclarationContainer =
        Reflection.getOrCreateKotlinClass(MoreScreenContract.Presenter::class.java)

    /**
     * The receiver is the presenter bound at construction, so each call goes to that presenter.
     */
    override fun invoke(link: MoreNavigationWebLink) {
        (receiver as MoreScreenContract.Presenter).onWebLinkItemClicked(link)
    }
}
