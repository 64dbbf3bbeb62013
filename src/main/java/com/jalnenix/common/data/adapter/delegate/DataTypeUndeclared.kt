package com.jalnenix.common.data.adapter.delegate

/**
 * The annotation is used to mark a delegate that has declared a data type which ADM is not aware of.
 * */
@Retention(AnnotationRetention.RUNTIME)
@Target(AnnotationTarget.CLASS)
annotation class DataTypeUndeclared(val typeParamIndex: Int = 0)
