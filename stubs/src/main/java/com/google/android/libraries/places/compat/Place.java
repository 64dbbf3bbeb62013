// Stand-in for the Places compat library (not served): a place picked in the autocomplete field.
package com.google.android.libraries.places.compat;

import com.google.android.gms.maps.model.LatLng;

public interface Place {

    String getId();

    CharSequence getName();

    CharSequence getAddress();

    LatLng getLatLng();
}
