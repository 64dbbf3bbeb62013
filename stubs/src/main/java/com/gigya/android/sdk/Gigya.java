// Stand-in for the Gigya sign-in SDK (not served): the SDK's entry point over a plain in-memory
// sign-in service. It keeps accounts for the life of the process (register, login with a password
// check, account info, logout, isAvailableLoginID, resetPassword) and answers in the service's JSON,
// which Gson reads into the class the caller asks for. Failures use the error codes the app's own
// error mappers read: 403042 for an unknown login or a wrong password, 400009 with a 400003
// validation error for a taken e-mail (and with a 400009 one for a missing password), 403005 for a
// request that needs a session and has none, 400030 for a request it cannot carry out.
// A social login is answered as the provider's page would be, by the user that a test's own call signs in
// there (socialSignIns); with none, the user leaves the page and the login ends as cancelled. The provider's
// user logs in to the account linked to them; an e-mail that has a site account gives 403043 until the user
// links the two with that account's password (linkAccounts) or with a provider already linked to it; another
// e-mail makes a new account, logged in, whose profile the app then completes. The stand-in server reads an
// e-mail's account's providers (loginProviders) as the site's servers read them from the service.
package com.gigya.android.sdk;

import android.app.Application;
import android.util.Base64;

import com.gigya.android.sdk.api.GigyaApiResponse;
import com.gigya.android.sdk.network.GigyaError;
import com.gigya.android.sdk.session.SessionInfo;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

public class Gigya<T> {

    static final int UNAUTHORIZED_USER = 403005;
    static final int INVALID_LOGIN_ID = 403042;
    static final int VALIDATION_ERROR = 400009;
    static final int UNIQUE_IDENTIFIER_EXISTS = 400003;
    static final int OPERATION_NOT_ALLOWED = 400030;
    static final int LOGIN_IDENTIFIER_EXISTS = 403043;

    /** Per social provider id, the e-mail of the user signed in at its page; only a test's own call puts one. */
    public static final Map<String, String> socialSignIns = new HashMap<>();

    private static Application application;
    private static Gigya<?> instance;

    /** Accounts by UID; pending registrations (no account yet) by regToken. */
    private static final Map<String, StoredAccount> accounts = new LinkedHashMap<>();
    private static final Map<String, StoredAccount> byRegToken = new HashMap<>();
    /** The provider identity ("provider:e-mail") that a link's regToken adds to its account. */
    private static final Map<String, String> pendingLinks = new HashMap<>();

    /**
     * The login providers of the account that holds [loginId] ("site" for its own password, then each linked
     * provider's id, comma-separated), or null when none does: what the site's own servers read from the service.
     */
    public static synchronized String loginProviders(String loginId) {
        StoredAccount account = findByLogin(loginId);
        return account != null ? account.providers() : null;
    }

    private final Class<T> accountScheme;
    private final Gson gson = new Gson();
    private String apiKey;
    private String apiDomain;
    private SessionInfo currentSession;
    private String sessionUid;

    private Gigya(Class<T> accountScheme) {
        this.accountScheme = accountScheme;
    }

    /** A new application is a fresh install's process: its sign-in instance starts without a session. */
    public static synchronized void setApplication(Application app) {
        if (app != application) {
            instance = null;
        }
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
        // The requestMethod argument is ignored in this stub and every request is answered in
        // memory, unlike the SDK, which sends the request to the service with that HTTP method.
        answer(api, params, clazz, callback);
    }

    public void login(String provider, Map<String, Object> params, GigyaLoginCallback<T> callback) {
        String email = socialSignIns.get(provider);
        if (email == null) {
            callback.onOperationCanceled();
            return;
        }
        Map<String, Object> p = new HashMap<>(params);
        p.put("identity", provider + ":" + email);
        p.put("email", email);
        answer("socialize.login", p, accountScheme, callback);
    }

    public void login(Map<String, Object> params, GigyaLoginCallback<T> callback) {
        answer("accounts.login", params, accountScheme, callback);
    }

    public void getAccount(Map<String, Object> params, GigyaCallback<T> callback) {
        answer("accounts.getAccountInfo", params, accountScheme, callback);
    }

