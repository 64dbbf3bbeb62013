/*
 * Reads JSON arrays into collections, dropping elements whose adapter rejects their data instead
 * of failing the whole array, and writes collections back as plain arrays. FACTORY picks a
 * list-backed or set-backed subclass by raw type, and each subclass only supplies the empty
 * collection that fromJson fills.
 */
package com.jalnenix.chelsea.application;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.JsonDataException;
import com.squareup.moshi.JsonReader;
import com.squareup.moshi.JsonWriter;
import com.squareup.moshi.Moshi;
import com.squareup.moshi.Types;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.Type;
import java.util.Collection;
import java.util.List;
import java.util.Set;

import timber.log.Timber;

public abstract class IgnoreBadObjectCollectionJsonAdapter<C extends Collection<T>, T> extends JsonAdapter<C> {
    public static final Factory FACTORY = new Factory() {
        @Override
        public JsonAdapter<?> create(Type type, Set<? extends Annotation> annotations, Moshi moshi) {
            Class<?> rawType = Types.getRawType(type);
            // Returning null for qualified types or other raw types lets Moshi fall through to its
            // other factories.
            if (!annotations.isEmpty()) {
                return null;
            }

            if (rawType == List.class || rawType == Collection.class) {
                Type elementType = Types.collectionElementType(type, Collection.class);
                JsonAdapter<Object> elementAdapter = moshi.adapter(elementType);
                // nullSafe maps a JSON null to a null collection, and back, without entering
                // fromJson or toJson.
                return new ListJsonAdapter(elementAdapter).nullSafe();
            } else if (rawType == Set.class) {
                Type elementType = Types.collectionElementType(type, Collection.class);
                JsonAdapter<Object> elementAdapter = moshi.adapter(elementType);

                return new SetJsonAdapter(elementAdapter).nullSafe();
            }
            return null;
        }
    };

    public final JsonAdapter<T> elementAdapter;

    public IgnoreBadObjectCollectionJsonAdapter(JsonAdapter<T> elementAdapter) {
        this.elementAdapter = elementAdapter;
    }

    public abstract C newCollection();

    @Override
    public String toString() {
        return elementAdapter + ".collection()";
    }

    @Override
    public C fromJson(JsonReader reader) throws IOException {
        C result = newCollection();
        reader.beginArray();
        while (reader.hasNext()) {
            // Elements that fail to parse are logged and skipped
            try {
                // peekJson parses the element on a separate reader without moving this one. For
                // List<Integer> and [1,"x",3], the result is [1, 3].
                result.add(elementAdapter.fromJson(reader.peekJson()));
            } catch (JsonDataException e) {
                Timber.e(e, "Failed to parse json!");
            }

            // This is the only step that advances past the element, and it runs whether or not
            // parsing succeeded.
            reader.skipValue();
        }
        reader.endArray();
        return result;
    }

    @Override
    public void toJson(JsonWriter writer, C value) throws IOException {
        writer.beginArray();
        for (T element: value) {
            elementAdapter.toJson(writer, element);
        }
        writer.endArray();
    }
}
