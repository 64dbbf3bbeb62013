/*
 * Small extension helpers used across screens: chained delegate registration, flag images built
 * from a template, toolbar setup, conditional text visibility, short display names and ellipsis
 * detection. Both toolbar entry points find the Toolbar and then converge on setupToolbarInternal,
 * which installs it as the support action bar.
 */
package co.ix.chelsea.screens.common

import android.net.Uri
import android.view.Gravity
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.annotation.IdRes
import androidx.annotation.StringRes
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import co.ix.chelsea.screens.common.ext.advancedInsetsHandling
import co.ix.chelsea.screens.common.ext.gone
import co.ix.chelsea.screens.common.ext.visible
import co.ix.chelsea.screens.common.fragment.BaseScreenFragment
import co.ix.chelsea.screens.common.loadingview.LoadingScreen
import co.ix.chelsea.screens.common.loadingview.LoadingView
import co.ix.chelsea.screens.common.navigation.base.TransitionData
import co.ix.chelsea.screens.common.navigation.base.UriConfiguration
import co.ix.chelsea.screens.common.navigation.base.UriRouter
import co.ix.chelsea.screens.common.navigation.menu.MenuItemType
import co.ix.chelsea.screens.common.navigation.menu.MenuUriConfiguration
import com.chelseafc.the5thstand.R
import com.jalnenix.common.data.adapter.delegate.DefaultDelegatesManager
import com.jalnenix.common.data.adapter.delegate.RecyclerViewAdapterDelegate
import io.swagger.client.model.BaseBaseUserProfile
import io.swagger.client.model.ImageCloudinary
import io.swagger.client.model.Resources
import timber.log.Timber

/**
 * Adds the delegates in argument order and returns the same manager, so the call can be chained.
 */
fun DefaultDelegatesManager.addDelegates(vararg delegates: RecyclerViewAdapterDelegate<*, *>): DefaultDelegatesManager {
    delegates.forEach { addDelegate(it) }
    return this
}


fun Resources.getCountryFlag(countryCode: String): ImageCloudinary {
    return ImageCloudinary(
        "ImageCloudinary",
        null,
        false,
        countryFlagIdTemplate.replace(
            "{countryCode}",
            countryCode
        ),
        null,
        null,
        null,
        null
    )
}


/**
 * This returns default icon for toolbar based on [UriConfiguration]
 */

@DrawableRes
fun getDefaultIcon(configuration: UriConfiguration?): Int? {
    // Branch order matters. A null or non-menu configuration gets the back icon, as does a
    // sub-page. HOME and REGULAR get the menu icon, and any other menu type gets null, meaning no
    // home indicator.
    return when {
        configuration !is MenuUriConfiguration ||
                configuration.menuItemType.isSubPage() -> R.drawable.icon_back_white
        configuration.menuItemType == MenuItemType.HOME ||
                configuration.menuItemType == MenuItemType.REGULAR -> R.drawable.ic_menu
        else -> null
    }
}

/**
 * When icon is left at its default, this Fragment must be a BaseScreenFragment, or the cast
 * throws. The enclosing activity must be an AppCompatActivity.
 */
fun Fragment.setupToolbar(
    @DrawableRes icon: Int? = getDefaultIcon((this as BaseScreenFragment<*>?)?.startedWith),
    @StringRes titleResId: Int? = null,
    title: String? = null,
    @IdRes toolbarId: Int = R.id.toolbar
) {
    // Needs the fragment's view to exist and contain the toolbar id. Otherwise a
    // NullPointerException is thrown.
    val toolbar = view?.findViewById<Toolbar>(toolbarId)
        ?: throw NullPointerException("Toolbar is not found.")
    (activity as AppCompatActivity).setupToolbarInternal(
        toolbar = toolbar,
        icon = icon,
        titleResId = titleResId,
        title = title
    )

}

fun AppCompatActivity.setupToolbar(
    @DrawableRes icon: Int? = R.drawable.icon_back_white,
    @StringRes titleResId: Int? = null,
    title: String? = null,
    @IdRes toolbarId: Int = R.id.toolbar
) {
    setupToolbarInternal(findViewById<Toolbar>(toolbarId) ?: throw NullPointerException("Toolbar is not found."), icon, titleResId, title)
}

fun AppCompatActivity.setupToolbarInternal(
    toolbar: Toolbar,
    @DrawableRes icon: Int?,
    @StringRes titleResId: Int?,
    title: String?
) {
    // Must run before supportActionBar is read, since that bar comes from this toolbar.
    setSupportActionBar(toolbar)
    supportActionBar?.apply {
        if (icon != null) {
            setDisplayHomeAsUpEnabled(true)
            setHomeAsUpIndicator(icon)
        } else {
            setDisplayHomeAsUpEnabled(false)
            // A null icon turns off home-as-up and passes 0 to clear any previous indicator.
            setHomeAsUpIndicator(0)
        }
        // A title resource wins over the plain title. If both are null, the title becomes empty.
        val titleText = titleResId?.let { this@setupToolbarInternal.getText(it) } ?: title
        setTitle(titleText ?: "")
    }
    toolbar.advancedInsetsHandling(Gravity.TOP)
}

/**
 * Use it when you have data that is not guaranteed to be NonNull, but it would be a mistake to blindly set it
 */
fun TextView.showTextIfHas(text: CharSequence?) {
    // The text is set even when blank. Null, empty or whitespace-only text hides the view, and
    // anything else shows it.
    setText(text)
    if (text.isNullOrBlank()) gone() else visible()
}

fun UriRouter.navigate(uri: Uri, replace: Boolean = false, sourceData: TransitionData? = null) {
    navigate(uri, replace, sourceData)
}

fun UriRouter.navigateChromeTab(uri: Uri, replace: Boolean = false) {
    navigateChromeTab(uri, replace)
}

fun BaseBaseUserProfile.getDisplayName(): String {
    // Shortens the last name to its initial: "Anna" and "Smith" give "Anna S.", while a null or
    // blank last name gives just "Anna".
    val lastName = lastName?.takeIf { it.isNotBlank() }?.let { "${it.substring(0, 1)}." }
    if (lastName != null) {
        return "$firstName $lastName"
    }
    return firstName
}

fun TextView.isEllipsized(): Boolean {
    val layout = layout
    // Before layout has run there is nothing to measure, so this reports not ellipsized and logs a
    // warning.
    if (layout == null) {
        return false.also { Timber.w("can't resolve isEllipsized(), layout is null") }
    }
    val lines = layout.lineCount
    // Ellipsis on the last laid-out line counts as ellipsized. Otherwise the result falls back to
    // comparing lineCount with maxLines.
    return if (lines > 0 && layout.getEllipsisCount(lines - 1) > 0) true else lineCount > maxLines
}
