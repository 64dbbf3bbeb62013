/*
 * An open base class that holds the OgApp which ApplicationModule's providers read.
 */
package com.jalnenix.chelsea.application

open class BaseApplicationModule(
        val application: OgApp
)
