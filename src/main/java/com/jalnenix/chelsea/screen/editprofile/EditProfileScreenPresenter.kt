/*
 * Loads the account, the country list and the e-mail verification flag together, then keeps two
 * copies of the account: the one as loaded and the one being edited. Name, e-mail, phone, country
 * and birthday edits change only the edited copy, and checkUpdates compares the two copies to tell
 * the view whether anything is unsaved. onSaveClick checks the e-mail and then sends the whole
 * edited copy. Avatar and header background changes are saved to the server straight away through
 * editProfile, without waiting for Save. Every handler reaches the view through view?, so calls
 * made while no view is attached only update state.
 */
package com.jalnenix.chelsea.screen.editprofile

import android.content.res.Resources
import android.util.Patterns

import co.ix.chelsea.auth.gigya.models.local.Account
import co.ix.chelsea.auth.gigya.models.local.toUserProfileParameter
import co.ix.chelsea.auth.gigya.repository.AuthInteractor
import co.ix.chelsea.interactors.ContentInteractor
import co.ix.chelsea.interactors.UserInteractor
import co.ix.chelsea.repository.base.Response
import co.ix.chelsea.screens.common.navigation.ToastConfiguration
import co.ix.chelsea.screens.common.navigation.base.UriRouter
import co.ix.chelsea.screens.common.navigation.base.navigate

import com.chelseafc.the5thstand.R
import com.jalnenix.chelsea.activity.DialogsFactory
import com.jalnenix.chelsea.activity.imagepicker.ImagePickerContract
import com.jalnenix.chelsea.activity.imagepicker.ImageResultDispatcher
import com.jalnenix.chelsea.interactor.AvatarUploadSubscriber
import com.jalnenix.chelsea.interactor.CloudinaryInteractor
import com.jalnenix.chelsea.interactor.StaticInteractor
import com.jalnenix.chelsea.screen.editprofile.delegate.BackgroundSelectorData
import com.jalnenix.chelsea.screen.emailverification.EmailVerificationContract
import com.jalnenix.common.base.mvp.BasePresenter

import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.disposables.Disposables
import io.reactivex.schedulers.Schedulers
import io.swagger.client.model.Country
import io.swagger.client.model.Image
import io.swagger.client.model.ImageCloudinary
import io.swagger.client.model.MultilangBootstrap
import io.swagger.client.model.UserProfileBackgroundImage

import timber.log.Timber

/**
 * Edits the signed-in user's account: names, e-mail, phone, country, birthday, avatar and header
 * background. Changes are kept locally until saved.
 */
