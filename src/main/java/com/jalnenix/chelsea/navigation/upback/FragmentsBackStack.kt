/*
 * Keeps its own back stack of fragments shown in one container, in place of the fragment manager's
 * back stack. open saves the shown fragment as a StackEntry (class, arguments, saved instance
 * state, menu type, shared element names) and then puts a new fragment, built from a class and a
 * configuration Uri, in its place. popFragment removes the last entry, rebuilds that fragment with
 * its saved state and shows it again. Both paths go through replaceFragment, which flushes pending
 * transactions first so getCurrentFragment reports the fragment really shown. currentMenuType is
 * updated after each switch, and StackEntry is Parcelable so the stack can be written to a Parcel.
 */
package com.jalnenix.chelsea.navigation.upback

import android.content.Context
import android.net.Uri
import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import android.view.View

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.transition.TransitionInflater

import co.ix.chelsea.screens.common.ext.collectSharedElements
import co.ix.chelsea.screens.common.fragment.BaseScreenFragment
import co.ix.chelsea.screens.common.navigation.AppScreensMatcher
import co.ix.chelsea.screens.common.navigation.base.TransitionData
import co.ix.chelsea.screens.common.navigation.menu.MenuItemType

import com.chelseafc.the5thstand.R
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.jalnenix.common.storage.RestorableDataStorage

