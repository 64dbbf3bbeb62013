/*
 * A hand-built property reference to UserSettings.lastClosedStreamId whose reads and writes go
 * straight to the bound settings object, while its name, owner and getter signature describe that
 * property for reflective callers.
 */
package com.jalnenix.chelsea.interactor

import co.ix.chelsea.auth.gigya.UserSettings

import kotlin.jvm.internal.MutablePropertyReference0
import kotlin.jvm.internal.Reflection
import kotlin.reflect.KDeclarationContainer

class LastClosedStreamIdReference(settings: UserSettings) : MutablePropertyReference0(settings) {
    override fun get() = (receiver as UserSettings).lastClosedStreamId

    override fun set(value: Any?) {
        (receiver as UserSettings).lastClosedStreamId = value as String?
    }

    override fun getName(): String {
        return "lastClosedStreamId"
    }

    override fun getOwner(): KDeclarationContainer {
        return Reflection.getOrCreateKotlinClass(UserSettings::class.java)
    }

    override fun getSignature(): String {
        return "getLastClosedStreamId()Ljava/lang/String;"
    }

}
