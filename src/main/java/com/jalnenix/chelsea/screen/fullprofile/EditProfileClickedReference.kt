/*
 * Exposes a Presenter's onEditProfileClicked as a () -> Unit, with owner, name and signature that
 * describe that method.
 */
package com.jalnenix.chelsea.screen.fullprofile

import com.jalnenix.chelsea.screen.fullprofile.FullProfileScreenContract.Presenter
import kotlin.jvm.internal.FunctionReference
import kotlin.jvm.internal.Reflection
import kotlin.reflect.KDeclarationContainer

class EditProfileClickedReference(presenter: Presenter) : FunctionReference(0, presenter), () -> Unit {
    override fun getOwner(): KDeclarationContainer = Reflection.getOrCreateKotlinClass(Presenter::class.java)

    override fun getName(): String = "onEditProfileClicked"

    override fun getSignature(): String = "onEditProfileClicked()V"

    /**
     * Casts the bound receiver back to Presenter. The constructor accepts only a Presenter, so the
     * cast holds.
     */
    override fun invoke() = (this.receiver as Presenter).onEditProfileClicked()
}
