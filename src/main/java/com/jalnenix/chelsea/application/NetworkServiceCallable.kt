/*
 * Each call() asks CheckServerConnectionApi.check() anew, drops its element with ignoreElement and
 * casts the result unchecked to V, which ApplicationModule sets to Completable.
 */
package com.jalnenix.chelsea.application

import com.jalnenix.chelsea.bootstrap.CheckServerConnectionApi
import java.util.concurrent.Callable

class NetworkServiceCallable<V>(private val checkServerConnectionApi : CheckServerConnectionApi) : Callable<V> {
    override fun call() : V {
        return checkServerConnectionApi.check().ignoreElement() as V
    }
}
