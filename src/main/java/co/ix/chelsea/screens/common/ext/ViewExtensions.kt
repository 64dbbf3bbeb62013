package co.ix.chelsea.screens.common.ext

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.content.res.Resources
import android.graphics.Rect
import android.net.Uri
import android.provider.Settings
import android.text.SpannableString
import android.text.Spanned
import android.util.DisplayMetrics
import android.view.Gravity
import android.view.LayoutInflater
import android.view.Menu
import android.view.View
import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.view.ViewParent
import android.view.ViewTreeObserver
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import android.widget.TextView
import android.widget.Toast

import androidx.annotation.FontRes
import androidx.annotation.IdRes
import androidx.annotation.LayoutRes
import androidx.annotation.StringRes
import androidx.core.content.res.ResourcesCompat
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.chelseafc.the5thstand.R

import java.util.Calendar
import java.util.TimeZone
import java.util.concurrent.TimeUnit
import kotlin.math.roundToInt

fun View.setMarginTop(topMargin: Int) {
	// Params that aren't MarginLayoutParams are replaced by new WRAP_CONTENT ones, which drops
	// their width and height.
	val layoutParams = layoutParams as? ViewGroup.MarginLayoutParams ?: ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
	layoutParams.topMargin = topMargin
	this.layoutParams = layoutParams
}

var View.visible
	get() = visibility == View.VISIBLE
	set(value) {
		// Hiding uses GONE, so the view also gives up its layout space.
		visibility = if (value) View.VISIBLE else View.GONE
	}

fun visible(vararg views: View) = views.forEach { it.visibility = View.VISIBLE }

fun invisible(vararg views: View) = views.forEach { it.visibility = View.INVISIBLE }

fun gone(vararg views: View) = views.forEach { it.visibility = View.GONE }

val View.activity: Activity?
	get() {
		var context = context
		// Walks through the ContextWrapper chain. Returns null when no Activity is in it.
		while (context is ContextWrapper) {
			if (context is Activity) return context
			context = context.baseContext
		}
		return null
	}

val View.assumedWidth
	get(): Int {
		return when {
			width > 0 -> width
			layoutParams.width > 0 -> layoutParams.width
			measuredWidth > 0 -> measuredWidth
			else -> {
				// Measuring with UNSPECIFIED overwrites the view's measured width and height as a
				// side effect.
				measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED))
				if (measuredWidth > 0) measuredWidth else WRAP_CONTENT // fall back to -1 when nothing could be measured
			}
		}
	}

fun ViewGroup.inflate(@LayoutRes layoutId: Int, attachHere: Boolean = false): View {
	return LayoutInflater.from(context).inflate(layoutId, this, attachHere)
}

/**
 * Builds a new list each call, so changing it does not add or remove children.
 */
val ViewGroup.children: MutableList<View>
	get(): MutableList<View> {
		val children = mutableListOf<View>()
		(0 until childCount).forEach { children.add(getChildAt(it)) }
		return children
	}

/**
 * Returns null when the root view is not found. Keep the returned listener to pass to
 * removeKeyboardStateListener.
 */
fun Activity.addKeyboardStateListener(@IdRes rootLayoutId: Int, listener: (Boolean) -> Unit): ViewTreeObserver.OnGlobalLayoutListener? {
	val rootLayout = findViewById<View>(rootLayoutId) ?: return null
	val keyboardThreshold = resources.getDimensionPixelSize(R.dimen.min_keyboard_visibility_threshold)
	val layoutListener: ViewTreeObserver.OnGlobalLayoutListener = object : ViewTreeObserver.OnGlobalLayoutListener {
		private val rect = Rect()
		private var rootViewInitialVisibleHeight = 0

		// Starts closed, so the listener is not called until the keyboard first opens.
		private var wasOpened = false

		override fun onGlobalLayout() {
			rootLayout.getWindowVisibleDisplayFrame(rect)
			// The first layout's visible height is the baseline. If the keyboard is already open
			// then, that open height becomes the baseline.
			if (rootViewInitialVisibleHeight == 0) {
				rootViewInitialVisibleHeight = rect.height()
			}
			// Open means the visible height shrank by more than the threshold since the baseline.
			val isOpen = rootViewInitialVisibleHeight - rect.height() > keyboardThreshold
			if (isOpen == wasOpened) return // Do nothing if state didn't actually change
			wasOpened = isOpen
			listener(isOpen)
		}
	}
	rootLayout.viewTreeObserver.addOnGlobalLayoutListener(layoutListener)
	return layoutListener
}

