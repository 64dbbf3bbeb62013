/*
 * Attaching a view sets it up and waits for connectivity before loading; later web view callbacks
 * toggle the loading indicator and title, and HTTP auth is answered from the configuration.
 */
package com.jalnenix.common.base.activity.web

import android.net.Uri
import android.webkit.CookieManager
import android.webkit.HttpAuthHandler

import com.jalnenix.common.base.mvp.ConfigurablePresenter
import com.jalnenix.common.connectivity.network.NetworkService

import io.reactivex.android.schedulers.AndroidSchedulers

/**
 * Loads the configured page into the view: user agent and cookies first, then the url once the
 * device is online; the title given in the configuration wins over the page's own.
 */
abstract class BaseWebPresenter<V : BaseWebContract.BaseWebView, C : WebConfiguration>(
        configuration: C,
        private val networkService: NetworkService
) : ConfigurablePresenter<V, C>(configuration), BaseWebContract.WebPresenter {

    override fun attachView(view: V) {
        super.attachView(view)
        view.setUserAgent(configuration.userAgent)
        configuration.title?.let { view.setPageTitle(it) }
        // Cookies are stored for the configured url before the load starts, so the first request
        // can carry them; null cookies skip this step.
        configuration.cookies?.let { cookies ->
            val cookieManager = CookieManager.getInstance()
            cookies.forEach { cookieManager.setCookie(configuration.url, it) }
        }
        view.showLoadingIndicator(true)
        // Only a true network state passes, and take(1) loads the page once; later drops and
        // reconnects do not reload it, and an error is printed without loading.
        disposables.add(networkService.observeNetworkState()
                .filter { it }
                .take(1)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ this.view?.loadWebPage(configuration.url) }, { it.printStackTrace() }))
    }

    override fun onLoadStarted(url: String?) {
        view?.showLoadingIndicator(true)
    }

    override fun onLoadStopped(url: String?, title: String?) {
        view?.run {
            showLoadingIndicator(false)
            // The configured title wins: a configured title "Tickets" with page title "Home" shows
            // "Tickets", while a null configured title shows the page's own.
            setPageTitle(configuration.title ?: title)
        }
    }

    override fun shouldRedirect(url: String): Boolean = true

    override fun onHttpAuthRequested(handler: HttpAuthHandler, host: String, realm: String) {
        val username = configuration.username
        val password = configuration.password
        // Credentials are sent only if both are set and the host matches the configured url's
        // host, ignoring case; otherwise the request is cancelled.
        if (username != null && password != null &&
                host.equals(Uri.parse(configuration.url).host, ignoreCase = true)) {
            handler.proceed(username, password)
        } else {
            handler.cancel()
        }
    }

    override fun reload() {
        view?.reload()
    }
}
