/*
 * Persists one notification subscription's on/off flag in Storage under a per-subId key and caches
 * it in memory after the first read. Each public call loads the cache lazily and writes only when
 * the state would change.
 */
package com.jalnenix.chelsea.notification

import com.jalnenix.common.notification.NotificationSubscription
import com.jalnenix.common.storage.Storage

class ChelseaNotificationSubscription(
  private var storage: Storage,
  val subId: String,
  private val labelId: Int,
  private var enabledByDefault: Boolean
) : NotificationSubscription {

  private var cachedSubscribed: Boolean? = null

  override fun getLabelId() = labelId

  override fun getSubscriptionId(): String = subId

  override fun isSubscribed(): Boolean {
      if (cachedSubscribed == null) {
        cachedSubscribed = initSubscription()
      }
      return cachedSubscribed ?: false
    }
  
  fun initSubscription(): Boolean {
    return storage.get(storageKey(), Boolean::class.java, enabledByDefault) ?: false
  }

  /**
   * For subId "goals" this yields "ChelseaNotificationSubscription@goals".
   */
  fun storageKey() = "${ChelseaNotificationSubscription::class.java.simpleName}@$subId"

  override fun subscribe(): Boolean {
    if (cachedSubscribed == null) {
      cachedSubscribed = initSubscription()
    }
    if (cachedSubscribed == false) {
      cachedSubscribed = storage.set(storageKey(), true)
    }
    return cachedSubscribed ?: false
  }

  override fun unsubscribe(): Boolean {
    if (cachedSubscribed == null) {
      cachedSubscribed = initSubscription()
    }
    if (cachedSubscribed == true) {
      // A successful write flips the flag to false and a failed one leaves it true, so the return
      // value means the subscription is still on.
      cachedSubscribed = !storage.set(storageKey(), false)
    }
    return cachedSubscribed ?: false
  }
}