fun Activity.removeKeyboardStateListener(@IdRes rootLayoutId: Int, onGlobalLayoutListener: ViewTreeObserver.OnGlobalLayoutListener) {
	val rootLayout = findViewById<View>(rootLayoutId) ?: return
	rootLayout.viewTreeObserver?.removeOnGlobalLayoutListener(onGlobalLayoutListener)
}

fun Fragment.closeKeyboard(releaseFocus: Boolean = false) {
	// With nothing focused, the keyboard is hidden through the fragment's root view and no focus
	// is cleared.
	view?.findFocus()?.also { it.closeKeyboard(releaseFocus) } ?: view?.closeKeyboard(false)
}

fun Fragment.toast(@StringRes resId: Int) {
	Toast.makeText(requireContext(), resId, Toast.LENGTH_SHORT).show()
}

fun Activity.closeKeyboard(releaseFocus: Boolean) {
	currentFocus?.also { it.closeKeyboard(releaseFocus) } ?: window.decorView.rootView.closeKeyboard(false)
}

fun View.closeKeyboard(releaseFocus: Boolean) {
	val inputMethodManager = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
	inputMethodManager.hideSoftInputFromWindow(windowToken, 0)
	if (isFocused && releaseFocus) {
		clearFocus()
	}
}

// region Shared elements

fun collectSharedElements(v: View, elementsList: MutableList<Pair<View, String>>) {
	v.transitionName?.also { elementsList += v to it }
	if (v is ViewGroup) v.children.forEach { collectSharedElements(it, elementsList) }
}

fun View.setSharedElementsSuffix(suffix: String) {
	val elements = mutableListOf<Pair<View, String>>()
	collectSharedElements(this, elements)
	// The pattern removes a trailing "-$word", so repeated calls replace the suffix instead of
	// stacking it: "avatar-$1" with suffix "2" becomes "avatar-$2".
	elements.map { it.first }.forEach { element ->
		element.transitionName = element.transitionName?.replace(Regex("-\\$\\w+\$"), "") + "-$$suffix"
	}
}
// endregion

fun Context.displayMetrics() = DisplayMetrics().also {
	(getSystemService(Context.WINDOW_SERVICE) as WindowManager).defaultDisplay.getMetrics(it)
}

tailrec fun <T : View> findParentByClass(parent: ViewParent?, clazz: Class<T>): T? =
		if (parent == null || clazz.isAssignableFrom(parent::class.java)) parent as? T
		else findParentByClass(parent.parent, clazz)

/**
 * Advanced insets handling
 *
 * @param gravity The gravity of the view in parent
 * @param enabled Whether to process insets on the view [gravity] side or rather on content side.
 *        E.g. it's a good idea to handle top insets for view with [gravity] == [Gravity.TOP].
 * @param insetsHandler Custom method to handle insets.
 */
fun View.advancedInsetsHandling(gravity: Int, enabled: Boolean = true, insetsHandler: ((Rect) -> Unit)? = null) {
	// Enabled sides zero out their insets in the copy passed on, so views laid out later do not
	// apply them again.
	val left = enabled && (gravity == Gravity.LEFT || gravity == Gravity.FILL)
	val top = enabled && (gravity == Gravity.TOP || gravity == Gravity.FILL)
	val right = enabled && (gravity == Gravity.RIGHT || gravity == Gravity.FILL)
	val bottom = enabled && (gravity == Gravity.BOTTOM || gravity == Gravity.FILL)

	// Padding covers the view's own side plus both sides across it. With gravity TOP and insets
	// left 0, top 50, right 0, bottom 100, padding becomes (0, 50, 0, 0) and the insets passed on
	// become (0, 0, 0, 100).
	val padding_left = Gravity.isVertical(gravity) || (gravity == Gravity.LEFT || gravity == Gravity.FILL)
	val padding_top = Gravity.isHorizontal(gravity) || (gravity == Gravity.TOP || gravity == Gravity.FILL)
	val padding_right = Gravity.isVertical(gravity) || (gravity == Gravity.RIGHT || gravity == Gravity.FILL)
	val padding_bottom = Gravity.isHorizontal(gravity) || (gravity == Gravity.BOTTOM || gravity == Gravity.FILL)

	ViewCompat.setOnApplyWindowInsetsListener(this, object : OnApplyWindowInsetsListener {
		override fun onApplyWindowInsets(view: View, insets: WindowInsetsCompat): WindowInsetsCompat = when {
			insets.isConsumed -> insets
			ViewCompat.getFitsSystemWindows(view) -> {
				val insetsRect = Rect(insets.systemWindowInsetLeft, insets.systemWindowInsetTop, insets.systemWindowInsetRight, insets.systemWindowInsetBottom)
				// The handler gets the same Rect that later sets padding and the passed-on insets,
				// so any change it makes to it affects both.
				insetsHandler?.invoke(insetsRect)
				setPadding(if (padding_left) insetsRect.left else 0,
					if (padding_top) insetsRect.top else 0,
					if (padding_right) insetsRect.right else 0,
					if (padding_bottom) insetsRect.bottom else 0)
				insets.replaceSystemWindowInsets(
					if (left) 0 else insetsRect.left,
					if (top) 0 else insetsRect.top,
					if (right) 0 else insetsRect.right,
					if (bottom) 0 else insetsRect.bottom)
			}
			else -> insets
		}
	})
}

