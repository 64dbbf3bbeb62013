package com.jalnenix.chelsea.application

/**
 * Adds nothing to BaseApplicationModule; only passes the app through.
 */
class ApplicationModule(app: OgApp) : BaseApplicationModule(app)
