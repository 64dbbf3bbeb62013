/*
 * Options-menu callbacks that BaseScreenFragment forwards to; a true result from
 * onOptionsItemSelected stops that fragment's fallback to default handling.
 */
package com.jalnenix.chelsea.fragment

import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem

interface MenuDelegate {
	fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater)
	fun onOptionsItemSelected(item: MenuItem): Boolean
	fun onPrepareOptionsMenu(menu: Menu)
}