/**
 * Positions of the first and last completely visible items, or null if the layout manager isn't a [LinearLayoutManager].
 */
val RecyclerView.visibleItemsRange: Pair<Int, Int>?
	get() = when (val layoutManager = layoutManager) {
		is LinearLayoutManager -> {
			// Either position is RecyclerView.NO_POSITION when no item is completely visible.
			val first = layoutManager.findFirstCompletelyVisibleItemPosition()
			val last = layoutManager.findLastCompletelyVisibleItemPosition()
			first to last
		}
		else -> null
	}

val RecyclerView.ViewHolder.context: Context
	get() = itemView.context

val RecyclerView.ViewHolder.resources: Resources
	get() = itemView.resources

/**
 * Read through the item view's context, so the text follows the language applied to the activity.
 */
fun RecyclerView.ViewHolder.localizedString(@StringRes stringId: Int): String = context.getString(stringId)

/**
 * Looks a string up by its resource name, e.g. a localization key sent by the server. Null when the
 * app has no string of that name.
 */
fun Resources.getStringWithIdentifier(name: String, context: Context): String? =
	getIdentifier(name, "string", context.packageName).takeIf { it != 0 }?.let { getString(it) }

/**
 * Sets every item title of the menu in the given font.
 */
fun Menu.applyFont(@FontRes fontId: Int, context: Context) {
	val typeface = ResourcesCompat.getFont(context, fontId) ?: return
	for (index in 0 until size()) {
		val item = getItem(index)
		val title = item.title ?: continue
		item.title = SpannableString(title).apply { setSpan(TypefacedSpan(typeface), 0, length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE) }
	}
}

/**
 * Shows the comments count. With no comments the text is "-" when isNeedDashForDefault, else empty.
 * A tap calls onClick.
 */
fun TextView.updateByComments(comments: Int?, isNeedDashForDefault: Boolean, onClick: () -> Unit) {
	text = when {
		comments != null && comments > 0 -> comments.toString()
		isNeedDashForDefault -> "-"
		else -> ""
	}
	setOnClickListener { onClick() }
}

/**
 * Fills the template with the duration (milliseconds) rounded to whole minutes, at least 1. A null
 * duration hides the view.
 */
fun TextView.setRoundedDuration(template: String, durationMs: Int?) {
	visible = durationMs != null
	durationMs ?: return
	val minutes = (durationMs / TimeUnit.MINUTES.toMillis(1).toFloat()).roundToInt().coerceAtLeast(1)
	text = String.format(template, minutes)
}

/**
 * The user's auto-rotate setting.
 */
fun Context.isSystemScreenRotationEnabled(): Boolean =
	Settings.System.getInt(contentResolver, Settings.System.ACCELEROMETER_ROTATION, 0) == 1

/**
 * The app's page in the store.
 */
val Context.playMarketUrl: Uri
	get() = Uri.parse("market://details?id=$packageName")

/**
 * Sets the date at midnight; month is zero-based as in Calendar. A given time zone replaces the
 * calendar's.
 */
fun Calendar.setDate(day: Int, month: Int, year: Int, timeZone: TimeZone? = null) {
	timeZone?.let { this.timeZone = it }
	clear()
	set(year, month, day)
}