class FragmentsBackStack(
    activity: FragmentActivity,
    private val containerId: Int,
    private val appScreensMatcher: AppScreensMatcher
) {
    private val fragmentManager = activity.supportFragmentManager
    private val context: Context = activity
    /**
     * Backs currentMenuType through property delegation.
     */
    val storage = RestorableDataStorage()

    /**
     * The last element is the screen to return to; the fragment now in the container is never in
     * this list.
     */
    var stack = arrayListOf<StackEntry>()
    var currentMenuType: MenuItemType? by storage
    private val crashlytics = FirebaseCrashlytics.getInstance()

    /**
     * Lists each entry's configuration Uri from oldest to newest, without the current screen.
     */
    fun history(): List<Uri> {
        return stack.map {
            it.args.getParcelable<Uri>("CONFIGURATION_ARG")
        }
    }

    /**
     * Null when the container is empty or the fragment has no arguments.
     */
    fun currentUri(): Uri? {
        return getCurrentFragment()?.arguments?.getParcelable("CONFIGURATION_ARG")
    }

    fun getCurrentFragment() = fragmentManager.findFragmentById(containerId)

    /**
     * @param transitionNames transitionNames of shared elements in the next fragment
     */

    fun saveCurrentToStack(transitionNames: List<String>?) {
        // Without this flush, a transaction committed just before could leave findFragmentById
        // returning the old fragment.
        fragmentManager.executePendingTransactions()
        // When the container is empty nothing is pushed.
        getCurrentFragment()?.let { fragment ->
            val fragmentState = fragmentManager.saveFragmentInstanceState(fragment)
            stack.add(
                StackEntry(
                    fragment.javaClass,
                    fragment.requireArguments(),
                    fragmentState,
                    currentMenuType ?: MenuItemType.SUB_PAGE,
                    transitionNames
                )
            )
        }
    }

    /**
     * Shows a new screen of clazz in the container. The shown one goes on the stack unless it is
     * closed or is the same single-top page; a REGULAR screen already on the stack is taken off it
     * with everything above it.
     */
    fun open(clazz: Class<*>, config: Uri, menuType: MenuItemType, closeCurrent: Boolean,
             transitionData: TransitionData?): Fragment {
        // Example: stack [A(REGULAR, u1), B, C] with D shown; opening A with u1 as REGULAR finds
        // index 0, so the stack is cleared and then D is pushed, giving [D].
        if (menuType == MenuItemType.REGULAR) {
            val index = stack.indexOfFirst(RegularEntryMatcher(clazz, config))
            if (index >= 0) stack.subList(index, stack.size).clear()
        }
        // A single-top page whose config matches the current one replaces it without pushing it,
        // so repeated opens do not pile up.
        val singleTop = menuType == MenuItemType.SUB_PAGE_SINGLE_TOP &&
                appScreensMatcher.hasSameConfigClass(currentUri(), config)
        if (!closeCurrent && !singleTop) {
            // Only the target transition names are kept; popFragment matches them against views
            // when coming back.
            saveCurrentToStack(transitionData?.sharedElements?.map { it.second })
        }
        // The config goes under CONFIGURATION_ARG, the key that history, currentUri and
        // RegularEntryMatcher read.
        val fragment = Fragment.instantiate(context, clazz.name, Bundle().apply { putParcelable("CONFIGURATION_ARG", config) })
        replaceFragment(fragment, transitionData)
        // Set after the swap so the next saved entry records this screen's type.
        currentMenuType = menuType
        return fragment
    }

    /**
     * False when there is nothing to go back to.
     */
    fun pop(): Boolean {
        // Returning false tells the caller there is no earlier screen to show.
        if (stack.isEmpty()) return false
        popFragment()
        return true
    }

    fun popFragment(): BaseScreenFragment<*> {
        // Callers must make sure the stack is not empty; pop does this check, and removeAt on an
        // empty list throws.
        val stackState = stack.removeAt(stack.size - 1)
        // Walks the current view tree and keeps only views whose transition names were saved with
        // this entry, so the return animation links the same elements. If there are no names or no
        // view, no shared elements are used.
        val transitionData = stackState.sharedElements?.let { transitionNames ->
            getCurrentFragment()?.view?.let { rootView ->
                val viewList = arrayListOf<Pair<View, String>>()
                collectSharedElements(rootView, viewList)
                val transitionViewsList = viewList.filter {
                    transitionNames.contains(it.second)
                }
                TransitionData(sharedElements = transitionViewsList)
            }
        }
        val fragment = Fragment.instantiate(context, stackState.clazz.name, stackState.args)
        // This must happen before the transaction adds the fragment, or the saved state is not
        // applied.
        fragment.setInitialSavedState(stackState.state)
        replaceFragment(fragment, transitionData)
        currentMenuType = stackState.menuType
        // Throws ClassCastException if the stored class is not a BaseScreenFragment.
        return (fragment as BaseScreenFragment<*>)
    }

    fun replaceFragment(fragment: Fragment, transitionData: TransitionData?) {
        val enterTransition = TransitionInflater.from(context).inflateTransition(R.transition.move)
        val exitTransition = TransitionInflater.from(context).inflateTransition(R.transition.fade)
        fragmentManager.executePendingTransactions()

        val transaction = fragmentManager.beginTransaction().apply {
            // The system back stack stays unused; back navigation is handled only through this
            // class's stack.
            disallowAddToBackStack()
            // Lets the fragment manager optimise the replace, as shared element transitions need.
            setReorderingAllowed(true)
            transitionData?.sharedElements?.forEach { (sourceView, targetName) ->
                addSharedElement(sourceView, targetName)
            }
        }

        // The outgoing fragment fades out and uses the move transition for shared elements going
        // back; its string is also stored as a Crashlytics key for crash reports.
        getCurrentFragment()?.apply {
            sharedElementReturnTransition = enterTransition
            this.exitTransition = exitTransition
            crashlytics.setCustomKey("FragmentBackStack.currentFragment", toString())
        }

        fragment.apply {
            crashlytics.setCustomKey("FragmentBackStack.newFragment", toString())
            sharedElementEnterTransition = enterTransition
            // The local named exitTransition (the fade) is used here as the incoming fragment's
            // enter transition.
            this.enterTransition = exitTransition
        }
        transaction.replace(containerId, fragment)

        // The commit runs asynchronously; the next call flushes it with
        // executePendingTransactions.
        transaction.commit()
    }

    class StackEntry(
        val clazz: Class<out Fragment>,
        val args: Bundle,
        val state: Fragment.SavedState?,
        val menuType: MenuItemType,
        val sharedElements: List<String>?
    ) : Parcelable {

        /**
         * The write order must match the read order in createFromParcel field by field.
         */
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeSerializable(clazz)
            parcel.writeBundle(args)
            parcel.writeParcelable(state, flags)
            parcel.writeSerializable(menuType)
            parcel.writeStringList(sharedElements)
        }

        override fun describeContents(): Int = 0

        companion object CREATOR : Parcelable.Creator<StackEntry> {
            override fun createFromParcel(parcel: Parcel): StackEntry {
                val serializable = parcel.readSerializable() as Class<out Fragment>
                val bundle = parcel.readBundle(Bundle::class.java.classLoader)!!
                return StackEntry(
                    serializable,
                    bundle.apply {
                        // Sets the bundle's class loader so that the Uri and other Parcelables in
                        // the arguments can be read back.
                        classLoader = StackEntry::class.java.classLoader
                    },
                    parcel.readParcelable<Fragment.SavedState>(Fragment.SavedState::class.java.classLoader),
                    parcel.readSerializable() as MenuItemType,
                    parcel.createStringArrayList()
                )
            }

            override fun newArray(size: Int): Array<StackEntry?> {
                return arrayOfNulls(size)
            }
        }
    }
}
