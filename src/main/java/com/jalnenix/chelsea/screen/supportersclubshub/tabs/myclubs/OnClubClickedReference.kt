/*
 * Wraps a Presenter as a (SupportersClub, View) -> Unit function. invoke forwards both arguments
 * to the presenter's onClubClicked, and owner, name and signature describe that method for
 * reflection.
 */
package com.jalnenix.chelsea.screen.supportersclubshub.tabs.myclubs

import android.view.View

import io.swagger.client.model.SupportersClub

import kotlin.Unit
import kotlin.jvm.functions.Function2
import kotlin.jvm.internal.FunctionReference
import kotlin.jvm.internal.Reflection

class OnClubClickedReference(presenter: SupportersClubsHubMyClubsScreenContract.Presenter) : FunctionReference(2, presenter),
    Function2<SupportersClub, View, Unit> {
    override fun getOwner() = Reflection.getOrCreateKotlinClass(SupportersClubsHubMyClubsScreenContract.Presenter::class.java)
    override fun getSignature() = "onClubClicked(Lio/swagger/client/model/SupportersClub;Landroid/view/View;)V"
    override val name: String get() = "onClubClicked"
    /**
     * receiver is the presenter passed to the constructor, cast back to its interface.
     */
    override fun invoke(p1: SupportersClub, p2: View) = (receiver as SupportersClubsHubMyClubsScreenContract.Presenter).onClubClicked(p1, p2)
}
