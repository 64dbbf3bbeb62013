package com.jalnenix.chelsea.screen.licenses

import com.jalnenix.common.licenses.model.ProjectInfo
import kotlin.jvm.internal.FunctionReference
import kotlin.jvm.internal.Reflection
import kotlin.reflect.KDeclarationContainer

/**
 * Bound one-argument reference to Presenter.openProject. Name, owner and JVM signature describe it
 * to Kotlin reflection; invoke casts the stored receiver back.
 */
class OpenProjectReference(presenter: LicensesScreenContract.Presenter)
    : FunctionReference(1, presenter), (ProjectInfo) -> Unit {
    override val name: String
        get() = "openProject"

    override fun getOwner(): KDeclarationContainer
            = Reflection.getOrCreateKotlinClass(LicensesScreenContract.Presenter::class.java)

    override fun getSignature(): String {
        return "openProject(Lcom/jalnenix/common/licenses/model/ProjectInfo;)V"
    }

    override fun invoke(projectInfo: ProjectInfo) {
        (receiver as LicensesScreenContract.Presenter).openProject(projectInfo)
    }
}
