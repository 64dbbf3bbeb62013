/*
 * Coordinates core installation for the players that share one Android context. It tracks players,
 * error bridges and two kinds of listeners through weak references, so registering does not keep
 * them alive. As a PageFinishedListener it hears of page loads, and a finished page notifies the
 * update listeners. CoreInstallTask calls notifyResult when an install fails. unregisterPlayer
 * undoes one player's registration across all four lists in a single call.
 */
package com.longtailvideo.jwplayer.core.updater;

import android.content.Context;
import android.webkit.WebView;

import com.longtailvideo.jwplayer.core.CoreContext;
import com.longtailvideo.jwplayer.core.javascript.ErrorBridge;
import com.longtailvideo.jwplayer.core.webview.InterceptingWebViewClient;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

@SuppressWarnings({"WeakerAccess", "unused"})
public final class CoreManager implements ManifestUpdateTask.ManifestHost, CoreInstallTask.Listener,
        InterceptingWebViewClient.PageFinishedListener {

    public static CoreManager instance;

    public final Context context;
    public final String sdkVersion;
    public final String cacheDir;

    // Holds the manifest check that CoreInstallTask starts after a successful install.
    public ManifestUpdateTask installTask;
    // Holds an install task; set to null on install failure and after a page finishes loading.
    public CoreInstallTask updateTask;

    public final List<WeakReference<UpdateListener>> updateListeners;
    public final List<WeakReference<CoreContext>> players;
    public final List<WeakReference<ErrorBridge>> eventListeners;
    public final List<WeakReference<ResultListener>> resultListeners;

    public CoreManager(Context context, String sdkVersion) {
        this.context = context;
        this.sdkVersion = sdkVersion;
        // Copy-on-write, so an update listener can unregister from inside onUpdateFinished without
        // disturbing the loop that calls it.
        updateListeners = new CopyOnWriteArrayList<>();
        players = new ArrayList<>();
        eventListeners = new ArrayList<>();
        resultListeners = new ArrayList<>();
        // With a files dir ending in /files this gives /files/jwplayer, under which
        // CoreInstallTask creates jw_core.
        cacheDir = context.getFilesDir() + "/jwplayer";
    }

    public final void unregisterPlayer(CoreContext player, ErrorBridge events, UpdateListener listener, ResultListener resultListener) {
        // Detaching from the player's web view client first stops later page loads there from
        // reaching notifyUpdateFinished.
        player.webViewClient.listeners.remove(this);

        // Search and remove player.
        WeakReference<CoreContext> playerReference = null;
        // Matches by identity against each referent; if several references match, only the last
        // one is removed. When none matches, remove receives null and removes only a null element,
        // if any.
        for (final WeakReference<CoreContext> reference : players) {
            CoreContext item = reference.get();
            if (item == player) {
                playerReference = reference;
            }
        }
        players.remove(playerReference);

        // Ditto for events.
        WeakReference<ErrorBridge> eventReference = null;
        for (final WeakReference<ErrorBridge> reference : eventListeners) {
            ErrorBridge item = reference.get();
            if (item == events) {
                eventReference = reference;
            }
        }
        eventListeners.remove(eventReference);

        // And listener.
        WeakReference<UpdateListener> listenerReference = null;
        for (final WeakReference<UpdateListener> reference : updateListeners) {
            UpdateListener item = reference.get();
            if (item == listener) {
                listenerReference = reference;
            }
        }
        updateListeners.remove(listenerReference);

        // And results listener.
        WeakReference<ResultListener> resultsReference = null;
        for (final WeakReference<ResultListener> reference : resultListeners) {
            ResultListener item = reference.get();
            if (item == resultListener) { resultsReference = reference; }
        }
        resultListeners.remove(resultsReference);
    }

    @Override
    public final void notifyUpdateFinished(WebView view) {
        // Cleared references are skipped; every live update listener is told before the install
        // task reference is dropped.
        for (final WeakReference<UpdateListener> reference : updateListeners) {
            final UpdateListener listener = reference.get();
            if (listener != null) listener.onUpdateFinished();
        }
        updateTask = null;
    }

    public final void notifyResult(FetchResult result) {
        // Passes the same result object to every live result listener, skipping cleared
        // references.
        for (final WeakReference<ResultListener> reference : resultListeners) {
            final ResultListener listener = reference.get();
            if (listener != null) listener.onResult(result);
        }
    }

    public interface UpdateListener {
        void onUpdateFinished();
    }

    public interface ResultListener {
        void onResult(FetchResult data);

        void onUpdated(byte wasUpdated);
    }
}
