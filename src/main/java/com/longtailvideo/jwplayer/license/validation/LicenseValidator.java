/*
 * Decides whether a license key type permits an edition, using a table filled once when the class
 * loads. validateEdition delegates to isEditionAllowed and, on a false result, logs a localized
 * error naming the rejected edition before returning that result.
 */
package com.longtailvideo.jwplayer.license.validation;

import android.content.Context;
import android.util.Log;

import com.chelseafc.the5thstand.R;

import java.util.HashMap;

/**
 * Checks whether a license key type allows a given edition.
 */
public final class LicenseValidator {

    /**
     * Maps each key type to the editions that are valid for it.
     */
    public static final HashMap<KeyType, KeyEdition[]> licenseEditions;


    static {
        licenseEditions = new HashMap<>();

        // Each KeyType constant receives its own new array holding the same five editions, so an
        // edition outside those five is rejected for every key type and the five are accepted for
        // every key type.
        int keyDefinitionCount = KeyType.values().length;
        for (int i = 0; i < keyDefinitionCount; i ++) {
            KeyType keyDefinition = KeyType.values()[i];
            // every key type allows the same editions
            licenseEditions
                    .put(keyDefinition, new KeyEdition[] {
                            KeyEdition.ENTERPRISE, KeyEdition.UNLIMITED,
                            KeyEdition.LEGACY_ADS, KeyEdition.TRIAL, KeyEdition.DEVELOPER});
        }
    }

    public static boolean validateEdition(Context context, KeyType keyType, KeyEdition keyEdition) {
        boolean result = isEditionAllowed(keyType, keyEdition);
        if (!result) {
            Log.e("LICENSE ERROR", context.getString(R.string.invalid_key_edition,
                    keyEdition));
        }
        return result;
    }

    public static boolean isEditionAllowed(KeyType keyType, KeyEdition keyEdition) {
        KeyEdition[] allowedEditions = licenseEditions.get(keyType);
        // Linear scan by reference equality, which holds for enum constants: TRIAL matches the
        // fourth element and returns true, while an edition absent from the array falls through to
        // false.
        for (KeyEdition allowedEdition : allowedEditions) {
            if (allowedEdition == keyEdition) {
                return true;
            }
        }

        return false;
    }
}
