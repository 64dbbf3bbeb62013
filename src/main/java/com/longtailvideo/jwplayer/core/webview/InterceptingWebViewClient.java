/*
 * Serves a fixed set of files to a WebView through the intercept.jw pseudo-host, runs a setup
 * script on each finished page and sends every link navigation to an outside activity. Both
 * shouldInterceptRequest overloads funnel into resolveInterceptedRequest. It ignores URLs outside
 * the prefix and serves whitelisted paths from assets, a content provider or the network. Every
 * other prefixed request gets an empty refusal. After a page loads, onPageFinished injects
 * pageScript inside a plugin-registration wrapper and then notifies each PageFinishedListener,
 * such as CoreManager.
 */
package com.longtailvideo.jwplayer.core.webview;

import android.annotation.TargetApi;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.util.Log;
import android.webkit.MimeTypeMap;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.google.firebase.perf.network.FirebasePerfUrlConnection;
import com.longtailvideo.jwplayer.analytics.AnalyticsListener;
import com.longtailvideo.jwplayer.core.bridge.ExternalLinkLauncher;
import com.longtailvideo.jwplayer.events.listeners.WindowOpenHandler;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.HashMap;
import java.util.HashSet;
import java.util.concurrent.CopyOnWriteArraySet;

public final class InterceptingWebViewClient extends WebViewClient {

    public final Context context;
    /**
     * Copy-on-write, so listeners can be added or removed while onPageFinished iterates; it starts
     * with the analytics listener.
     */
    public final CopyOnWriteArraySet<PageFinishedListener> listeners;
    /**
     * Holds paths relative to the intercept prefix, such as player.js, not full URLs; it is empty
     * at construction, so every intercepted request is refused until entries are added.
     */
    public HashSet<String> whitelist = new HashSet<>();
    public WindowOpenHandler windowOpenHandler;

    /**
     * Inserted at the %s slot of the setup wrapper each time a page finishes.
     */
    public String pageScript;

    public InterceptingWebViewClient(Context context, AnalyticsListener listener, String pageScript) {
        this.context = context;
        this.listeners = new CopyOnWriteArraySet<>();
        this.listeners.add(listener);
        this.pageScript = pageScript;
    }

