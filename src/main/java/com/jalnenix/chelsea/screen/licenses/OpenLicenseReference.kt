package com.jalnenix.chelsea.screen.licenses

import com.jalnenix.common.licenses.model.ProjectInfo
import kotlin.jvm.internal.FunctionReference
import kotlin.jvm.internal.Reflection
import kotlin.reflect.KDeclarationContainer

/**
 * Bound one-argument reference to Presenter.openLicense. Name, owner and JVM signature describe it
 * to Kotlin reflection; invoke casts the stored receiver back.
 */
class OpenLicenseReference(presenter: LicensesScreenContract.Presenter)
    : FunctionReference(1, presenter), (ProjectInfo) -> Unit {
    override val name: String
        get() = "openLicense"

    override fun getOwner(): KDeclarationContainer
            = Reflection.getOrCreateKotlinClass(LicensesScreenContract.Presenter::class.java)

    override fun getSignature(): String {
        return "openLicense(Lcom/jalnenix/common/licenses/model/ProjectInfo;)V"
    }

    override fun invoke(projectInfo: ProjectInfo) {
        (receiver as LicensesScreenContract.Presenter).openLicense(projectInfo)
    }
}
