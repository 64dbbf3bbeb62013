package com.longtailvideo.jwplayer.support;

import android.util.Log;

/**
 * Each constant names a class that ships only with its optional module. The SDK's class loader
 * looking up that class tells whether the module is present.
 */
public enum AdModule {

    /**
     * IMA advertising module
     */
    IMA("IMA advertising", "jwplayer-ima",
        "com.longtailvideo.jwplayer.modules.ImaModuleIndicator"),

    /**
     * Chromecast module
     */
    CHROMECAST("Chromecast", "jwplayer-chromecast",
               "com.longtailvideo.jwplayer.modules.ChromecastModuleIndicator"),

    /**
     * FreeWheel Advertising module
     */
    FREEWHEEL("FreeWheel Advertising", "jwplayer-freewheel",
              "com.longtailvideo.jwplayer.modules.FwModuleIndicator");

    public final String displayName;

    public final String moduleName;

    public final String className;

    public boolean available;

    AdModule(String displayName, String moduleName, String className) {
        this.displayName = displayName;
        this.moduleName = moduleName;
        this.className = className;
    }

    /**
     * Check for the availability of this module, by looking up a class known to be present
     * in the module.
     *
     * @return true if the module is found on the classpath, false otherwise.
     */
    public final boolean checkAvailable(boolean logErrorIfUnavailable) {
        // Only a positive result is cached. After a miss, the class lookup is repeated on every
        // call until it succeeds.
        if (!this.available) {
            try {
                // initialize=false loads the class without running its static initializers. The
                // anchor's loader is the SDK's own loader.
                Class.forName(className, false, ClassLoaderAnchor.class.getClassLoader());
                this.available = true;
            } catch (ClassNotFoundException e) {
                this.available = false;
            }
        }
        // When requested, the error is logged on every call that finds the module missing, not
        // just the first.
        if (!this.available && logErrorIfUnavailable) {
            Log.e("JW Player SDK",
                  String.format(
                                "You must include the %s module in your application's dependencies in order to use %s.",
                                moduleName, displayName));
        }
        return available;
    }
}
