/*
 * Declares a class whose constructor takes a name string without storing it.
 */
package com.lorrovia.sdk.ubform.sdk.campaign

class IdlingHelper constructor(nameIdlingResources: String)
