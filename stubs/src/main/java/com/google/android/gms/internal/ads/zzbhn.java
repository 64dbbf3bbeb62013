// Stand-in for Google Mobile Ads (no usable version served): an ad request built from zzbhm.
package com.google.android.gms.internal.ads;

import android.os.Bundle;

import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Set;

public final class zzbhn {

    private final Set<String> testDeviceIds;
    private final Bundle customTargeting;

    public zzbhn(zzbhm builder) {
        this.testDeviceIds = Collections.unmodifiableSet(new LinkedHashSet<>(builder.zzd));
        this.customTargeting = new Bundle(builder.zze);
    }

    public Set<String> getTestDeviceIds() {
        return testDeviceIds;
    }

    public Bundle getCustomTargeting() {
        return customTargeting;
    }
}
