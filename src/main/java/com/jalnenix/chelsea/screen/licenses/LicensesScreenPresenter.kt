/*
 * Turns a tapped project into navigation by parsing its project URL or its first license URL and
 * routing to it, and does nothing when that URL is missing or blank.
 */
package com.jalnenix.chelsea.screen.licenses

import android.net.Uri
import co.ix.chelsea.screens.common.navigate
import co.ix.chelsea.screens.common.navigation.base.UriRouter
import com.jalnenix.common.base.mvp.BasePresenter
import com.jalnenix.common.licenses.model.ProjectInfo

class LicensesScreenPresenter(val router: UriRouter) : BasePresenter<Any>(), LicensesScreenContract.Presenter {
    override fun openLicense(projectInfo: ProjectInfo) {
        // Only the first license is used, and an empty list, a null url or a whitespace-only url
        // such as " " skips navigation.
        projectInfo.licenses.firstOrNull()?.url?.takeIf { it.isNotBlank() }?.let { url ->
            router.navigate(Uri.parse(url))
        }
    }

    override fun openProject(projectInfo: ProjectInfo) {
        projectInfo.url?.takeIf { it.isNotBlank() }?.let {
            router.navigate(Uri.parse(projectInfo.url))
        }
    }
}
