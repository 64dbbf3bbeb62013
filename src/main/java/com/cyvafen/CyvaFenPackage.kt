/*
 * Registers this library's native parts with React Native: one analytics module and five view
 * managers, each built new whenever the host asks for them.
 */
package com.cyvafen

import com.facebook.react.ReactPackage
import com.facebook.react.bridge.NativeModule
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.uimanager.ViewManager

class CyvaFenPackage: ReactPackage {
    override fun createNativeModules(reactContext: ReactApplicationContext): List<NativeModule> {
        return listOf(FCTAnalyticsModule(reactContext));
    }

    override fun createViewManagers(reactContext: ReactApplicationContext): List<ViewManager<*, *>> {
        return listOf(CyvaFenViewManager(), VideoBackdropViewManager(), LinearGradientViewManager(), TimelineSamplesViewManager(), TacticalBoxSamplesViewManager());
    }
}
