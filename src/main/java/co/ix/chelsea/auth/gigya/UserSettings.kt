/*
 * Holds per-user app settings that are persisted through the Storage passed to
 * StoragePropertyDelegate; fields that are not null get defaults. It also offers Rx streams that
 * report changes to the user id, the country and the language. Each stream starts from
 * observeOptional over a property reference, then filters, unwraps or de-duplicates what it emits.
 */
package co.ix.chelsea.auth.gigya

import com.gojuno.koptional.Optional
import com.gojuno.koptional.Some
import com.jalnenix.common.storage.Storage
import com.jalnenix.common.storage.StoragePropertyDelegate
import com.jalnenix.common.storage.observeOptional
import io.reactivex.Observable
import io.swagger.client.model.PhotoGallery
import java.util.Locale

class UserSettings(storage: Storage) : StoragePropertyDelegate(storage) {

    var language: String by default(Locale.ENGLISH.language)

    var country: String? by this

    var onBoardingCompleted: Boolean by default(false)

    var invitedToPredictionsGame: Boolean by default(false)

    var canShowUpdateLanguageDialog: Boolean by default(true)

    var appVersion: Int by default(0)

    // Stores the current version code; true when the stored one was older.
    val hasAppUpdated: Boolean
        get() {
            var hasUpdated = false
            // Reading this property has a side effect: the first read while the stored version is
            // lower returns true and raises appVersion to 2943, so every later read returns false.
            if (appVersion < 2943) {
                appVersion = 2943
                hasUpdated = true
            }
            return hasUpdated
        }

    var userInfo: UserInfo? by this

    var checkIns: UsersCachedIds by default(UsersCachedIds())

    var reportedPosts: UsersCachedIds by default(UsersCachedIds())

    fun observeUserIdChange(): Observable<Optional<String>> {
        // distinctUntilChanged drops repeats, so saving a userInfo with the same userId emits
        // nothing new, while clearing userInfo emits None once.
        return observeOptional { it::userInfo }.map(UserIdFunction).distinctUntilChanged()
    }

    /**
     * The country, each time it changes after the subscription.
     */
    fun observeCountryChange(): Observable<String> =
        observeOptional { it::country }.skip(1).filter { it is Some }.map { (it as Some).value }

    /**
     * The stored language, then each change.
     */
    fun observeLanguageChange(): Observable<String> =
        observeOptional { it::language }.filter { it is Some }.map { (it as Some).value }.distinctUntilChanged()

    var photoGalleryCache: PhotoGallery? by this

    var lastClosedStreamId: String? by this

    var uuid: String? by this

    var isFirstTimeChatHubOpened: Boolean by default(true)

    var isFirstTimeUserProfileOpened: Boolean by default(true)

    var shouldMigrateNotificationSettings: Boolean by default(true)

    var baseUrl: String by default("https://cdn.example/")
}
