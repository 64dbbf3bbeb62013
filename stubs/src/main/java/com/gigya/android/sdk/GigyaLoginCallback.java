// Stand-in for the Gigya sign-in SDK (not served): the callback of a login or account request.
package com.gigya.android.sdk;

public abstract class GigyaLoginCallback<A> extends GigyaCallback<A> {

    /** Called when the user leaves a social login screen without signing in. */
    public void onOperationCanceled() {
    }
}
