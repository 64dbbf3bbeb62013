/*
 * Exposes a Presenter's onNoDataItemClicked as a function of NoDataInSection, and reports
 * Presenter as owner along with that method's name and descriptor.
 */
package com.jalnenix.chelsea.screen.fullprofile

import com.jalnenix.chelsea.screen.fullprofile.FullProfileScreenContract.Presenter
import com.jalnenix.chelsea.screen.fullprofile.delegates.NoDataInSection
import kotlin.jvm.internal.FunctionReference
import kotlin.jvm.internal.Reflection
import kotlin.reflect.KDeclarationContainer

class NoDataItemClickedReference(presenter: Presenter) : FunctionReference(1, presenter), (NoDataInSection) -> Unit {
    override fun getOwner(): KDeclarationContainer = Reflection.getOrCreateKotlinClass(Presenter::class.java)

    override fun getName(): String = "onNoDataItemClicked"

    /**
     * The descriptor spells out the fully qualified NoDataInSection type, so it must change if
     * that class moves to another package.
     */
    override fun getSignature(): String = "onNoDataItemClicked(Lcom/jalnenix/chelsea/screen/fullprofile/delegates/NoDataInSection;)V"

    override fun invoke(noDataInSection: NoDataInSection) = (this.receiver as Presenter).onNoDataItemClicked(noDataInSection)
}
