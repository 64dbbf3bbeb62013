// Stand-in for the Gigya sign-in SDK (not served): the SDK's entry point. It holds the settings and
// the session in memory; no sign-in service is reachable from it, so every request that needs the
// service reports a network error, and logout ends the local session.
package com.gigya.android.sdk;

import android.app.Application;

import com.gigya.android.sdk.api.GigyaApiResponse;
import com.gigya.android.sdk.network.GigyaError;
import com.gigya.android.sdk.session.SessionInfo;

import java.util.Map;
import java.util.UUID;

public class Gigya<T> {

    private static Application application;
    private static Gigya<?> instance;

    private final Class<T> accountScheme;
    private String apiKey;
    private String apiDomain;
    private SessionInfo session;

    private Gigya(Class<T> accountScheme) {
        this.accountScheme = accountScheme;
    }

    public static void setApplication(Application app) {
        application = app;
    }

    @SuppressWarnings("unchecked")
    public static synchronized <V> Gigya<V> getInstance(Class<V> accountScheme) {
        if (application == null) {
            throw new IllegalStateException("Gigya.setApplication must be called before getInstance");
        }
        if (instance == null || instance.accountScheme != accountScheme) {
            instance = new Gigya<>(accountScheme);
        }
        return (Gigya<V>) instance;
    }

    public void init(String apiKey, String apiDomain) {
        this.apiKey = apiKey;
        this.apiDomain = apiDomain;
    }

    public <H> void send(String api, Map<String, Object> params, int requestMethod, Class<H> clazz,
                         GigyaCallback<H> callback) {
        fail(api, callback);
    }

    public void login(String provider, Map<String, Object> params, GigyaLoginCallback<T> callback) {
        fail("socialize.login", callback);
    }

    public void login(Map<String, Object> params, GigyaLoginCallback<T> callback) {
        fail("accounts.login", callback);
    }

    public void getAccount(Map<String, Object> params, GigyaCallback<T> callback) {
        fail("accounts.getAccountInfo", callback);
    }

    public void getAccount(boolean invalidateCache, GigyaCallback<T> callback) {
        fail("accounts.getAccountInfo", callback);
    }

    /** Ends the session on this device. */
    public void logout(GigyaCallback<GigyaApiResponse> callback) {
        session = null;
        if (callback != null) {
            callback.onSuccess(new GigyaApiResponse(
                    "{\"errorCode\":0,\"statusCode\":200,\"callId\":\"" + newCallId() + "\"}"));
        }
    }

    public void setSession(SessionInfo session) {
        this.session = session;
    }

    public SessionInfo getSession() {
        return session;
    }

    private static void fail(String api, GigyaCallback<?> callback) {
        if (callback != null) {
            callback.onError(new GigyaError(GigyaError.NETWORK_ERROR,
                    "No sign-in service is reachable for " + api, newCallId()));
        }
    }

    private static String newCallId() {
        return UUID.randomUUID().toString().replace("-", "");
    }
}
