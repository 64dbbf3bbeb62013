/*
 * An empty open class with no members, which subclasses can extend.
 */
package com.jalnenix.chelsea.application

open class AdsModule
