/*
 * Concrete adapter for List and Collection types. Each parsed array goes into a new ArrayList,
 * keeping JSON order and duplicates.
 */
package com.jalnenix.chelsea.application;

import com.squareup.moshi.JsonAdapter;

import java.util.ArrayList;
import java.util.Collection;

public final class ListJsonAdapter extends IgnoreBadObjectCollectionJsonAdapter {
    public ListJsonAdapter(JsonAdapter elementAdapter) {
        super(elementAdapter);
    }

    @Override
    public Collection newCollection() {
        return new ArrayList();
    }
}
