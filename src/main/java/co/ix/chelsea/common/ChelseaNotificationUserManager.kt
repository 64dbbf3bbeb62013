/*
 * Declares the operations that set the notification user's identity and attributes.
 */
package co.ix.chelsea.common

interface ChelseaNotificationUserManager {
    fun init()
    fun updateAchievementsEnabledAttribute(value: Boolean)
    fun updateAttributeBoolean(name: String, value: Boolean)
    fun updateUserId(userId: String)
}