    public final WebResourceResponse resolveInterceptedRequest(String url) {
        //  Only handle requests to https://intercept.jw/
        if (!url.startsWith("https://intercept.jw/")) {
            // Null tells the WebView to load the URL itself.
            return null;
        }

        String scheme;
        // Strip out prefix
        final String requestedPath = url.substring(21);

        // Security check! Only allow whitelisted URIs
        if (whitelist.contains(requestedPath)) {
            try {
                final URI requestedURI = new URI("file:///android_asset/").resolve(requestedPath);

                URI resolvedURI = requestedURI;

                // Asset URIs with an authority are rebuilt from their scheme-specific part
                if (resolvedURI.getScheme().equals("asset") && (resolvedURI.getAuthority() != null && !resolvedURI
                        .getAuthority().isEmpty())) {
                    // Rebuilt with the authority folded into the path, so the asset name is read
                    // from the path below.
                    resolvedURI = new URI("asset", "/" + resolvedURI.getSchemeSpecificPart(), resolvedURI.getFragment());
                }

                // Map file:///android_asset/ URIs to the asset scheme
                if (resolvedURI.getScheme().equals("file") && resolvedURI.getPath().startsWith("/android_asset")) {
                    // 14 is the length of /android_asset, so /android_asset/player.js becomes
                    // /player.js under the asset scheme.
                    resolvedURI = new URI("asset", resolvedURI.getPath().substring(14), resolvedURI.getQuery(), resolvedURI.getFragment());
                }

                scheme = resolvedURI.getScheme();

                InputStream inputStream;
                if ("asset".equals(scheme)) {
                    String path = resolvedURI.getPath();
                    // AssetManager paths are relative, so the leading slash is removed.
                    if (path.startsWith("/")) {
                        path = path.substring(1);
                    }

                    inputStream = context.getAssets().open(path);
                } else if ("content".equals(scheme)) {
                    inputStream = context.getContentResolver().openInputStream(Uri.parse(resolvedURI.toString()));
                } else {
                    // Any other scheme, such as http or https, is fetched through Firebase's
                    // instrumented URL connection.
                    inputStream = FirebasePerfUrlConnection.openStream(resolvedURI.toURL());
                }

                if (inputStream != null) {
                    // The type comes from the extension of the requested URL; unknown extensions
                    // fall back to a generic binary type.
                    final String ext = MimeTypeMap.getFileExtensionFromUrl(url);
                    String mime = MimeTypeMap.getSingleton().getMimeTypeFromExtension(ext);
                    if (mime == null) {
                        mime = "application/octet-stream";
                    }
                    return new WebResourceResponse(mime, "UTF-8", inputStream);
                }
            } catch (IOException | URISyntaxException e) {
                // Malformed or unreadable paths fall through to the refusal below.
                e.printStackTrace();
            }
        }

        // Not whitelisted or not readable: answer with an empty forbidden response
        final InputStream data = new ByteArrayInputStream(new byte[]{});
        // The status-code constructor exists only from Lollipop; older releases get an empty text
        // body with no 403 status.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            return new WebResourceResponse("text/plain", "UTF-8", 403, "Resource not whitelisted", new HashMap<String, String>(), data);
        } else {
            return new WebResourceResponse("text/plain", "UTF-8", data);
        }
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        // Reads the key's edition, token and expiration (-1 when there is none). It stores these
        // and the web player version through the InitializationHandler bridge. It then registers
        // an internal plugin whose callback replaces playerInstance with the internal API before
        // running pageScript.
        final String setupScriptWrapper = "var licenseInfo = {};" +
                "licenseInfo.key = new jwplayer.utils.key(jwplayer.key);" +
                "licenseInfo.edition = licenseInfo.key.edition();" +
                "if (['free','premium','platinum'].indexOf(licenseInfo.edition) !== -1){" +
                "   jwplayer.key = 'INVALID_KEY';" +
                "}" +
                "licenseInfo.token = licenseInfo.key.token();" +
                "licenseInfo.expiration = licenseInfo.key.expiration();" +
                "licenseInfo.expiration = licenseInfo.expiration == null ? -1 : licenseInfo.expiration.getTime();" +
                "InitializationHandler.storeKeyInformation(licenseInfo.edition, licenseInfo.token, licenseInfo.expiration);" +
                "InitializationHandler.storeWebplayerVersion(jwplayer.version);" +
                "var playerInstance = jwplayer(\"container\");" +
                "playerInstance.registerPlugin('internal', '8.0', function(internalPlayerApi) {" +
                "    playerInstance = internalPlayerApi;" +
                "  %s " +
                "});" +
                "var sharingPlugin = null;" +
                "var relatedPlugin = null;";
        // Only the wrapper is a format string, so percent signs inside pageScript are passed
        // through unchanged.
        final String wrappedScript = String.format(setupScriptWrapper, pageScript);


        // The result callback is null, so the script's value is ignored, and listeners are
        // notified without waiting for the asynchronous evaluation to finish.
        view.evaluateJavascript(wrappedScript, null);

        for (final PageFinishedListener listener : listeners) {
            if (listener != null) listener.notifyUpdateFinished(view);
        }
    }

    @Override
    public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
        // From Lollipop the request-based overload handles interception, and the framework's
        // default for that overload forwards here, so resolving again would repeat the work.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            final WebResourceResponse response = resolveInterceptedRequest(url);
            return (response != null) ? response : super.shouldInterceptRequest(view, url);
        } else {
            return super.shouldInterceptRequest(view, url);
        }
    }

    @TargetApi(21)
    @Override
    public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
        final WebResourceResponse response = resolveInterceptedRequest(request.getUrl().toString());
        return (response != null) ? response : super.shouldInterceptRequest(view, request);
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // Created lazily on the first navigation; its context is the one that starts the activity.
        if (windowOpenHandler == null) windowOpenHandler = new ExternalLinkLauncher(context);
        ExternalLinkLauncher launcher = (ExternalLinkLauncher) windowOpenHandler;
        try {
            // Flag 0 parses the URL as a plain URI; intent: URIs also yield their own extras and
            // target.
            Intent intent = Intent.parseUri(url, 0);
            // Only let the link open browsable activities
            intent.addCategory("android.intent.category.BROWSABLE");
            // Clearing the component and the selector leaves only implicit resolution, so an
            // intent: URI cannot name a specific app component.
            intent.setComponent(null);
            intent.setSelector(null);
            launcher.context.startActivity(intent);
        } catch (URISyntaxException e) {
            Log.e("JWPlayerSDK", "Invalid URI: " + e.getMessage());
            e.printStackTrace();
        } catch (ActivityNotFoundException e) {
            Log.e("JWPlayerSDK", "No activity found: " + e.getMessage());
        }
        // Always true: the WebView never follows the link itself, whether it was launched,
        // malformed or had no handler.
        return true;
    }

    public interface  PageFinishedListener {
        void notifyUpdateFinished(WebView view);
    }
}