    public void getAccount(boolean invalidateCache, GigyaCallback<T> callback) {
        // The invalidateCache argument is ignored and the account is always read afresh in this
        // stub, unlike the SDK, which may answer from its cached account unless told to invalidate
        // it.
        answer("accounts.getAccountInfo", new HashMap<String, Object>(), accountScheme, callback);
    }

    /** Ends the session on this device. */
    public void logout(GigyaCallback<GigyaApiResponse> callback) {
        // Only the local session is dropped in this stub, unlike the SDK, which also sends
        // accounts.logout to the service.
        currentSession = null;
        sessionUid = null;
        if (callback != null) {
            JsonObject out = new JsonObject();
            out.addProperty("errorCode", 0);
            out.addProperty("statusCode", 200);
            out.addProperty("callId", newId());
            callback.onSuccess(new GigyaApiResponse(out.toString()));
        }
    }

    public void setSession(SessionInfo session) {
        this.currentSession = session;
        if (session == null) {
            sessionUid = null;
        }
    }

    public SessionInfo getSession() {
        return currentSession;
    }

    // ---- the in-memory service ----

    private <H> void answer(String api, Map<String, Object> params, Class<H> clazz, GigyaCallback<H> callback) {
        Map<String, Object> p = params != null ? params : new HashMap<String, Object>();
        JsonObject result;
        try {
            result = handle(api, p);
        } catch (ServiceError e) {
            if (callback != null) {
                callback.onError(e.error);
            }
            return;
        }
        if (callback == null) {
            return;
        }
        result.addProperty("errorCode", 0);
        result.addProperty("statusCode", 200);
        result.addProperty("callId", newId());
        callback.onSuccess(read(result, clazz));
    }

    @SuppressWarnings("unchecked")
    private <H> H read(JsonObject json, Class<H> clazz) {
        if (clazz == GigyaApiResponse.class) {
            return (H) new GigyaApiResponse(json.toString());
        }
        return gson.fromJson(json, clazz);
    }

