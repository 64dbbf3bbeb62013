/*
 * Renders the header row for any StandingsTableHeader item in the list.
 */
package com.jalnenix.chelsea.screen.matches.standings

import co.ix.chelsea.screens.common.delegate.SimpleDelegate

class StandingsTableHeaderDelegate(layoutRes: Int) : SimpleDelegate<StandingsTableHeader>(layoutRes) {

  override fun suitFor(position: Int, data: Any): Boolean = data is StandingsTableHeader

  /**
   * The header item carries no data, so there is nothing to bind.
   */
  override fun onBindViewHolder(holder: SimpleDelegate.ViewHolder, data: StandingsTableHeader) {
  }
}
