package com.longtailvideo.jwplayer.support;

/**
 * Class is used to get the {@link ClassLoader} for the sdk when looking up module classes.
 */
public class ClassLoaderAnchor {
}
