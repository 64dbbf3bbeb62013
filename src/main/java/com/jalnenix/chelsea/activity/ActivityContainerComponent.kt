/*
 * Creates an ActivityComponent for the activity held by the given module.
 */
package com.jalnenix.chelsea.activity

interface ActivityContainerComponent {
    fun getActivityComponent(activityModule: ActivityModule): ActivityComponent
}
