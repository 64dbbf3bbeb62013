/*
 * An empty final class with no members or behavior.
 */
package com.longtailvideo.jwplayer.cast;

public final class CastStub {
}
