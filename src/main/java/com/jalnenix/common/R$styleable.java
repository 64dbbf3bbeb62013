/*
 * Attribute ids for the pager indicator view's styleable, as an int array.
 */
package com.jalnenix.common;

public final class R$styleable {
  public static final int[] ViewPagerIndicatorView = {2130969067, 2130969347, 2130969469};
}
