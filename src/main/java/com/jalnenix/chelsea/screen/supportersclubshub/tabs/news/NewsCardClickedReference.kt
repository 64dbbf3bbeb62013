/*
 * Wraps a presenter as a one-argument function that passes each clicked news item to the
 * presenter's onNewsCardClicked. It also reports that method's owner class, name and JVM
 * signature, so Kotlin reflection and equality checks treat it like a reference to that method.
 */
package com.jalnenix.chelsea.screen.supportersclubshub.tabs.news

import io.swagger.client.model.SupportersClubNewsItem
import kotlin.jvm.internal.FunctionReference
import kotlin.jvm.internal.Reflection
import kotlin.reflect.KDeclarationContainer

// Bound reference to Presenter.onNewsCardClicked, used as the news card click callback
class NewsCardClickedReference(
    presenter: SupportersClubsHubNewsScreenContract.Presenter
) : FunctionReference(1, presenter), (SupportersClubNewsItem) -> Unit {
    override val owner: KDeclarationContainer
        get() = Reflection.getOrCreateKotlinClass(SupportersClubsHubNewsScreenContract.Presenter::class.java)

    override val name: String
        get() = "onNewsCardClicked"

    override val signature: String
        get() = "onNewsCardClicked(Lio/swagger/client/model/SupportersClubNewsItem;)V"

    /**
     * The receiver given to FunctionReference is the constructor's presenter, so this cast holds
     * for every instance.
     */
    override fun invoke(p1: SupportersClubNewsItem) {
        (this.receiver as SupportersClubsHubNewsScreenContract.Presenter).onNewsCardClicked(p1)
    }
}
