/*
 * Forwards WebView page events to three caller-supplied callbacks. Page start reports the URL,
 * page finish reports the URL and the page title, and link navigation asks a predicate whether to
 * intercept. Any exception thrown by a callback is logged and swallowed, so it never reaches the
 * WebView.
 */
package com.jalnenix.common.web;

import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import io.reactivex.functions.BiConsumer;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import timber.log.Timber;

public class BaseWebViewClient extends WebViewClient
{
    public final Consumer<String>               onPageLoadingStarted;
    public final BiConsumer<String, String>     onPageLoadingFinished;
    /**
     * May be null, in which case no URL is overridden.
     */
    public final Function<String, Boolean> shouldOverrideUrl;

    public BaseWebViewClient(Consumer<String> onPageLoadingStarted, BiConsumer<String, String> onPageLoadingFinished, Function<String, Boolean> shouldOverrideUrl)
    {
        this.onPageLoadingStarted = onPageLoadingStarted;
        this.onPageLoadingFinished = onPageLoadingFinished;
        this.shouldOverrideUrl = shouldOverrideUrl;
    }

    @Override
    public void onPageFinished(WebView view, String url)
    {
        super.onPageFinished(view, url);
        try
        {
            // A null consumer throws a NullPointerException here, which the catch below logs like
            // any other callback failure.
            onPageLoadingFinished.accept(url, view.getTitle());
        }
        catch (Exception ex)
        {
            Timber.e(ex, "Can't invoke onPageLoadingFinished()");
        }
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon)
    {
        super.onPageStarted(view, url, favicon);
        try
        {
            onPageLoadingStarted.accept(url);
        }
        catch (Exception ex)
        {
            Timber.e(ex, "Can't invoke onPageLoadingStarted()");
        }
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url)
    {
        try
        {
            // True makes the WebView skip loading the URL. A null predicate, a null result
            // (unboxing fails) or a thrown exception all yield false, so the WebView loads the URL
            // itself.
            return shouldOverrideUrl != null && shouldOverrideUrl.apply(url);
        }
        catch (Exception ex)
        {
            Timber.e(ex, "Can't invoke shouldOverrideUrl()");
            return false;
        }
    }
}
