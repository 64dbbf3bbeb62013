/*
 * Reacts to player readiness and to license data sent from the web page. The constructor registers
 * the instance for the media source's READY event. onReady marks the core ready, replays calls
 * queued before readiness, disables controls when mode is active, and records orientation,
 * connection type and mode for analytics. storeKeyInformation, called from JavaScript, logs
 * edition and expiry problems, stores the key, and then runs any pending entitlement check and
 * deferred call. contextRef must be set to a CoreContext before either callback runs, because both
 * cast it.
 */
package com.longtailvideo.jwplayer.core.bridge;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;
import android.webkit.JavascriptInterface;

import com.chelseafc.the5thstand.R;
import com.longtailvideo.jwplayer.R$string;
import com.longtailvideo.jwplayer.analytics.AnalyticsListener;
import com.longtailvideo.jwplayer.analytics.OrientationMonitor;
import com.longtailvideo.jwplayer.core.CallQueue;
import com.longtailvideo.jwplayer.core.CoreContext;
import com.longtailvideo.jwplayer.core.CoreEventSink;
import com.longtailvideo.jwplayer.core.QueuedCall;
import com.longtailvideo.jwplayer.core.bridge.events.SetupEventType;
import com.longtailvideo.jwplayer.core.bridge.listeners.MediaSourceI;
import com.longtailvideo.jwplayer.events.ReadyEvent;
import com.longtailvideo.jwplayer.events.listeners.VideoPlayerEvents;
import com.longtailvideo.jwplayer.license.LicenseKey;
import com.longtailvideo.jwplayer.license.validation.LicenseEdition;
import com.longtailvideo.jwplayer.license.validation.LicenseTarget;
import com.longtailvideo.jwplayer.license.validation.LicenseValidator;
import com.longtailvideo.jwplayer.ima.EntitlementCheckTask;

import java.util.Arrays;
import java.util.List;
import java.util.Locale;

/**
 * Forwards onReady events to the model.
 */
public final class PlayerReadyBridge implements VideoPlayerEvents.OnReadyListener {
    /**
     * Used only to look up the license error strings.
     */
    public final Context context;

    public ContextRef contextRef;

    public PlayerReadyBridge(final Context context, MediaSourceI mediaSource) {
        this.context = context;
        // Registering in the constructor means the instance receives READY from the moment it is
        // created.
        mediaSource.addListener(SetupEventType.READY, this);
    }

    public interface ContextRef {
    }

    @Override
    public void onReady(ReadyEvent event) {
        // The ready flag is set and ready is notified before the queued calls are replayed.
        CoreContext core = (CoreContext) contextRef;
        core.setupState.ready = true;
        core.setReady(true);
        core.notifyReady();

        // Replay the calls that were queued before the player was ready
        CallQueue callQueue = core.setupState.callQueue;
        // Calls are replayed in list order, each with the flag true, and the list is cleared
        // afterwards, so each queued call runs once.
        for (QueuedCall call : callQueue.calls) {
            callQueue.executor.execute(call.method, call.arguments, true, call.callback);
        }
        callQueue.calls.clear();

        // While mode is active, controls, menus and gestures are all switched off.
        if (core.modeState.isActive()) {
            ((CoreEventSink) core.eventSink).setControlsEnabled(false);
            ((CoreEventSink) core.eventSink).setMenusEnabled(false);
            ((CoreEventSink) core.eventSink).setGesturesEnabled(false);
        }

        Context coreContext = core.context;
        // Orientation is recorded only when the core's context is an Activity.
        if (coreContext instanceof Activity) {
            core.analyticsData.setOrientation(R$string.toOrientationValue(R$string.getScreenOrientation((Activity) coreContext)));
        }

        // The orientation monitor is created only once, so later ready events reuse it.
        if (core.orientationMonitor == null) {
            core.orientationMonitor = new OrientationMonitor(core.context, core.analyticsData);
        }

        NetworkInfo activeNetworkInfo = ((ConnectivityManager) core.context.getSystemService("connectivity"))
                .getActiveNetworkInfo();
        // 0 = no network, 1 = other, 2 = mobile, 3 = wifi
        int connection;
        if (activeNetworkInfo == null) {
            connection = 0;
        } else {
            int type = activeNetworkInfo.getType();
            // In Android's network types, 0 and the mobile variants 4 and 5 map to 2, 1 (Wi-Fi)
            // maps to 3, and any other type, such as Ethernet, maps to 1.
            if (type != 0) {
                if (type == 1) {
                    connection = 3;
                } else if (type != 4 && type != 5) {
                    connection = 1;
                } else {
                    connection = 2;
                }
            } else {
                connection = 2;
            }
        }

        // The analytics value uses a different numbering: connection 1 becomes 0, 2 becomes 3, 3
        // becomes 2, and 0 becomes 1. Wi-Fi therefore ends up as 3 and then 2.
        if (connection != 1) {
            if (connection != 2) {
                if (connection != 3) {
                    core.analyticsData.setConnectionType(1);
                } else {
                    core.analyticsData.setConnectionType(2);
                }
            } else {
                core.analyticsData.setConnectionType(3);
            }
        } else {
            core.analyticsData.setConnectionType(0);
        }

        core.analyticsData.setModeActive(core.modeState.isActive());

        AnalyticsListener analyticsListener = core.analyticsListener;
        // The "se" event is sent only when an analytics listener exists.
        if (analyticsListener != null) {
            analyticsListener.tracker.sendEvent("se");
        }
    }

