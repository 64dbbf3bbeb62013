/*
 * Orders supporters clubs alphabetically by the display name each club yields, for sorted
 * collections.
 */
package com.jalnenix.chelsea.screen.supportersclubshub.tabs.myclubs

import com.jalnenix.chelsea.ext.displayName

import io.swagger.client.model.SupportersClub

object DisplayNameComparator : Comparator<SupportersClub> {
    override fun compare(o1: SupportersClub, o2: SupportersClub): Int = o1.displayName.compareTo(o2.displayName)
}
