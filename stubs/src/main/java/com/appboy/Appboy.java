// Stand-in for the Appboy/Braze SDK (not served): the SDK instance. It sends nothing; it keeps the
// events, users, attributes and flush requests the app gives it, so analytics can be checked.
package com.appboy;

import android.content.Context;

import com.appboy.models.outgoing.AppboyProperties;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Appboy implements IAppboy {

    /** One logged custom event. */
    public static final class LoggedEvent {
        public final String userId;
        public final String name;
        /** The properties as JSON, or null when none were given. */
        public final String properties;
        /** Whether a flush has been requested since the event was logged. */
        public boolean flushed;

        LoggedEvent(String userId, String name, String properties) {
            this.userId = userId;
            this.name = name;
            this.properties = properties;
        }

        @Override
        public String toString() {
            return name + (properties != null ? " " + properties : "");
        }
    }

    private static Appboy instance;
    private static IAppboyNotificationFactory customNotificationFactory;
    private static IAppboyImageLoader imageLoader;

    private final Map<String, AppboyUser> users = new HashMap<>();
    private final List<LoggedEvent> events = new ArrayList<>();
    private AppboyUser currentUser = new AppboyUser(null);
    private int flushRequests;
    private String googleAdvertisingId;
    private boolean adTrackingLimited;

    /**
     * The context is not used here, while the SDK builds its instance and reads its configuration
     * from it; the first call makes the one instance that every later call returns.
     */
    public static synchronized Appboy getInstance(Context context) {
        if (instance == null) {
            instance = new Appboy();
        }
        return instance;
    }

    public static void setCustomAppboyNotificationFactory(IAppboyNotificationFactory factory) {
        customNotificationFactory = factory;
    }

    public static IAppboyNotificationFactory getCustomAppboyNotificationFactory() {
        return customNotificationFactory;
    }

    public void setAppboyImageLoader(IAppboyImageLoader loader) {
        imageLoader = loader;
    }

    public IAppboyImageLoader getAppboyImageLoader() {
        return imageLoader;
    }

    @Override
    public void logCustomEvent(String eventName) {
        logCustomEvent(eventName, null);
    }

    @Override
    public synchronized void logCustomEvent(String eventName, AppboyProperties properties) {
        if (eventName == null || eventName.trim().isEmpty()) {
            return;
        }
        String json = properties != null && properties.size() > 0 ? properties.forJsonPut().toString() : null;
        events.add(new LoggedEvent(currentUser.getUserId(), eventName, json));
    }

    @Override
    public synchronized void requestImmediateDataFlush() {
        // This only counts the request and marks every event logged so far as flushed; the SDK
        // would send its queued data and drop it, but here the events stay in the list.
        flushRequests++;
        for (LoggedEvent event : events) {
            event.flushed = true;
        }
    }

    @Override
    public synchronized void changeUser(String userId) {
        if (userId == null || userId.isEmpty()) {
            return;
        }
        AppboyUser user = users.get(userId);
        if (user == null) {
            user = new AppboyUser(userId);
            users.put(userId, user);
        }
        currentUser = user;
    }

    @Override
    public synchronized AppboyUser getCurrentUser() {
        return currentUser;
    }

    @Override
    public synchronized void setGoogleAdvertisingId(String googleAdvertisingId, boolean adTrackingLimited) {
        this.googleAdvertisingId = googleAdvertisingId;
        this.adTrackingLimited = adTrackingLimited;
    }

    /** The events logged so far, oldest first. */
    public synchronized List<LoggedEvent> getLoggedEvents() {
        return Collections.unmodifiableList(new ArrayList<>(events));
    }

    public synchronized int getFlushRequestCount() {
        return flushRequests;
    }

    public synchronized String getGoogleAdvertisingId() {
        return googleAdvertisingId;
    }

    public synchronized boolean isAdTrackingLimited() {
        return adTrackingLimited;
    }
}
