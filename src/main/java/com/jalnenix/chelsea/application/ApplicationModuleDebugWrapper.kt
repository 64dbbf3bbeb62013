/*
 * Returns every wrapped object unchanged and ignores the tag.
 */
package com.jalnenix.chelsea.application

import com.jalnenix.chelsea.debug.DebugWrapper

class ApplicationModuleDebugWrapper : DebugWrapper {

    override fun <T : Any> wrap(origin: T, tag: Any?): T = origin

}
