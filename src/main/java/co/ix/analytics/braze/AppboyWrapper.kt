/*
 * Wraps the Braze (Appboy) SDK so that custom user attributes are sent only when they differ from
 * the value last cached in Storage. The cache key joins the attribute key with the current user's
 * ID, so each user keeps separate cached values. The class also reads the Google advertising ID on
 * a background thread.
 */
package co.ix.analytics.braze

import android.content.Context
import com.appboy.Appboy
import com.appboy.IAppboy
import com.google.android.gms.ads.identifier.AdvertisingIdClient
import com.jalnenix.common.storage.Storage
import io.reactivex.Completable
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import timber.log.Timber

class AppboyWrapper(val context: Context,
                    val storage: Storage) {

    /**
     * The SDK instance is looked up on first use, so building the wrapper does not touch Braze.
     */
    val appboy: IAppboy by lazy { Appboy.getInstance(context) }

    fun requestImmediateDataFlush() {
        appboy.requestImmediateDataFlush()
    }

    /**
     * @return Will return true if and only if the value has been updated.
     */
    fun setCustomUserAttribute(key: String, value: String): Boolean {
        // A missing cached value reads as null, so the first call for a key always sends.
        if (value != storage.get<String?>(getStorageKey(key), String::class.java, null)) {
            storage.set(getStorageKey(key), value)
            return appboy.currentUser?.setCustomUserAttribute(key, value) ?: false
        }
        return false
    }

    /**
     * @return Will return true if and only if the value has been updated.
     */
    fun setCustomUserAttribute(key: String, value: Boolean): Boolean {
        if (value != storage.get<Boolean?>(getStorageKey(key), Boolean::class.java, null)) {
            storage.set(getStorageKey(key), value)
            return appboy.currentUser?.setCustomUserAttribute(key, value) ?: false
        }
        return false
    }

    /**
     * getAdvertisingIdInfo blocks, so it runs on the io scheduler. Failures are logged instead of
     * thrown, and the caller can dispose of the returned handle.
     */
    fun updateGoogleAdvertisingId(): Disposable {
        return Completable.fromAction {
                               val advertisingId = AdvertisingIdClient.getAdvertisingIdInfo(context)
                               appboy.setGoogleAdvertisingId(advertisingId.id, advertisingId.isLimitAdTrackingEnabled)
                           }
                .subscribeOn(Schedulers.io())
                .subscribe({},
                           { Timber.e(it, "Can't set Google Advertising Id") })
    }


    fun getStorageKey(key: String): String {
        // For key "x" and user ID "42" this gives "appboy_wrapper_x42". With no current user, the
        // template writes "null", giving "appboy_wrapper_xnull".
        return "appboy_wrapper_${key}${appboy.currentUser?.userId}"
    }

}
