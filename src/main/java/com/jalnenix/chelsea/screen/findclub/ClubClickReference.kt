/*
 * Adapts a FindClubScreenContract.Presenter into a two-argument (SupportersClub, View) function
 * whose call forwards to the presenter's onClubClick. The overrides give reflection the owner
 * class, member name and JVM signature of that method.
 */
package com.jalnenix.chelsea.screen.findclub

import android.view.View
import io.swagger.client.model.SupportersClub
import kotlin.jvm.internal.FunctionReference
import kotlin.jvm.internal.Reflection
import kotlin.reflect.KDeclarationContainer

class ClubClickReference(
    presenter: FindClubScreenContract.Presenter
) : FunctionReference(2, presenter), (SupportersClub, View) -> Unit {
    override fun getOwner(): KDeclarationContainer = Reflection.getOrCreateKotlinClass(
        FindClubScreenContract.Presenter::class.java
    )

    override fun getSignature(): String = "onClubClick(Lio/swagger/client/model/SupportersClub;Landroid/view/View;)V"

    override fun getName(): String = "onClubClick"

    /**
     * The receiver is the presenter passed to the constructor, so the cast holds.
     */
    override fun invoke(club: SupportersClub, view: View) {
        (receiver as FindClubScreenContract.Presenter).onClubClick(club, view)
    }
}
