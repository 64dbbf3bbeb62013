/*
 * Presents the profile-editing form and relays every edit, focus change and tap to the presenter,
 * which calls back to fill fields, show errors, enable saving and switch loading states. The
 * country flag is fetched through the Fresco image pipeline and set as the country field's left
 * drawable, with results delivered on the main thread. The background picker is a bottom sheet
 * built from a cached view holder, and the presenter feeds it loading state and items. The open
 * flag fetch, the picker's view holder and its dialog are held in fields and released in
 * onDestroyView.
 */
package com.jalnenix.chelsea.screen.editprofile

import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.net.Uri
import android.os.Looper
import android.text.Editable
import android.text.TextWatcher
import android.widget.FrameLayout

import androidx.core.view.isGone
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import androidx.transition.TransitionManager

import co.ix.chelsea.auth.gigya.models.local.Account
import co.ix.chelsea.screens.common.ext.closeKeyboard
import co.ix.chelsea.screens.common.getCountryFlag
import co.ix.chelsea.screens.common.ext.setDate
import co.ix.chelsea.screens.common.setupToolbar
import co.ix.chelsea.screens.common.fragment.BaseScreenFragment

import com.chelseafc.the5thstand.R
import com.facebook.common.references.CloseableReference
import com.facebook.datasource.DataSource
import com.facebook.drawee.backends.pipeline.Fresco
import com.facebook.imagepipeline.common.ResizeOptions
import com.facebook.imagepipeline.datasource.BaseBitmapDataSubscriber
import com.facebook.imagepipeline.image.CloseableImage
import com.facebook.imagepipeline.request.ImageRequest
import com.facebook.imagepipeline.request.ImageRequestBuilder
import com.google.android.gms.common.util.concurrent.HandlerExecutor
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.jalnenix.chelsea.debug.DebuggableSettings
import com.jalnenix.chelsea.delegate.ArcItemsViewDelegate
import com.jalnenix.chelsea.screen.editprofile.delegate.BackgroundSelectorData
import com.jalnenix.chelsea.screen.editprofile.delegate.BackgroundSelectorDelegate
import com.jalnenix.chelsea.view.SafeRecyclerTransition
import com.jalnenix.chelsea.view.arcview.ArcItemsView
import com.jalnenix.common.image.ImageUrlBuilder

import io.swagger.client.model.MultilangBootstrap

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

import javax.inject.Inject

import kotlinx.android.synthetic.main.screen_edit_profile.*

