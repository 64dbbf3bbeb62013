// Stand-in for the Gigya sign-in SDK (not served): the plain JSON answer of a request.
package com.gigya.android.sdk.api;

public class GigyaApiResponse {

    private final String json;

    public GigyaApiResponse(String json) {
        this.json = json;
    }

    public String asJson() {
        return json;
    }
}
