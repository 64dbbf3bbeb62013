// Stand-in for the Places compat library (not served): the ids of the autocomplete field's views.
// The library's own layout is not here, so the views are made in code; each takes the id of the
// same name in the app's resources (R.id.places_autocomplete_*), or a generated one if the app has none.
package com.google.android.libraries.places.compat.ui;

import android.content.Context;
import android.view.View;

import java.util.HashMap;
import java.util.Map;

public final class PlaceAutocompleteIds {

    public static final String SEARCH_INPUT = "places_autocomplete_search_input";
    public static final String CLEAR_BUTTON = "places_autocomplete_clear_button";

    private static final Map<String, Integer> generated = new HashMap<>();

    private PlaceAutocompleteIds() {
    }

    public static synchronized int get(Context context, String name) {
        int id = context.getResources().getIdentifier(name, "id", context.getPackageName());
        if (id != 0) {
            return id;
        }
        Integer known = generated.get(name);
        if (known == null) {
            known = View.generateViewId();
            generated.put(name, known);
        }
        return known;
    }
}