class EditProfileScreenFragment :
		BaseScreenFragment<EditProfileScreenContract.Presenter>(),
		EditProfileScreenContract.View
{
	// Maps a country code to the flag identifier in loadCountryFlag.
	@Inject
	lateinit var bootstrap: MultilangBootstrap

	@Inject
	lateinit var debuggableSettings: DebuggableSettings

	@Inject
	lateinit var bgChooserDelegate: BackgroundSelectorDelegate

	// Turns a flag identifier and a pixel size into the image URL, or null.
	@Inject
	lateinit var urlBuilder: ImageUrlBuilder

	// Runs the flag subscriber's callbacks on the main looper, so setLeftDrawable touches the view
	// on the UI thread.
	private val imageLoadingExecutor by lazy {
		//Delivers flag image results on the main thread
		HandlerExecutor(Looper.getMainLooper())
	}

	override val contentLayout = R.layout.screen_edit_profile

	// The flag fetch in progress, if any. It is closed before a new fetch starts and when the view
	// is destroyed, so the earlier request is released.
	private var flagDataSource: DataSource<CloseableReference<CloseableImage>>? = null
	// Created the first time the picker opens, then reused by later openings and by the loading
	// and item callbacks.
	private var bgChooserViewHolder: ArcItemsViewDelegate.ViewHolder? = null
	// Stored only when showInDialog reports the sheet was shown.
	private var bgChooserDialog: BottomSheetDialog? = null

	override fun bindViews() {
		super.bindViews()

		setupToolbar()

		update_settings.setOnClickListener {
			// Hides the keyboard before saving so the form is fully visible for any errors that
			// come back.
			closeKeyboard(true)
			screenPresenter?.onSaveClick()
		}

		first_name.editText?.addTextChangedListener(object : TextWatcher {
			override fun afterTextChanged(editable: Editable?) {

			}

			override fun beforeTextChanged(text: CharSequence?, start: Int, count: Int, after: Int) {

			}

			// Fires on each keystroke and also on the setText calls in updateFields, so the
			// presenter also receives the loaded values.
			override fun onTextChanged(text: CharSequence?, start: Int, before: Int, count: Int) {
				screenPresenter?.onUpdateFirstName(text?.toString())
			}
		})

		last_name.editText?.addTextChangedListener(object : TextWatcher {
			override fun afterTextChanged(editable: Editable?) {

			}

			override fun beforeTextChanged(text: CharSequence?, start: Int, count: Int, after: Int) {

			}

			override fun onTextChanged(text: CharSequence?, start: Int, before: Int, count: Int) {
				screenPresenter?.onUpdateLastName(text?.toString())
			}
		})

		phone.editText?.addTextChangedListener(object : TextWatcher {
			override fun afterTextChanged(editable: Editable?) {

			}

			override fun beforeTextChanged(text: CharSequence?, start: Int, count: Int, after: Int) {

			}

			override fun onTextChanged(text: CharSequence?, start: Int, before: Int, count: Int) {
				screenPresenter?.onUpdatePhone(text?.toString())
			}
		})

		email.editText?.addTextChangedListener(object : TextWatcher {
			override fun afterTextChanged(editable: Editable?) {

			}

			override fun beforeTextChanged(text: CharSequence?, start: Int, count: Int, after: Int) {

			}

			override fun onTextChanged(text: CharSequence?, start: Int, before: Int, count: Int) {
				screenPresenter?.onUpdateEmail(text?.toString())
			}
		})

		// The listener is set on the field containers rather than their inner edit texts, and only
		// gaining focus is reported.
		listOf(first_name, last_name, phone, email).forEach { view ->
			view.setOnFocusChangeListener { _, hasFocus ->
				if (hasFocus) {
					screenPresenter?.onFieldFocusChanged()
				}
			}
		}

		// Country cannot be typed into. A focus listener handles the first tap, which only moves
		// focus, and the click listener handles taps while already focused, so both open the
		// picker.
		country.editText?.apply {
			setOnFocusChangeListener { _, hasFocus ->
				if (hasFocus) {
					closeKeyboard()
					screenPresenter?.onCountryClick()
				}
			}

			setOnClickListener {
				closeKeyboard()
				screenPresenter?.onCountryClick()
			}
		}

		// Same focus-or-click handling as country, opening the date picker instead.
		birthday.editText?.apply {
			setOnFocusChangeListener { _, hasFocus ->
				if (hasFocus) {
					closeKeyboard()
					screenPresenter?.onBirthdayClick()
				}
			}

			setOnClickListener {
				closeKeyboard()
				screenPresenter?.onBirthdayClick()
			}
		}

		edit_avatar.apply {
			isVisible = true

			setOnClickListener {
				closeKeyboard()
				screenPresenter?.onUpdateAvatar()
			}
		}

		edit_background.setOnClickListener {
			closeKeyboard()
			screenPresenter?.onUpdateBackgroundImage()
		}

		email_unverified_label.setOnClickListener { screenPresenter?.onVerifyEmailClicked() }
	}

	// The dialog is dismissed and its references dropped before the base teardown. The flag fetch
	// is closed last so its callbacks stop reaching the old view.
	override fun onDestroyView() {
		bgChooserDialog?.dismiss()
		bgChooserDialog = null
		bgChooserViewHolder = null
		super.onDestroyView()
		flagDataSource?.close()
	}

	override fun updateHeader(data: EditProfileScreenContract.HeaderData) {
		avatar.loadImage(data.photoUrl)

		// A null code makes loadCountryFlag return without changing the flag.
		data.countryCode.let(::loadCountryFlag)

		header_background.imageModelLoadingManager.load(data.backgroundImage)
	}

	// Field keys are matched as plain strings, and a key with no branch is ignored.
	override fun setError(field: String, error: String?) {
		when (field) {
			"firstName" -> first_name.error = error
			"lastName" -> last_name.error = error
			"email" -> email.error = error
			"country" -> country.error = error
			"birthDay" -> birthday.error = error
		}
	}

	override fun setHasChanges(has: Boolean) {
		update_settings.isEnabled = has
	}

	override fun onLoaded() {
		setupToolbar(titleResId = R.string.full_profile_title)

		// The transition starts before super.onLoaded, so that method's changes and the header and
		// content becoming visible are animated together.
		TransitionManager.beginDelayedTransition(
				loading_view,
				SafeRecyclerTransition()
		)
		super.onLoaded()

		header.isVisible = true
		scrolled_content.isVisible = true
	}

	override fun showBackgroundImageLoading(show: Boolean) {
		background_progress_bar.isVisible = show
		edit_background.isGone = show
	}

	override fun startAvatarLoading() {
		avatar_progress_bar.isVisible = true
		edit_avatar.isGone = true
		avatar.setPlaceholderDrawable(R.drawable.background_avatar_loading)
		// Clearing the controller drops the current picture so the loading placeholder shows.
		avatar.setController(null)
	}

	override fun stopAvatarLoading() {
		avatar_progress_bar.isGone = true
		edit_avatar.isVisible = true
		avatar.setPlaceholderDrawable(R.drawable.ic_profile_pic)
	}

	override fun markEmailStatus(isVerified: Boolean) {
		val iconRes = if (isVerified) R.drawable.ic_profile_verified else R.drawable.ic_profile_not_verified
		email.editText?.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, iconRes, 0)

		// The label appears only when the email is unverified, and tapping it requests
		// verification.
		email_unverified_label.isVisible = isVerified.not()
	}

	override fun showBackgroundImagesSelector() {
		val context = context ?: return
		// Reuses the cached holder, or builds one with a throwaway FrameLayout as parent and
		// caches it.
		val viewHolder = bgChooserViewHolder ?: (bgChooserDelegate
				.onCreateViewHolder(FrameLayout(context)))
				.also { bgChooserViewHolder = it }

		val dialog = BottomSheetDialog(context)
		// The lambda runs when the sheet closes. It tells the presenter, detaches the arc view
		// listener and clears the selected item so the next opening starts without a selection.
		if (viewHolder.showInDialog(dialog) {
					screenPresenter?.onBackgroundImageSelectorClosed()
					viewHolder.itemView.findViewById<ArcItemsView>(R.id.arc_view).onItemSelectedListener = null
					bgChooserDelegate.selectedItem = null
				}) {
			bgChooserDialog = dialog
		}
	}

	override fun showBackgroundImagesSelectorLoading(show: Boolean) {
		bgChooserViewHolder?.showLoading(show)
	}

	// Does nothing if the picker has never been opened.
	override fun setBackgroundImagesSelectorItems(data: BackgroundSelectorData) {
		bgChooserViewHolder?.let {
			bgChooserDelegate.onBindViewHolder(it, data)
		}
	}

	override fun closeBackgroundImagesSelector() {
		bgChooserDialog?.dismiss()
	}

	override fun hideContentWhileLoading() {
		header.isInvisible = true
		scrolled_content.isInvisible = true
	}

	override fun updateFields(profile: Account, countryName: String?) {
		with(profile) {
			first_name.editText?.setText(firstName)
			last_name.editText?.setText(lastName)
			this@EditProfileScreenFragment.email.editText?.setText(email)
			phone.editText?.setText(phones)

			this@EditProfileScreenFragment.country.editText?.setText(countryName)

			// A date is built only when year, month and day are all present. The stored month is
			// 1-based and Calendar's is 0-based, so birthMonth 3 becomes 2, which is March.
			val birthDate = if (birthYear == null || birthMonth == null || birthDay == null) null else {
				Calendar.getInstance().apply {
					setDate(birthDay!!, birthMonth!! - 1, birthYear!!, null)
				}.time
			}
			// Formatted with the pattern from string resources in the default locale. With no
			// date, the field is cleared.
			val birthDateStr = birthDate?.let {
				SimpleDateFormat(getString(R.string.sign_up_form_birth_date_format), Locale.getDefault())
						.format(it)
			}
			birthday.editText?.setText(birthDateStr)

			loadCountryFlag(profile.country)
		}
	}

	private fun loadCountryFlag(countryCode: String?) {
		countryCode ?: return

		val flagId = bootstrap.resources.getCountryFlag(countryCode)
		val layout = country
		// Width, height and corner radius come from dimension resources in pixels and size both
		// the URL and the decoded bitmap.
		val width = layout.resources.getDimensionPixelSize(R.dimen.edit_profile_country_flag_width)
		val height = layout.resources.getDimensionPixelSize(R.dimen.edit_profile_country_flag_height)
		val radius = layout.resources.getDimensionPixelSize(R.dimen.edit_profile_country_flag_radius)
		// If no URL can be built, the method returns, leaving the current drawable and any running
		// fetch untouched.
		val flagUri = urlBuilder.buildUrl(flagId, width, height)
				?.let(Uri::parse)
				?: return
		// Allows a full network fetch and turns off progressive rendering, so only the final image
		// arrives. The result is rounded by the postprocessor and resized to the flag size.
		val request = ImageRequestBuilder.newBuilderWithSource(flagUri)
				.setLocalThumbnailPreviewsEnabled(true)
				.setLowestPermittedRequestLevel(ImageRequest.RequestLevel.FULL_FETCH)
				.setProgressiveRenderingEnabled(false)
				.setPostprocessor(EqualRoundedCornersPostprocessor(radius))
				.setResizeOptions(ResizeOptions(width, height))
				.build()

		flagDataSource?.close()
		val layoutDataSource = Fresco.getImagePipeline().fetchDecodedImage(request, layout.context)
		flagDataSource = layoutDataSource
		layoutDataSource.subscribe(
				object : BaseBitmapDataSubscriber() {
					override fun onNewResultImpl(bitmap: Bitmap?) {
						if (bitmap != null) {
							// The pipeline's bitmap is only valid during this callback, so a
							// mutable copy is kept for the drawable.
							val bCopy = bitmap.copy(bitmap.config, true)
							layout.setLeftDrawable(BitmapDrawable(layout.context.resources, bCopy))
						}
					}

					override fun onFailureImpl(dataSource: DataSource<CloseableReference<CloseableImage>>) {
						// On failure any previous flag is cleared.
						layout.setLeftDrawable(null)
					}
				},
				imageLoadingExecutor
		)
	}
}
