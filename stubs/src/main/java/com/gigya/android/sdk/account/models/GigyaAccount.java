// Stand-in for the Gigya sign-in SDK (not served): the base of an account model (its user id).
package com.gigya.android.sdk.account.models;

public class GigyaAccount {

    protected String UID;

    public String getUID() {
        return UID;
    }
}
