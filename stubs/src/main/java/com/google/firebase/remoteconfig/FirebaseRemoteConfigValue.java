// Stand-in for Firebase Remote Config (not served): one config value and its typed readings.
package com.google.firebase.remoteconfig;

public interface FirebaseRemoteConfigValue {

    long asLong();

    double asDouble();

    String asString();

    /** Throws IllegalArgumentException when the value reads as no boolean. */
    boolean asBoolean();

    /** FirebaseRemoteConfig.VALUE_SOURCE_DEFAULT or VALUE_SOURCE_REMOTE. */
    int getSource();
}
