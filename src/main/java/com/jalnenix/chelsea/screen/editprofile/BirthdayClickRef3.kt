/*
 * Delegates a read-only property reference to the bound account's birthDay property.
 */
package com.jalnenix.chelsea.screen.editprofile

import co.ix.chelsea.auth.gigya.models.local.Account
import kotlin.reflect.KProperty0

internal class BirthdayClickRef3(account: Account) : KProperty0<Any?> by account::birthDay