    private synchronized JsonObject handle(String api, Map<String, Object> p) throws ServiceError {
        switch (api) {
            case "accounts.initRegistration": {
                StoredAccount pending = new StoredAccount();
                byRegToken.put(pending.regToken, pending);
                JsonObject out = new JsonObject();
                out.addProperty("regToken", pending.regToken);
                return out;
            }
            case "accounts.isAvailableLoginID": {
                JsonObject out = new JsonObject();
                out.addProperty("isAvailable", findByLogin(string(p, "loginID")) == null);
                return out;
            }
            case "accounts.register": {
                String email = string(p, "email");
                String password = string(p, "password");
                // Only a missing e-mail or password is refused in this stub, unlike the service,
                // which also checks the e-mail's form and the site's password-strength policy.
                if (email == null || email.isEmpty()) {
                    throw new ServiceError(error(OPERATION_NOT_ALLOWED, "Missing e-mail", null));
                }
                if (findByLogin(email) != null) {
                    throw validation(UNIQUE_IDENTIFIER_EXISTS, "email", "Email already exists");
                }
                if (password == null || password.isEmpty()) {
                    throw validation(VALIDATION_ERROR, "password", "Missing password");
                }
                String regToken = string(p, "regToken");
                StoredAccount account = regToken != null ? byRegToken.remove(regToken) : null;
                if (account == null) {
                    account = new StoredAccount();
                }
                account.loginId = email;
                account.password = password;
                account.update(p);
                account.profile.addProperty("email", email);
                accounts.put(account.uid, account);
                if (Boolean.TRUE.equals(p.get("finalizeRegistration"))) {
                    account.registered = true;
                    return account.toJson(openSession(account));
                }
                byRegToken.put(account.regToken, account);
                return account.toJson(null);
            }
            case "accounts.finalizeRegistration": {
                StoredAccount account = byToken(string(p, "regToken"));
                byRegToken.remove(account.regToken);
                account.registered = true;
                return account.toJson(openSession(account));
            }
            case "socialize.login": {
                String identity = string(p, "identity");
                for (StoredAccount account : accounts.values()) {
                    if (account.identities.contains(identity)) {
                        // Linking from the conflict's screen adds the pending provider to this account.
                        String regToken = string(p, "regToken");
                        if (regToken != null && byRegToken.get(regToken) == account && pendingLinks.containsKey(regToken)) {
                            byRegToken.remove(regToken);
                            account.identities.add(pendingLinks.remove(regToken));
                        }
                        return account.toJson(openSession(account));
                    }
                }
                String email = string(p, "email");
                StoredAccount existing = findByLogin(email);
                if (existing != null) {
                    String regToken = newId();
                    byRegToken.put(regToken, existing);
                    pendingLinks.put(regToken, identity);
                    throw new ServiceError(error(LOGIN_IDENTIFIER_EXISTS, "Login identifier exists", null, regToken));
                }
                StoredAccount account = new StoredAccount();
                account.loginId = email;
                account.identities.add(identity);
                account.profile.addProperty("email", email);
                account.registered = true;
                accounts.put(account.uid, account);
                return account.toJson(openSession(account));
            }
            case "accounts.login":
            case "accounts.linkAccounts": {
                StoredAccount account = findByLogin(string(p, "loginID"));
                if (account == null || account.password == null
                        || !account.password.equals(string(p, "password"))) {
                    throw new ServiceError(error(INVALID_LOGIN_ID, "Invalid LoginID", null));
                }
                if (api.equals("accounts.linkAccounts") && byRegToken.remove(string(p, "regToken")) == account) {
                    String identity = pendingLinks.remove(string(p, "regToken"));
                    if (identity != null) {
                        account.identities.add(identity);
                    }
                }
                // An account whose registration was never finalized still gets a session in this
                // stub, unlike the service, which answers such a login with error 206001, account
                // pending registration.
                return account.toJson(openSession(account));
            }
            case "accounts.getAccountInfo": {
                String regToken = string(p, "regToken");
                StoredAccount account = regToken != null ? byToken(regToken) : sessionAccount();
                JsonObject out = account.toJson(null);
                if (regToken != null) {
                    out.addProperty("regToken", regToken);
                }
                return out;
            }
            case "accounts.setAccountInfo": {
                String regToken = string(p, "regToken");
                StoredAccount account = regToken != null ? byToken(regToken) : sessionAccount();
                account.update(p);
                return account.toJson(null);
            }
            case "accounts.getConflictingAccount": {
                StoredAccount account = byToken(string(p, "regToken"));
                JsonObject conflicting = new JsonObject();
                conflicting.addProperty("loginID", account.loginId);
                JsonArray providers = new JsonArray();
                for (String provider : account.providers().split(",")) {
                    providers.add(provider);
                }
                conflicting.add("loginProviders", providers);
                JsonObject out = new JsonObject();
                out.add("conflictingAccount", conflicting);
                return out;
            }
            case "accounts.resetPassword": {
                StoredAccount account = findByLogin(string(p, "loginID"));
                if (account == null) {
                    throw new ServiceError(error(INVALID_LOGIN_ID, "Invalid LoginID", null));
                }
                String newPassword = string(p, "newPassword");
                // Any newPassword is set in this stub with no reset token, unlike the service,
                // which needs the reset token it e-mails before it changes a password this way.
                if (newPassword != null) {
                    account.password = newPassword;
                }
                return new JsonObject();
            }
            case "accounts.getJWT": {
                StoredAccount account = sessionAccount();
                long now = System.currentTimeMillis() / 1000;
                JsonObject claims = new JsonObject();
                claims.addProperty("sub", account.uid);
                claims.addProperty("apiKey", apiKey);
                claims.addProperty("iat", now);
                claims.addProperty("exp", now + 300);
                JsonObject out = new JsonObject();
                // The token is unsigned (alg none) in this stub, unlike the service, whose
                // id_token is signed with the site's RSA key and can be checked against its public
                // key.
                out.addProperty("id_token", base64("{\"alg\":\"none\",\"typ\":\"JWT\"}") + "."
                        + base64(claims.toString()) + ".");
                return out;
            }
            default:
                throw new ServiceError(error(OPERATION_NOT_ALLOWED, "Unknown method " + api, null));
        }
    }

    private SessionInfo openSession(StoredAccount account) {
        currentSession = new SessionInfo(newId(), newId(), 0);
        sessionUid = account.uid;
        return currentSession;
    }

    private StoredAccount sessionAccount() throws ServiceError {
        StoredAccount account = sessionUid != null && currentSession != null ? accounts.get(sessionUid) : null;
        if (account == null) {
            throw new ServiceError(error(UNAUTHORIZED_USER, "Unauthorized user", null));
        }
        return account;
    }

