// Stand-in for Google Mobile Ads (no usable version served): the builder data of an ad request, as
// the app's code reaches it: zzd holds test device ids, zze the custom targeting.
package com.google.android.gms.internal.ads;

import android.os.Bundle;

import java.util.Collection;
import java.util.LinkedHashSet;

public final class zzbhm {

    public final Collection<String> zzd = new LinkedHashSet<>();
    public final Bundle zze = new Bundle();
}
