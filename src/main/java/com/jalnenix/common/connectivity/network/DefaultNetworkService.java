/*
 * Reports whether the device has a usable network connection and publishes changes as a shared
 * stream of booleans. A BehaviorSubject is seeded with the current state. A broadcast receiver,
 * registered only while someone is observing, pushes a fresh check on each connectivity or Wi-Fi
 * state broadcast. The stream drops repeated values and replays the latest one to new subscribers.
 */
package com.jalnenix.common.connectivity.network;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.Build;

import androidx.annotation.NonNull;

import io.reactivex.Observable;
import io.reactivex.subjects.BehaviorSubject;

import java.util.HashSet;
import java.util.Set;

public class DefaultNetworkService implements NetworkService {

	/**
	 * These broadcast actions trigger a recheck in the receiver.
	 */
	public static final IntentFilter NETWORK_INTENT_FILTER = new IntentFilter();

	static {
		NETWORK_INTENT_FILTER.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
		NETWORK_INTENT_FILTER.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);
	}

	/**
	 * Used only below Marshmallow: a connected active network counts only if its type is in this
	 * set.
	 */
	public static final Set<Integer> ALLOWED_NETWORK_TYPES = new HashSet<>();

	static {
		ALLOWED_NETWORK_TYPES.add(ConnectivityManager.TYPE_MOBILE);
		ALLOWED_NETWORK_TYPES.add(ConnectivityManager.TYPE_WIFI);
		ALLOWED_NETWORK_TYPES.add(ConnectivityManager.TYPE_WIMAX);
	}

	public final ConnectivityManager connectivityManager;
	public final BehaviorSubject<Boolean> networkConnectionBehaviorSubject;
	public final Observable<Boolean> connectivityStateObservable;

	public DefaultNetworkService(@NonNull Context context) {
		Context appContext = context.getApplicationContext();
		connectivityManager = (ConnectivityManager) appContext.getSystemService(Context.CONNECTIVITY_SERVICE);
		// connectivityManager is assigned first because hasConnection() needs it to compute this
		// initial value.
		networkConnectionBehaviorSubject = BehaviorSubject.createDefault(hasConnection());

		BroadcastReceiver networkConnectivityStateReceiver = new NetworkConnectionStatusReceiver();
		// replay(1).refCount() shares one upstream subscription. The receiver is registered when
		// the first observer subscribes and unregistered when the last one disposes, and late
		// subscribers get the latest value at once.
		connectivityStateObservable = networkConnectionBehaviorSubject.
				distinctUntilChanged()
				.doOnSubscribe(disposable -> appContext.registerReceiver(networkConnectivityStateReceiver,
						DefaultNetworkService.NETWORK_INTENT_FILTER))
				.doOnDispose(() -> appContext.unregisterReceiver(networkConnectivityStateReceiver))
				.replay(1)
				.refCount();
	}

	@Override
	public Observable<Boolean> observeNetworkState() {
		return connectivityStateObservable;
	}

	public boolean hasConnection() {
		// On API 23 and above, the active network counts if it reports the internet capability. A
		// null capabilities result means no connection.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			NetworkCapabilities networkCapabilities = connectivityManager.getNetworkCapabilities(connectivityManager.getActiveNetwork());
			return networkCapabilities != null && networkCapabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
		} else {
			NetworkInfo activeNetwork = connectivityManager.getActiveNetworkInfo();
			boolean isConnected = activeNetwork != null && activeNetwork.isConnected();
			if (isConnected) {
				return ALLOWED_NETWORK_TYPES.contains(activeNetwork.getType());
			} else {
				return false;
			}
		}
	}

	public class NetworkConnectionStatusReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			// Every broadcast triggers a new check, and distinctUntilChanged keeps repeated
			// results from reaching observers.
			networkConnectionBehaviorSubject.onNext(hasConnection());
		}
	}
}
