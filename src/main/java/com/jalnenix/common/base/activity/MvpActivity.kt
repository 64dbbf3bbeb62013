/*
 * Base activity that injects dependencies, restores saved state into a presenter and attaches
 * itself as that presenter's view. onCreate branches on the application's tryInjectActivity: if it
 * returns false, the framework gets no saved state and beginInitialize runs; otherwise views are
 * bound, restorable state reaches the presenter, and attachView is called. onSaveInstanceState
 * writes the presenter's configuration and raw state under the two companion keys, which onCreate
 * and initialConfiguration read back. onDestroy detaches the presenter.
 */
package com.jalnenix.common.base.activity

import android.os.Bundle
import android.os.Parcelable
import android.view.View
import android.view.ViewGroup
import androidx.annotation.CallSuper
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import com.jalnenix.common.base.application.App
import com.jalnenix.common.base.mvp.Configurable
import com.jalnenix.common.base.mvp.MvpPresenter
import com.jalnenix.common.base.mvp.Restorable
import com.jalnenix.common.base.navigation.Navigable
import dagger.android.AndroidInjector
import dagger.android.DispatchingAndroidInjector
import dagger.android.support.HasSupportFragmentInjector
import javax.inject.Inject

abstract class MvpActivity<P : MvpPresenter<*>> : AppCompatActivity(), HasSupportFragmentInjector {

    @JvmField @Inject protected var screenPresenter: P? = null
    @JvmField @Inject protected var fragmentInjector: DispatchingAndroidInjector<Fragment>? = null

    /**
     * A configuration restored from saved state takes priority over the intent extra. If neither
     * exists, the intent's data URI is used, so after a rotation the saved value replaces the
     * launch extra.
     */
    val initialConfiguration: Parcelable?
        get() = intent.getParcelableExtra<Parcelable?>(CONFIGURATION_ARG).let {
            restoredConfiguration ?: it
        } ?: intent.data

    private var restoredConfiguration: Parcelable? = null

    abstract fun beginInitialize(savedInstanceState: Bundle?)

    @CallSuper
    override fun onCreate(savedInstanceState: Bundle?) {
        // This is read before branching so initialConfiguration sees the saved value on both
        // paths.
        restoredConfiguration = savedInstanceState?.getParcelable(CONFIGURATION_ARG)
        if (!(application as App).tryInjectActivity(this)) {
            // super gets null, so the framework restores nothing here, while beginInitialize still
            // receives the original bundle.
            super.onCreate(null)
            beginInitialize(savedInstanceState)
        } else {
            super.onCreate(savedInstanceState)
            // Views are bound before the presenter is attached, so they exist by the time
            // attachView runs.
            bindViews()
            (screenPresenter as? Restorable)?.let {
                // Raw state is given to the presenter before attachView, so the presenter can use
                // it as soon as it sees the view.
                savedInstanceState?.getBundle(RESTORABLE_ARG)?.let { bundle ->
                    it.rawState = bundle
                }
            }
            @Suppress("UNCHECKED_CAST")
            (screenPresenter as? MvpPresenter<Any>)?.attachView(this)
        }
    }

    @CallSuper
    override fun onDestroy() {
        // The presenter is detached only after the framework's own teardown has finished.
        super.onDestroy()
        @Suppress("UNCHECKED_CAST")
        (screenPresenter as? MvpPresenter<Any>)?.detachView(this)
    }

    @CallSuper
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        screenPresenter?.let {
            if (it is Configurable<*>) {
                // Only Parcelable configurations and the uri of a Navigable one are saved; any
                // other type is skipped.
                when (val c = it.configuration) {
                    is Parcelable -> outState.putParcelable(CONFIGURATION_ARG, c)
                    is Navigable -> outState.putParcelable(CONFIGURATION_ARG, c.uri)
                    else -> {
                        // no-op
                    }
                }
            }
        }
        (screenPresenter as? Restorable)?.let {
            outState.putBundle(RESTORABLE_ARG, it.rawState)
        }
    }

    @CallSuper
    protected open fun bindViews() {
        // no-op
    }

    /**
     * The setContentView overloads are final, so subclasses cannot override them.
     */
    override final fun setContentView(layoutResID: Int) {
        super.setContentView(layoutResID)
    }

    override final fun setContentView(view: View, params: ViewGroup.LayoutParams) {
        super.setContentView(view, params)
    }

    override final fun setContentView(view: View) {
        super.setContentView(view)
    }

    /**
     * This stays null when onCreate took the no-injection path.
     */
    override fun supportFragmentInjector(): AndroidInjector<Fragment>? = fragmentInjector

    companion object {
        const val CONFIGURATION_ARG = "CONFIGURATION_ARG"
        const val RESTORABLE_ARG = "RESTORABLE_ARG"
    }
}
