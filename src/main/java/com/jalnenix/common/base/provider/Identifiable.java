/*
 * Contract for objects that expose a long identifier through getStableId.
 */
package com.jalnenix.common.base.provider;

public interface Identifiable {
  long getStableId();
}