    private StoredAccount byToken(String regToken) throws ServiceError {
        StoredAccount account = regToken != null ? byRegToken.get(regToken) : null;
        if (account == null) {
            throw new ServiceError(error(OPERATION_NOT_ALLOWED, "Invalid regToken", null));
        }
        return account;
    }

    private static StoredAccount findByLogin(String loginId) {
        if (loginId == null) {
            return null;
        }
        for (StoredAccount account : accounts.values()) {
            if (loginId.equalsIgnoreCase(account.loginId)) {
                return account;
            }
        }
        return null;
    }

    private static String string(Map<String, Object> p, String key) {
        Object value = p.get(key);
        return value != null ? value.toString() : null;
    }

    private static ServiceError validation(int code, String field, String message) {
        JsonObject detail = new JsonObject();
        detail.addProperty("errorCode", code);
        detail.addProperty("message", message);
        detail.addProperty("fieldName", field);
        JsonArray details = new JsonArray();
        details.add(detail);
        return new ServiceError(error(VALIDATION_ERROR, "Validation error", details));
    }

    private static GigyaError error(int code, String message, JsonArray validationErrors) {
        return error(code, message, validationErrors, null);
    }

    private static GigyaError error(int code, String message, JsonArray validationErrors, String regToken) {
        String callId = newId();
        JsonObject data = new JsonObject();
        data.addProperty("errorCode", code);
        data.addProperty("errorMessage", message);
        data.addProperty("callId", callId);
        if (validationErrors != null) {
            data.add("validationErrors", validationErrors);
        }
        if (regToken != null) {
            data.addProperty("regToken", regToken);
        }
        return new GigyaError(code, message, callId, data.toString());
    }

    private static String base64(String text) {
        return Base64.encodeToString(text.getBytes(StandardCharsets.UTF_8),
                Base64.URL_SAFE | Base64.NO_WRAP | Base64.NO_PADDING);
    }

    private static String newId() {
        return UUID.randomUUID().toString().replace("-", "");
    }

    private static final class ServiceError extends Exception {
        final GigyaError error;

        ServiceError(GigyaError error) {
            super(error.toString());
            this.error = error;
        }
    }

    /** One account as the service keeps it. */
    private static final class StoredAccount {
        final String uid = newId();
        final String regToken = newId();
        String loginId;
        String password;
        boolean registered;
        JsonObject profile = new JsonObject();
        JsonObject data = new JsonObject();
        final Set<String> identities = new LinkedHashSet<>();

        /** "site" for an account with a password, then the providers linked to it. */
        String providers() {
            StringBuilder out = new StringBuilder(password != null ? "site" : "");
            for (String identity : identities) {
                out.append(out.length() > 0 ? "," : "").append(identity.substring(0, identity.indexOf(':')));
            }
            return out.toString();
        }

        /** Merges the profile and data sent (JSON objects or their text) into the account. */
        void update(Map<String, Object> p) {
            merge(profile, p.get("profile"));
            merge(data, p.get("data"));
        }

        private static void merge(JsonObject target, Object sent) {
            if (sent == null) {
                return;
            }
            JsonElement parsed = JsonParser.parseString(sent.toString());
            if (!parsed.isJsonObject()) {
                return;
            }
            for (Map.Entry<String, JsonElement> entry : parsed.getAsJsonObject().entrySet()) {
                target.add(entry.getKey(), entry.getValue());
            }
        }

        JsonObject toJson(SessionInfo session) {
            JsonObject out = new JsonObject();
            out.addProperty("UID", uid);
            out.addProperty("isRegistered", registered);
            out.addProperty("socialProviders", providers());
            out.add("profile", profile.deepCopy());
            out.add("data", data.deepCopy());
            JsonObject emails = new JsonObject();
            emails.add("verified", new JsonArray());
            JsonArray unverified = new JsonArray();
            if (loginId != null) {
                unverified.add(loginId);
            }
            emails.add("unverified", unverified);
            out.add("emails", emails);
            if (session != null) {
                JsonObject sessionInfo = new JsonObject();
                sessionInfo.addProperty("sessionToken", session.getSessionToken());
                sessionInfo.addProperty("sessionSecret", session.getSessionSecret());
                sessionInfo.addProperty("expirationTime", session.getExpirationTime());
                out.add("sessionInfo", sessionInfo);
            }
            return out;
        }
    }
}
