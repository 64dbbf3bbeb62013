package com.jalnenix.common.base.fragment

import android.os.Bundle
import android.os.Parcelable
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.jalnenix.common.base.mvp.Configurable
import com.jalnenix.common.base.mvp.MvpPresenter
import com.jalnenix.common.base.mvp.Restorable
import com.jalnenix.common.base.navigation.Navigable
import dagger.android.AndroidInjector
import dagger.android.DispatchingAndroidInjector
import dagger.android.support.HasSupportFragmentInjector
import dagger.internal.Preconditions

/**
 * Injects itself, binds views and attaches the presenter in onActivityCreated, then detaches the
 * presenter in onDestroyView.
 */
abstract class MvpFragment<PresenterType : MvpPresenter<*>> : Fragment(), HasSupportFragmentInjector {

	var fragmentInjector: DispatchingAndroidInjector<Fragment>? = null

	override fun supportFragmentInjector(): AndroidInjector<Fragment>? = fragmentInjector

	var restoredConfiguration: Parcelable? = null

	var screenPresenter: PresenterType? = null
	abstract val contentLayout: Int

    // Fragment

	override fun onActivityCreated(savedInstanceState: Bundle?) {
		super.onActivityCreated(savedInstanceState)
		// Null on first creation. Otherwise it holds what onSaveInstanceState stored, which is a
		// Uri when the configuration was Navigable.
		restoredConfiguration = savedInstanceState?.getParcelable(CONFIGURATION_ARG)
        // Checked before injection, so an activity without an injector fails here with a readable
        // message.
        if (this.activity !is HasSupportFragmentInjector) {
            throw RuntimeException("Fragment attached to the activity which doesn't implement ${HasSupportFragmentInjector::class.java.simpleName}")
        }
        // Must run before bindViews and attachView, which both depend on screenPresenter being
        // injected.
        findAppropriateFragmentInjector().inject(this)
		bindViews()
		(screenPresenter as? Restorable)?.let { restorable ->
			savedInstanceState?.getBundle(RESTORABLE_ARG)?.let {
				// State is restored before attachView, so the presenter already has it when the
				// view attaches.
				restorable.rawState = it
			}
		}
        // The view type is erased so this fragment can be passed as the presenter's view.
        @Suppress("UNCHECKED_CAST")
        val presenterAsMvpPresenter = screenPresenter as? MvpPresenter<Any>
        presenterAsMvpPresenter?.attachView(this)
	}

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
		return inflater.inflate(contentLayout, container, false)
	}

    override fun onDestroyView() {
        super.onDestroyView()
        @Suppress("UNCHECKED_CAST")
        val presenterAsMvpPresenter = screenPresenter as? MvpPresenter<Any>
        // Detached with the view hierarchy, since the fragment instance itself can outlive its
        // views.
        presenterAsMvpPresenter?.detachView(this)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        (screenPresenter as? Configurable<*>)?.let { configurablePresenter ->
            val configuration = configurablePresenter.configuration
            // Only Parcelable or Navigable configurations are saved, and for Navigable only its
            // uri is kept.
            when (configuration) {
                is Parcelable -> outState.putParcelable(CONFIGURATION_ARG, configuration)
                is Navigable -> outState.putParcelable(CONFIGURATION_ARG, configuration.uri)
            }
        }
        (screenPresenter as? Restorable)?.let { restorable ->
            outState.putBundle(RESTORABLE_ARG, restorable.rawState)
        }
    }

    // Private

    private fun findAppropriateFragmentInjector(): AndroidInjector<Fragment> {
        // The nearest ancestor fragment implementing HasSupportFragmentInjector wins, then the
        // activity, then the application.
        var parentFragment: Fragment? = this
        var injector: HasSupportFragmentInjector
        while (true) {
            parentFragment = parentFragment?.parentFragment
            if (parentFragment == null) {

                // fallback to activity
                val activity = requireActivity()
                if (activity is HasSupportFragmentInjector) {
                    injector = activity
                    break
                }

                // fallback to application
                if (activity.application !is HasSupportFragmentInjector) {
                    throw IllegalArgumentException(String.format("No injector was found for %s", javaClass.canonicalName))
                }
                injector = activity.application as HasSupportFragmentInjector
                break
            }
            if (parentFragment is HasSupportFragmentInjector) {
                injector = parentFragment
                break
            }
        }

        if (Log.isLoggable(TAG, Log.DEBUG)) {
            Log.d(
                TAG,
                String.format(
                    "An injector for %s was found in %s",
                    javaClass.canonicalName,
                    injector.javaClass.canonicalName
                )
            )
        }
        val supportFragmentInjector = injector.supportFragmentInjector()
        // supportFragmentInjector() may return null, so the failure names the injector class here
        // instead of surfacing later.
        Preconditions.checkNotNull(supportFragmentInjector, "%s.supportFragmentInjector() returned null", injector.javaClass)
        return supportFragmentInjector
    }

	open fun bindViews() = Unit

	companion object {
		private const val TAG = "dagger.android.support"
		private const val CONFIGURATION_ARG = "CONFIGURATION_ARG"
		private const val RESTORABLE_ARG = "RESTORABLE_ARG"
	}
}
