/*
 * Base activity for screens that have a presenter, a loading view and an injected navigator. It
 * hands that navigator to the navigator holder each time fragments resume.
 */
package com.jalnenix.chelsea.activity

import android.view.View
import co.ix.chelsea.screens.common.loadingview.LoadingScreen
import co.ix.chelsea.screens.common.loadingview.LoadingView
import co.ix.chelsea.screens.common.navigation.base.UriConfiguration
import com.chelseafc.the5thstand.R
import com.jalnenix.chelsea.navigation.ActivityScreenNavigator
import com.jalnenix.common.base.mvp.MvpPresenter
import javax.inject.Inject

abstract class BaseScreenActivity<PresenterType : MvpPresenter<*>> : OgActivity<PresenterType>(), LoadingScreen {

    open val loadingViewId: Int = R.id.loading_view

    /**
     * The lookup is lazy, so it runs on first access. The result is null when no view has that id
     * or the view is not a LoadingView.
     */
    override val loadingViewDelegate: LoadingView? by lazy {
        findViewById<View>(loadingViewId) as? LoadingView
    }

    @Inject lateinit var navigator: ActivityScreenNavigator

    @Inject internal lateinit var startedWith: UriConfiguration

    override fun onResumeFragments() {
        super.onResumeFragments()

        // If the holder is null, no navigator is set.
        navigatorHolder?.setNavigator(navigator)
    }
}
