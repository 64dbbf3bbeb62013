/*
 * Exposes a Presenter's onViewAllAchievementsClicked as a no-argument function whose identity is
 * that method's name and descriptor.
 */
package com.jalnenix.chelsea.screen.fullprofile

import com.jalnenix.chelsea.screen.fullprofile.FullProfileScreenContract.Presenter
import kotlin.jvm.internal.FunctionReference
import kotlin.jvm.internal.Reflection
import kotlin.reflect.KDeclarationContainer

class ViewAllAchievementsClickedReference(presenter: Presenter) : FunctionReference(0, presenter), () -> Unit {
    override fun getOwner(): KDeclarationContainer = Reflection.getOrCreateKotlinClass(Presenter::class.java)

    override fun getName(): String = "onViewAllAchievementsClicked"

    override fun getSignature(): String = "onViewAllAchievementsClicked()V"

    /**
     * Each call goes to the presenter bound at construction, and there are no arguments to pass.
     */
    override fun invoke() = (this.receiver as Presenter).onViewAllAchievementsClicked()
}
