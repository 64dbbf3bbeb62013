/*
 * Reapplies the saved language to each activity when it is created, then sets the title from the
 * activity's manifest label so it is resolved with the updated resources. Every other lifecycle
 * event is ignored.
 */
package com.jalnenix.chelsea.localization.language

import android.app.Activity
import android.app.Application
import android.content.pm.PackageManager
import android.os.Bundle

class LanguageActivityLifecycleCallbacks(private val settings: AppLanguageSettings) : Application.ActivityLifecycleCallbacks {
    override fun onActivityCreated(activity: Activity, bundle: Bundle?) {
        // Must run before setTitle, since the label string is looked up in this activity's
        // resources.
        settings.applyLocale(activity)

        try {
            val info = activity.packageManager.getActivityInfo(
                activity.componentName,
                PackageManager.GET_META_DATA
            )
            val labelRes = info.labelRes
            // Zero means no label resource, so the existing title stays.
            if (labelRes != 0) {
                activity.setTitle(labelRes)
            }
        } catch (e: PackageManager.NameNotFoundException) {
            // Only printed; the locale has already been applied.
            e.printStackTrace()
        }

    }

    override fun onActivityStarted(activity: Activity) {

    }

    override fun onActivityResumed(activity: Activity) {

    }

    override fun onActivityPaused(activity: Activity) {

    }

    override fun onActivityStopped(activity: Activity) {

    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {

    }

    override fun onActivityDestroyed(activity: Activity) {

    }
}