class EditProfileScreenPresenter(
        private val resources: Resources,
        private val authInteractor: AuthInteractor,
        private val userInteractor: UserInteractor,
        private val staticInteractor: StaticInteractor,
        private val contentInteractor: ContentInteractor,
        private val cloudinaryInteractor: CloudinaryInteractor,
        private val bootstrap: MultilangBootstrap,
        val imagePickerResultDispatcher: ImageResultDispatcher,
        val dialogFactory: DialogsFactory,
        val router: UriRouter
) : BasePresenter<EditProfileScreenContract.View>(), EditProfileScreenContract.Presenter {

    /**
     * The account as loaded, to tell whether anything was changed.
     */
    private var loadedProfileInfo: Account? = null
    /**
     * Null until the first load finishes; updateProfile, onBirthdayClick and onSaveClick do
     * nothing while it is null.
     */
    var currentProfileInfo: Account? = null
    /**
     * Empty until load succeeds, so countryName returns null and onCountryClick returns early
     * before then.
     */
    private var countries: List<Country> = emptyList()
    /**
     * Empty until loadBackgroundImages succeeds; until then updateHeader falls back to the default
     * background.
     */
    private var backgroundImages: List<UserProfileBackgroundImage> = emptyList()

    /**
     * Starts already disposed so the first dispose() in load has no effect; each reload replaces
     * the previous subscription.
     */
    private var loadDisposable: Disposable = Disposables.disposed()
    /**
     * Same pattern for the selector's image load, so opening the selector again or closing it
     * cancels a pending request.
     */
    private var backgroundsDisposable: Disposable = Disposables.disposed()

    override fun attachView(view: EditProfileScreenContract.View) {
        super.attachView(view)
        // The picker-result subscription is added to disposables, so it ends together with the
        // presenter's other subscriptions.
        disposables.add(AttachViewSubscriber(this).subscribe())
        load()
    }

    fun refresh() {
        // Dropping the cached account makes the next accountInfo observation fetch it again, not
        // replay the cached one.
        authInteractor.invalidateAccountCache()
        load()
    }

    private fun load() {
        loadDisposable.dispose()
        view?.hideContentWhileLoading()
        view?.onLoading()
        val account = authInteractor.accountInfo.observe()
        // combineLatest emits only once every source has emitted, then again on each later
        // emission; the verified flag is mapped from the same account stream, so a new account
        // also brings a new flag. The filter passes on only responses that carry data or an error.
        loadDisposable = Observable.combineLatest(account, staticInteractor.countries.observe(),
                account.map { it.data?.isEmailVerified() ?: false }, ScreenDataCombiner())
                .filter { it.data != null || it.error != null }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ response ->
                    val data = response.data
                    if (data == null) {
                        Timber.e(response.error)
                        view?.onError()
                    } else {
                        // onScreenData resets both copies on every emission, so any unsaved field
                        // edits are replaced by the emitted account.
                        onScreenData(data)
                    }
                }, {
                    Timber.e(it)
                    view?.onError()
                })
        disposables.add(loadDisposable)
    }

    /**
     * False when the e-mail is null or missing from verifiedEmails; a null list counts as empty.
     */
    private fun Account.isEmailVerified() = email != null && verifiedEmails.orEmpty().contains(email)

    private fun onScreenData(data: EditProfileScreenContract.ScreenData) {
        countries = data.countries
        // Both fields hold the same account, so the checkUpdates call below finds no difference
        // and reports no changes.
        loadedProfileInfo = data.accountInfo
        currentProfileInfo = data.accountInfo
        view?.onLoaded()
        view?.updateFields(data.accountInfo, countryName(data.accountInfo.country))
        view?.markEmailStatus(data.isVerified)
        // Drawn at once with whatever backgroundImages holds, which may be empty and give the
        // default image; it is drawn again after the images load.
        updateHeader(data.accountInfo)
        checkUpdates()
        // The header background is one of the offered images, found by its id.
        disposables.add(loadBackgroundImages().subscribe({ updateHeader(data.accountInfo) }, { Timber.e(it) }))
    }

    /**
     * Matches the account's country code against Country.value; a null or unknown code gives a
     * null name.
     */
    private fun countryName(code: String?) = countries.firstOrNull { it.value == code }?.name

    /**
     * doOnSuccess comes after observeOn, so backgroundImages is written on the main thread before
     * any subscriber runs.
     */
    private fun loadBackgroundImages(): Single<List<UserProfileBackgroundImage>> =
            contentInteractor.profileBackgroundImages.get()
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnSuccess { backgroundImages = it }

    /**
     * Only Cloudinary images carry an id here; any other image gives null and never matches a
     * profile background.
     */
    private fun UserProfileBackgroundImage.imageId() = (image as? ImageCloudinary)?.id

    private fun updateHeader(account: Account, background: Image? = null) {
        // The order is the explicit background argument, then the offered image whose id equals
        // the profile's background id, then the bootstrap default. The non-null id check keeps a
        // profile with no background from matching an image that has no id.
        val backgroundImage = background
                ?: backgroundImages.firstOrNull { it.imageId() != null && it.imageId() == account.data?.profileBackground }?.image
                ?: bootstrap.resources.userProfile.defaultBackgroundImage
        view?.updateHeader(EditProfileScreenContract.HeaderData(account.photoUrl, account.country, backgroundImage))
    }

    fun checkUpdates() {
        // True only once an account is loaded and the edited copy is not equal to the loaded one;
        // changing a field back to its loaded value makes this false again.
        view?.setHasChanges(currentProfileInfo != null && currentProfileInfo != loadedProfileInfo)
    }

    /**
     * The field name is also the key for its error, so every edit clears that field's error. Edits
     * are ignored while currentProfileInfo is null.
     */
    private fun updateProfile(field: String, update: (Account) -> Account) {
        currentProfileInfo = currentProfileInfo?.let(update)
        checkUpdates()
        view?.setError(field, null)
    }

    override fun onUpdateAvatar() {
        // The picked result comes back through imagePickerResultDispatcher, which
        // AttachViewSubscriber follows.
        router.navigate(ImagePickerContract.Configuration())
    }

    /**
     * Uploads the picked file and saves its address as the avatar; null removes the avatar.
     */
    fun updateUserAvatar(imagePath: String?) {
        view?.startAvatarLoading()
        // Stays null when the avatar is removed; for an upload, doOnSuccess sets it to the
        // returned address.
        var newPhotoUrl: String? = null
        // editProfile's fetch re-emits the server account to load(), so the unsaved edits are put back after the save.
        val edited = currentProfileInfo
        // A null path saves photoUrl = null directly. Otherwise the file is uploaded on the io
        // scheduler and the returned address is then saved through editProfile.
        val save = if (imagePath == null) {
            userInteractor.editProfile { it.copy(photoUrl = null) }
        } else {
            Single.create(AvatarUploadSubscriber(cloudinaryInteractor, imagePath))
                    .subscribeOn(Schedulers.io())
                    .doOnSuccess { url -> newPhotoUrl = url }
                    .flatMap { url -> userInteractor.editProfile { it.copy(photoUrl = url) } }
        }
        disposables.add(save.observeOn(AndroidSchedulers.mainThread()).subscribe({
            view?.stopAvatarLoading()
            // The account cached by editProfile's fetch still holds the old photo.
            authInteractor.invalidateAccountCache()
            // The new photo goes into both copies, so the photo change itself never counts as
            // unsaved. The snapshot taken before the save is used for currentProfileInfo, so a
            // first name typed before the upload is still there even if load() has since replaced
            // currentProfileInfo with the server account.
            loadedProfileInfo = loadedProfileInfo?.copy(photoUrl = newPhotoUrl)
            currentProfileInfo = (edited ?: currentProfileInfo)?.copy(photoUrl = newPhotoUrl)
            currentProfileInfo?.let {
                view?.updateFields(it, countryName(it.country))
                updateHeader(it)
            }
            checkUpdates()
        }, {
            Timber.e(it)
            view?.stopAvatarLoading()
            // On failure both account copies stay unchanged; only the spinner stops and a toast is
            // shown.
            router.navigate(ToastConfiguration(textId = R.string.something_went_wrong))
        }))
    }

    override fun onUpdateFirstName(text: String?) = updateProfile("firstName") { it.copy(firstName = text) }

    override fun onUpdateLastName(text: String?) = updateProfile("lastName") { it.copy(lastName = text) }

    override fun onUpdateEmail(text: String?) = updateProfile("email") { it.copy(email = text) }

    override fun onUpdatePhone(text: String?) = updateProfile("phone") { it.copy(phones = text) }

    override fun onUpdateBackgroundImage() {
        view?.showBackgroundImagesSelector()
        view?.showBackgroundImagesSelectorLoading(true)
        backgroundsDisposable.dispose()
        // The first argument is the list of images and the second is the index of the current
        // background.
        backgroundsDisposable = loadBackgroundImages().subscribe({ images ->
            view?.showBackgroundImagesSelectorLoading(false)
            // indexOfFirst gives -1 when no offered image matches the profile's background id.
            val selected = images.indexOfFirst { it.imageId() != null && it.imageId() == currentProfileInfo?.data?.profileBackground }
            view?.setBackgroundImagesSelectorItems(BackgroundSelectorData(images, selected))
        }, {
            Timber.e(it)
            view?.closeBackgroundImagesSelector()
        })
        disposables.add(backgroundsDisposable)
    }

    override fun onBackgroundImageSelected(image: UserProfileBackgroundImage) {
        view?.closeBackgroundImagesSelector()
        view?.showBackgroundImageLoading(true)
        // Saved to the server at once. Both local copies are left unchanged, so this never shows
        // as an unsaved change; the header is redrawn with the chosen image passed in directly.
        disposables.add(userInteractor.editProfile { it.copy(backgroundImage = image.imageId()) }
                .subscribe({
                    view?.showBackgroundImageLoading(false)
                    currentProfileInfo?.let { account -> updateHeader(account, image.image) }
                }, {
                    Timber.e(it)
                    view?.showBackgroundImageLoading(false)
                    router.navigate(ToastConfiguration(textId = R.string.something_went_wrong))
                }))
    }

    override fun onBackgroundImageSelectorClosed() {
        backgroundsDisposable.dispose()
    }

    override fun onCountryClick() {
        // The dialog lists country names in the same order as countries, so the listener can map
        // the clicked index back to a Country.
        if (countries.isEmpty()) return
        dialogFactory.alert()
                .setItems(countries.map { it.name }.toTypedArray<CharSequence>(), CountryClickListener(countries, this))
                .show()
    }

    override fun onBirthdayClick() {
        val account = currentProfileInfo ?: return
        // The picker's month is zero-based and the account's is one-based: choosing March gives
        // month 2, stored as birthMonth 3. The callback copies the current account, not the
        // snapshot, so edits made while the dialog was open are kept.
        dialogFactory.datePicker { year, month, dayOfMonth ->
            currentProfileInfo = currentProfileInfo?.copy(birthDay = dayOfMonth, birthMonth = month + 1, birthYear = year)?.also {
                view?.updateFields(it, countryName(it.country))
            }
            checkUpdates()
            view?.setError("birthDay", null)
        }.apply {
            val year = account.birthYear
            val month = account.birthMonth
            val day = account.birthDay
            // The picker is preset only when year, month and day are all known; otherwise it opens
            // at its own default date.
            if (year != null && month != null && day != null) date(year, month - 1, day)
        }.show()
    }

    override fun onSaveClick() {
        val account = currentProfileInfo ?: return
        val email = account.email
        // A null, blank or badly formed e-mail, judged by Android's EMAIL_ADDRESS pattern, sets
        // the e-mail error and stops the save.
        if (email.isNullOrBlank() || !Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
            view?.setError("email", resources.getString(R.string.registration_email_error))
            return
        }
        view?.onLoading()
        // The whole edited account is converted and sent; the two consumers handle success and
        // failure.
        disposables.add(userInteractor.editUserProfile(account.toUserProfileParameter())
                .subscribe(ProfileSavedConsumer(this), SaveProfileErrorConsumer(this)))
    }

    override fun onFieldFocusChanged() {
        // Nothing to do: each field's error is cleared as soon as its text changes.
    }

    override fun onVerifyEmailClicked() {
        router.navigate(EmailVerificationContract.Configuration())
    }
}
