package com.jalnenix.chelsea;

public final class BuildConfig {
  public static final boolean SWIPE_DEEPLINKS_ENABELD =
      Boolean.parseBoolean("true");
}
