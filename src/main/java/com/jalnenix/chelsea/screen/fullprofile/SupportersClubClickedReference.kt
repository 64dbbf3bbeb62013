/*
 * Exposes a Presenter's onSupportersClubClicked as a function of SupportersClubData, and reports
 * Presenter as its owner.
 */
package com.jalnenix.chelsea.screen.fullprofile

import com.jalnenix.chelsea.screen.fullprofile.FullProfileScreenContract.Presenter
import com.jalnenix.chelsea.screen.fullprofile.delegates.SupportersClubData
import kotlin.jvm.internal.FunctionReference
import kotlin.jvm.internal.Reflection
import kotlin.reflect.KDeclarationContainer

class SupportersClubClickedReference(presenter: Presenter) : FunctionReference(1, presenter), (SupportersClubData) -> Unit {

    override fun getOwner(): KDeclarationContainer = Reflection.getOrCreateKotlinClass(Presenter::class.java)

    override fun getName(): String = "onSupportersClubClicked"

    /**
     * The descriptor names SupportersClubData by its package path, so moving that class means
     * updating this string.
     */
    override fun getSignature(): String = "onSupportersClubClicked(Lcom/jalnenix/chelsea/screen/fullprofile/delegates/SupportersClubData;)V"

    /**
     * p1 is the SupportersClubData passed to invoke, and it is passed on unchanged.
     */
    override fun invoke(p1: SupportersClubData) = (this.receiver as Presenter).onSupportersClubClicked(p1)
}
