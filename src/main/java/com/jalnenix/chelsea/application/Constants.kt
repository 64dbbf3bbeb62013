/*
 * A top-level LatLng constant at latitude 52.000198 and longitude -0.173444.
 */
package com.jalnenix.chelsea.application

import com.google.android.gms.maps.model.LatLng

val LONDON = LatLng(52.000198, -0.173444)
