/*
 * Menu callbacks that BaseScreenFragment forwards to a screen; onOptionsItemSelected returns true
 * when it handled the item.
 */
package co.ix.chelsea.screens.common.fragment

import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem

interface MenuDelegate {

    fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater)

    fun onOptionsItemSelected(item: MenuItem): Boolean

    fun onPrepareOptionsMenu(menu: Menu)

}
