/*
 * Predicate for indexOfFirst: true only for a REGULAR entry with the same fragment class and an
 * equal configuration Uri.
 */
package com.jalnenix.chelsea.navigation.upback

import android.net.Uri

import co.ix.chelsea.screens.common.navigation.menu.MenuItemType

class RegularEntryMatcher(
    private val clazz: Class<*>,
    private val config: Uri
) : (FragmentsBackStack.StackEntry) -> Boolean {
    override fun invoke(entry: FragmentsBackStack.StackEntry): Boolean {
        return entry.menuType == MenuItemType.REGULAR
            && entry.clazz == clazz
            && entry.args.get("CONFIGURATION_ARG") == config
    }
}
