/*
 * Exposes Amplitude analytics to JavaScript. initialize builds a client from an API key and the
 * application context, and track forwards event names with their properties converted to a
 * HashMap, so initialize must be called first.
 */
package com.cyvafen

import com.amplitude.android.Configuration
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContextBaseJavaModule
import com.facebook.react.bridge.ReactMethod
import com.facebook.react.bridge.ReadableMap

class FCTAnalyticsModule(context: ReactApplicationContext): ReactContextBaseJavaModule(context) {
    override fun getName(): String {
        return "FCTAnalyticsModule";
    }

    /**
     * This stays null until initialize runs, so track calls made before then are dropped. Calling
     * initialize again replaces the client.
     */
    private var instance: com.amplitude.android.Amplitude? = null;

    @ReactMethod
    fun initialize(apiKey: String) {
        val applicationContext = reactApplicationContext.applicationContext;
        val configuration = Configuration(
                apiKey = apiKey,
                context = applicationContext,
        )
        instance = com.amplitude.android.Amplitude(configuration);
    }

    @ReactMethod
    fun track(eventName: String, properties: ReadableMap) {
        instance?.track(eventName, properties.toHashMap());
    }
}
