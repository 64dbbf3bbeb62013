// Stand-in for the Places compat library (not served): reads the result of an autocomplete screen.
package com.google.android.libraries.places.compat.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Parcelable;

import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.Status;

public final class PlaceAutocomplete {

    public static final String EXTRA_STATUS = "status";

    private PlaceAutocomplete() {
    }

    /** The status the autocomplete screen put in its result; a result without one was cancelled. */
    public static Status getStatus(Context context, Intent intent) {
        Parcelable status = intent != null ? intent.getParcelableExtra(EXTRA_STATUS) : null;
        return status instanceof Status ? (Status) status : new Status(CommonStatusCodes.CANCELED);
    }
}
