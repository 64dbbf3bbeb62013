package com.longtailvideo.jwplayer.player.tracks;

import com.google.android.exoplayer2.Format;
import com.longtailvideo.jwplayer.R$string;

/**
 * TrackFilter defines the criteria for valid and invalid tracks.
 */
public final class TrackFilter {
  public final boolean isValidTrack(Format format) {
    if (format == null) return false;
    // Formats that R$string.isAlwaysValid accepts skip the language check below.
    if (R$string.isAlwaysValid(format)) return true;
    // A track is rejected if it has no language or its language contains "unknown" in any letter
    // case.
    return format.language != null && !format.language.toLowerCase().contains("unknown");
  }
}
