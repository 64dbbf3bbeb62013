/*
 * Wraps a presenter as a one-argument function that passes a SupportersClubsInfo on to its
 * onInfoCardClicked. It also supplies the method's name, JVM descriptor and owning interface for
 * reflection.
 */
package com.jalnenix.chelsea.screen.supportersclubshub.tabs.info

@Suppress("ShadowedReference", "RemoveRedundantQualifierName")
internal class OnInfoCardClickedReference(receiver: SupportersClubsHubInfoScreenContract.Presenter) :
    kotlin.jvm.internal.FunctionReference(1, receiver),
    kotlin.jvm.functions.Function1<SupportersClubsInfo, kotlin.Unit> {

    override fun invoke(p1: SupportersClubsInfo): kotlin.Unit =
        (receiver as SupportersClubsHubInfoScreenContract.Presenter).onInfoCardClicked(p1)

    override fun getName(): String = "onInfoCardClicked"

    /**
     * In descriptor form, the parameter is the fully qualified info class and the trailing V marks
     * a Unit (void) return.
     */
    override fun getSignature(): String =
        "onInfoCardClicked(Lcom/jalnenix/chelsea/screen/supportersclubshub/tabs/info/SupportersClubsInfo;)V"

    override fun getOwner(): kotlin.reflect.KDeclarationContainer =
        kotlin.jvm.internal.Reflection.getOrCreateKotlinClass(SupportersClubsHubInfoScreenContract.Presenter::class.java)
}
