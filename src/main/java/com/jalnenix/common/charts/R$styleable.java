/*
 * Attribute array for TwoWayProgress. Each entry's position is the index that view reads, so the
 * order matters.
 */
package com.jalnenix.common.charts;

public final class R$styleable {
  public static final int[] TwoWayProgress = new int[] {
    0x7f040055, 0x7f040169, 0x7f040174, 0x7f040290,
    0x7f040291, 0x7f040294, 0x7f040353, 0x7f040354,
    0x7f040357, 0x7f040435
  };
}
