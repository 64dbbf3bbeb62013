/*
 * Exposes the given account's country as a delegated read-only property reference.
 */
package com.jalnenix.chelsea.screen.editprofile

import co.ix.chelsea.auth.gigya.models.local.Account
import kotlin.reflect.KProperty0

internal class ValidateCountryRef(account: Account) : KProperty0<Any?> by account::country
