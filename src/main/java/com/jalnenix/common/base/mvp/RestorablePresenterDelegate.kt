package com.jalnenix.common.base.mvp

/**
 * The default [RestorablePresenter] (see [RestorablePresenter.default]) as a class, for presenters
 * that implement [RestorablePresenter] by delegation.
 *
 * @param keyPrefix any unique string to identify the presenter
 */
class RestorablePresenterDelegate(keyPrefix: String = "") : RestorablePresenter by RestorablePresenter.default(keyPrefix)

typealias RestorablePresenterImpl = RestorablePresenterDelegate

typealias SimpleRestorablePresenter = RestorablePresenterDelegate

fun restorablePresenter(keyPrefix: String = ""): RestorablePresenter = RestorablePresenter.default(keyPrefix)
