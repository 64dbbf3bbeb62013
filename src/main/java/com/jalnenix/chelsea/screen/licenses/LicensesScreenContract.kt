/*
 * Declares the licenses screen's presenter, which opens a project's license or its project page,
 * and its routing configuration, which puts the screen in the menu container.
 */
package com.jalnenix.chelsea.screen.licenses

import co.ix.chelsea.screens.common.fragment.ScreenContainer
import co.ix.chelsea.screens.common.navigation.base.Uris
import co.ix.chelsea.screens.common.navigation.menu.MenuUriConfiguration
import com.jalnenix.common.base.mvp.MvpPresenter
import com.jalnenix.common.licenses.model.ProjectInfo

class LicensesScreenContract {

    /**
     * The view type is Any, so the presenter needs nothing from its view.
     */
    interface Presenter : MvpPresenter<Any> {
        fun openLicense(projectInfo: ProjectInfo)
        fun openProject(projectInfo: ProjectInfo)
    }

    @Uris(uri = "//licenses")
    class Configuration : MenuUriConfiguration() {
        override val container: ScreenContainer
            get() = ScreenContainer.MENU
    }
}