    /**
     * Saves the edition and key from a JavaScript license check.
     *
     * @param licenseEdition    the edition passed into the HTML.
     * @param licenseKey        the key passed into the HTML.
     * @param licensedUntilTime the timestamp for prescribed player views licensing.
     */
    @JavascriptInterface
    public void storeKeyInformation(String licenseEdition, String licenseKey, long licensedUntilTime) {
        // 'ADS' is treated as the LEGACY_ADS edition
        if (licenseEdition.toUpperCase(Locale.US).equals("ADS")) {
            // "ads" in any letter case is treated as LEGACY_ADS before the lookup.
            licenseEdition = "LEGACY_ADS";
        }

        // valueOf throws IllegalArgumentException for a name with no matching edition, before
        // anything is stored.
        LicenseEdition edition = LicenseEdition.valueOf(licenseEdition.toUpperCase(Locale.US));

        LicenseKey license = new LicenseKey(edition, licenseKey, licensedUntilTime);

        Context context = this.context;

        // A disallowed edition is only logged; the key is still stored below.
        if (!LicenseValidator.isEditionAllowed(LicenseTarget.SETUP, edition)) {
            Log.e("LICENSE ERROR", context.getString(R.string.license_edition_not_valid_for_player, edition));
        }

        // INVALID with a positive time is logged as expired. Any other edition except TRIAL or
        // DEVELOPER is logged when it carries a positive time.
        if (edition == LicenseEdition.INVALID && licensedUntilTime > 0) {
            Log.e("LICENSE ERROR", context.getString(R.string.license_has_expired));
        } else {
            boolean expiresLicense = edition == LicenseEdition.TRIAL || edition == LicenseEdition.DEVELOPER;
            if (!expiresLicense && licensedUntilTime > 0) {
                Log.e("LICENSE ERROR", context.getString(R.string.license_contains_expiration));
            }
        }

        CoreContext core = (CoreContext) contextRef;
        core.setupState.licenseKey = license;
        // The entitlement check runs at most once for each pending request, because the flag is
        // cleared straight after.
        if (core.entitlementCheckPending) {
            new EntitlementCheckTask(core, license.key).execute(new Void[0]);
            core.entitlementCheckPending = false;
        }

        // Run the call that was waiting for the license
        CallQueue callQueue = core.setupState.callQueue;
        QueuedCall deferredCall = callQueue.deferredCall;
        if (deferredCall != null) {
            // The deferred call runs with the flag false, unlike the replayed calls, and is
            // cleared so it runs only once.
            callQueue.executor.execute(deferredCall.method, deferredCall.arguments, false, deferredCall.callback);
            callQueue.deferredCall = null;
        }

        List<String> eosLicenses = Arrays.asList("FREE", "PLATINUM", "PREMIUM");
        // Only the FREE, PLATINUM and PREMIUM editions log this extra console message.
        if (eosLicenses.contains(license.edition.name())) {
            Log.e("Important", core.context.getResources().getString(R.string.eos_console_message));
        }
        
        // This notice is logged on every call, whatever the edition.
        Log.e("Important", core.context.getResources().getString(R.string.amazon_sdk_notice));
    }

    /**
     * Receives the WebPlayer version; it is not stored.
     */
    @JavascriptInterface
    public void storeWebplayerVersion(String webplayerVersion) {
    }
}
