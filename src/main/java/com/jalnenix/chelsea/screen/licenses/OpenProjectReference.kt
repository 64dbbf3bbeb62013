package com.jalnenix.chelsea.screen.licenses

import com.jalnenix.common.licenses.model.ProjectInfo

/**
 * Bound one-argument reference to Presenter.openProject. Each call goes to the presenter given
 * to the constructor.
 */
class OpenProjectReference(private val presenter: LicensesScreenContract.Presenter) : (ProjectInfo) -> Unit {

    override fun invoke(projectInfo: ProjectInfo) {
        presenter.openProject(projectInfo)
    }
}
