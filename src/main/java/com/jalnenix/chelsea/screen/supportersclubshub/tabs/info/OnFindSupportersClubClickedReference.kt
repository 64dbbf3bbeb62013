/*
 * Wraps a presenter as a no-argument function that forwards to its onFindSupportersClubClicked. It
 * also reports that method's name, JVM signature and owning interface for reflection.
 */
package com.jalnenix.chelsea.screen.supportersclubshub.tabs.info

@Suppress("ShadowedReference", "RemoveRedundantQualifierName")
internal class OnFindSupportersClubClickedReference(receiver: SupportersClubsHubInfoScreenContract.Presenter) :
    kotlin.jvm.internal.FunctionReference(0, receiver), kotlin.jvm.functions.Function0<kotlin.Unit> {

    /**
     * The receiver held by the base class is cast back to the presenter on each call; the
     * constructor accepts only a presenter, so the cast matches.
     */
    override fun invoke(): kotlin.Unit = (receiver  as SupportersClubsHubInfoScreenContract.Presenter).onFindSupportersClubClicked()

    override fun getName(): String = "onFindSupportersClubClicked"

    override fun getSignature(): String = "onFindSupportersClubClicked()V"

    override fun getOwner(): kotlin.reflect.KDeclarationContainer = kotlin.jvm.internal.Reflection.getOrCreateKotlinClass(SupportersClubsHubInfoScreenContract.Presenter::class.java)

}
