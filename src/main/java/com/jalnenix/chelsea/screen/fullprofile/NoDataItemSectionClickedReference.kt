/*
 * Exposes a Presenter's onNoDataItemClicked as a function of NoDataInSection. Its name, descriptor
 * and forwarding match NoDataItemClickedReference, and only the class differs.
 */
package com.jalnenix.chelsea.screen.fullprofile

import com.jalnenix.chelsea.screen.fullprofile.FullProfileScreenContract.Presenter
import com.jalnenix.chelsea.screen.fullprofile.delegates.NoDataInSection
import kotlin.jvm.internal.FunctionReference
import kotlin.jvm.internal.Reflection
import kotlin.reflect.KDeclarationContainer

/**
 * Arity 1 matches the single NoDataInSection parameter.
 */
class NoDataItemSectionClickedReference(presenter: Presenter) : FunctionReference(1, presenter), (NoDataInSection) -> Unit {
    override fun getOwner(): KDeclarationContainer = Reflection.getOrCreateKotlinClass(Presenter::class.java)

    override fun getName(): String = "onNoDataItemClicked"

    override fun getSignature(): String = "onNoDataItemClicked(Lcom/jalnenix/chelsea/screen/fullprofile/delegates/NoDataInSection;)V"

    /**
     * Forwards the NoDataInSection argument to the bound Presenter without changing it.
     */
    override fun invoke(noDataInSection: NoDataInSection) = (this.receiver as Presenter).onNoDataItemClicked(noDataInSection)
}
