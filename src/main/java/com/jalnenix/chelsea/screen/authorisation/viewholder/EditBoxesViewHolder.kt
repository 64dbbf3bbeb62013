/*
 * Adds field-keyed error display to the auth holder: subclasses supply a map from field name to
 * input layout, and show/hide calls go through that map.
 */
package com.jalnenix.chelsea.screen.authorisation.viewholder

import android.view.View

import androidx.annotation.LayoutRes

import co.ix.chelsea.screens.common.view.ExtTextInputLayout

import com.jalnenix.chelsea.screen.authorisation.AuthScreenContract

abstract class EditBoxesViewHolder(containerView: View,
								   @LayoutRes layoutId: Int,
								   presenter: AuthScreenContract.Presenter?)
	: AuthViewHolder(containerView, layoutId, presenter) {

	/**
	 * Keys are the field names passed to show/hideValidationError; a name with no entry makes
	 * those calls do nothing.
	 */
	abstract val editBoxes: Map<String, ExtTextInputLayout>
	/**
	 * LinkAccountViewHolder's email watcher skips reporting and validation while this is true.
	 */
	var pauseValidation: Boolean = false

	open fun showValidationError(fieldName: String, message: String) {
		editBoxes[fieldName]?.showError(message)
	}

	open fun hideValidationError(fieldName: String) {
		editBoxes[fieldName]?.hideError()
	}
}
