// Stand-in for the Cast framework (served, but it runs only inside Google Play services, which Robolectric lacks):
// the cast context, made once per application from the OptionsProvider that the manifest names
// (com.google.android.gms.cast.framework.OPTIONS_PROVIDER_CLASS_NAME), with its options and its session manager.
// No cast device is reachable here: see SessionManager.
package com.google.android.gms.cast.framework;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;

public final class CastContext {

    private static final String OPTIONS_PROVIDER = "com.google.android.gms.cast.framework.OPTIONS_PROVIDER_CLASS_NAME";

    private static CastContext sharedInstance;

    private final Context context;
    private final CastOptions castOptions;
    private final SessionManager sessionManager = new SessionManager();

    private CastContext(Context context, CastOptions castOptions) {
        this.context = context;
        this.castOptions = castOptions;
    }

    /** The application's cast context, made on the first call; fails when the manifest names no usable options provider. */
    public static CastContext getSharedInstance(Context context) {
        Context application = context.getApplicationContext();
        if (sharedInstance == null || sharedInstance.context != application) {
            try {
                Bundle metaData = application.getPackageManager()
                        .getApplicationInfo(application.getPackageName(), PackageManager.GET_META_DATA).metaData;
                String providerName = metaData == null ? null : metaData.getString(OPTIONS_PROVIDER);
                if (providerName == null) {
                    throw new IllegalStateException("The manifest names no " + OPTIONS_PROVIDER);
                }
                OptionsProvider provider = (OptionsProvider) Class.forName(providerName).getDeclaredConstructor().newInstance();
                sharedInstance = new CastContext(application, provider.getCastOptions(application));
            } catch (ReflectiveOperationException | PackageManager.NameNotFoundException e) {
                throw new IllegalStateException("Failed to make the cast context", e);
            }
        }
        return sharedInstance;
    }

    /** The cast context made by getSharedInstance(Context), or null before it. */
    public static CastContext getSharedInstance() {
        return sharedInstance;
    }

    public CastOptions getCastOptions() {
        return castOptions;
    }

    public SessionManager getSessionManager() {
        return sessionManager;
    }
}
