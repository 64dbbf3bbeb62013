/*
 * Concrete adapter for Set types. Each parsed array fills a new LinkedHashSet, so duplicates
 * collapse while first-seen order is kept.
 */
package com.jalnenix.chelsea.application;

import com.squareup.moshi.JsonAdapter;

import java.util.Collection;
import java.util.LinkedHashSet;

public final class SetJsonAdapter extends IgnoreBadObjectCollectionJsonAdapter {
    public SetJsonAdapter(JsonAdapter elementAdapter) {
        super(elementAdapter);
    }

    @Override
    public Collection newCollection() {
        return new LinkedHashSet();
    }
}
