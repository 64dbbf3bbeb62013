// Stand-in for the Gigya sign-in SDK (not served): the HTTP methods a request can use.
package com.gigya.android.sdk.network.adapter;

public final class RestAdapter {

    public static final int GET = 0;
    public static final int POST = 1;

    private RestAdapter() {
    }
}
