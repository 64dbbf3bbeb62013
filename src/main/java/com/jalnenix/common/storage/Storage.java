package com.jalnenix.common.storage;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.gojuno.koptional.Optional;

import io.reactivex.Observable;

/**
 * Each value's type is chosen per call through the Class argument. observe wraps values in
 * Optional because RxJava 2 streams cannot emit null.
 */
public interface Storage
{
    /**
     * The result is nullable because defaultValue may itself be null.
     */
    @Nullable
    <T> T get(@NonNull String key, @NonNull Class<T> clazz, @Nullable T defaultValue);

    <T> boolean set(@NonNull String name, @Nullable T t);

    /**
     * Returns 'Observable' of property value.
     *
     * @param key   - property key
     * @param clazz - property class
     * @return Observable<Optional<T>>
     */
    @NonNull
    <T> Observable<Optional<T>> observe(@NonNull String key, @NonNull Class<T> clazz);
}
