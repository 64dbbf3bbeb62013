package com.jalnenix.chelsea.application

/**
 * Marker interface with no members; implementers supply nothing.
 */
interface ApplicationComponent
