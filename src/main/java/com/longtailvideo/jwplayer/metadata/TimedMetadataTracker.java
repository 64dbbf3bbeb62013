/*
 * Turns the timed tags of an HLS media playlist into metadata events and has ExoPlayer deliver
 * each one when playback reaches its position. On each source refresh it cancels the messages it
 * scheduled before. It then sums EXTINF durations to place date-range and program-date-time tags
 * in time, stores the events, and schedules one player message per event when a player is set.
 * handleMessage forwards delivered events to listeners and skips a repeat of the last one until a
 * seek.
 */
package com.longtailvideo.jwplayer.metadata;

import android.os.Handler;

import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.PlayerMessage;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.source.hls.HlsManifest;
import com.google.android.exoplayer2.source.hls.playlist.HlsMediaPlaylist;
import com.longtailvideo.jwplayer.callbacks.SeekObserver;
import com.longtailvideo.jwplayer.core.events.handlers.SeekEventHandler;
import com.longtailvideo.jwplayer.core.events.types.SeekEventType;
import com.longtailvideo.jwplayer.events.DateRangeEvent;
import com.longtailvideo.jwplayer.events.InPlaylistTimedMetadataEvent;
import com.longtailvideo.jwplayer.events.ProgramDateTimeEvent;
import com.longtailvideo.jwplayer.events.SeekedEvent;
import com.longtailvideo.jwplayer.events.listeners.VideoPlayerEvents;
import com.longtailvideo.jwplayer.metadata.hls.HlsTagParser;
import com.longtailvideo.jwplayer.player.ExoPlaybackAdapter;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;
import java.util.regex.Matcher;

public final class TimedMetadataTracker implements PlayerMessage.Target, VideoPlayerEvents.OnSeekedListener, SeekObserver {
    /**
     * Copy-on-write, so handleMessage can iterate while listeners are added or removed without a
     * ConcurrentModificationException.
     */
    public Set<VideoPlayerEvents.OnInPlaylistTimedMetadataListener> metadataListeners = new CopyOnWriteArraySet<>();

    public List<InPlaylistTimedMetadataEvent> metadataEvents = new ArrayList<>();
    public InPlaylistTimedMetadataEvent lastMetadataEvent;
    /**
     * Must be set before a refresh for messages to be scheduled; when null, events are parsed and
     * stored but never delivered.
     */
    public ExoPlaybackAdapter player;
    public List<PlayerMessage> pendingMessages = new ArrayList<>();
    /**
     * Playlist start in milliseconds (startTimeUs / 1000); date-based events are placed by
     * subtracting it from their dates.
     */
    public long programStartMs;

    public TimedMetadataTracker(SeekEventHandler eventSource) {
        eventSource.addListener(SeekEventType.SEEKED, this);
    }

    @Override
    public final void onSourceInfoRefreshed(Timeline timeline, Object manifest) {
        // Cancelling first keeps messages from an earlier manifest from firing alongside the new
        // schedule; this also runs for non-HLS manifests, which schedule nothing.
        cancelPendingMessages();
        if (manifest instanceof HlsManifest) {
            HlsManifest hlsManifest = (HlsManifest) manifest;
            HlsMediaPlaylist mediaPlaylist = hlsManifest.mediaPlaylist;
            this.programStartMs = mediaPlaylist.startTimeUs / 1000;

            List<String> tags = mediaPlaylist.tags;
            List<InPlaylistTimedMetadataEvent> events = new ArrayList<>();
            double position = 0;
            for (int i = 0; i < tags.size(); i++) {
                String tag = tags.get(i);
                // position is the sum of the EXTINF durations seen so far, so a tag that follows
                // EXTINF:6 and EXTINF:4 sits at 10.0 seconds.
                if (tag.startsWith("#EXTINF")) {
                    position += HlsTagParser.parseExtinfDuration(tag);
                }
                if (tag.startsWith("#EXT-X-DATERANGE")) {
                    // Defaults to the current time when the tag has no START-DATE; a START-DATE
                    // that parseDate cannot read sets it to null.
                    Date startDate = new Date();
                    HashMap<String, String> attributes = new HashMap<>();
                    Matcher matcher = HlsTagParser.dateRangePattern.matcher(tag);
                    double plannedDuration = -1;
                    String id = "";
                    if (matcher.find()) {
                        // Split on commas and equals signs that are not inside quoted values
                        String[] pairs = matcher.group(1).split(",(?=([^\"]*\"[^\"]*\")*[^\"]*$)");
                        for (String pair : pairs) {
                            String[] keyValue = pair.split("=(?=([^\"]*\"[^\"]*\")*[^\"]*$)");
                            String key = keyValue[0];
                            String value = keyValue.length > 1
                                    ? keyValue[1].replaceAll("^\"", "").replaceAll("\"$", "")
                                    : "";
                            attributes.put(key, value);
                            if (key.equals("ID")) {
                                id = value;
                            }
                            if (key.equals("START-DATE")) {
                                startDate = HlsTagParser.parseDate(value);
                            }
                            if (key.equals("PLANNED-DURATION")) {
                                plannedDuration = Double.parseDouble(value);
                            }
                        }
                    }
                    // The end time comes from the next EXTINF after this tag: at 10.0 followed by
                    // EXTINF:6 it is 16.0, or 11.0 if no EXTINF follows.
                    events.add(new DateRangeEvent(attributes, tag, position,
                            HlsTagParser.nextSegmentStart(tags, i, position), id, startDate, plannedDuration));
                }
                if (tag.startsWith("#EXT-X-PROGRAM-DATE-TIME")) {
                    // Keeps the current time when the tag does not match or its date cannot be
                    // parsed.
                    Date programTime = new Date();
                    Matcher matcher = HlsTagParser.programDateTimePattern.matcher(tag);
                    if (matcher.find()) {
                        Date parsed = HlsTagParser.parseDate(matcher.group(1));
                        if (parsed != null) {
                            programTime = parsed;
                        }
                    }
                    events.add(new ProgramDateTimeEvent(tag, position,
                            HlsTagParser.nextSegmentStart(tags, i, position), programTime));
                }
            }
            metadataEvents = events;
            if (player != null) {

                for (InPlaylistTimedMetadataEvent event: events) {
                    boolean isPdt = event.getMetadataType() == InPlaylistTimedMetadataEvent.MetadataType.PROGRAM_DATE_TIME;
                    boolean isDateRange = event.getMetadataType() == InPlaylistTimedMetadataEvent.MetadataType.DATE_RANGE;
                    // Program-date-time events and dated ranges sit at their date minus
                    // programStartMs, so 30000 ms after the start gives 30000. A range with a null
                    // startDate uses its segment position instead, so 10.0 s gives 10000.
                    long posMs = isPdt
                            ? ((ProgramDateTimeEvent)event).programTime.getTime() - programStartMs
                            : isDateRange
                                ? (((DateRangeEvent)event).startDate != null
                                    ? ((DateRangeEvent)event).startDate.getTime() - programStartMs
                                    : (long)(event.startTime * 1000))
                                : (long)(event.startTime * 1000);
                    // Because the message is not deleted after delivery, it fires again when
                    // playback crosses the position anew. The no-argument Handler binds to the
                    // current thread's Looper, so delivery runs on that thread.
                    pendingMessages.add(player.exoPlayer
                            .createMessage(this)
                            .setPosition(posMs)
                            .setDeleteAfterDelivery(false)
                            .setHandler(new Handler())
                            .setPayload(event)
                            .send());
                }
            }
        }
    }

    @Override
    public final void handleMessage(int messageType, Object message) throws ExoPlaybackException {
        // Only a repeat of the immediately previous event is dropped; an earlier event can fire
        // again once another one has been delivered.
        if (message instanceof InPlaylistTimedMetadataEvent && !message.equals(lastMetadataEvent)) {
            InPlaylistTimedMetadataEvent event = (InPlaylistTimedMetadataEvent) message;
            lastMetadataEvent = event;
            for (VideoPlayerEvents.OnInPlaylistTimedMetadataListener listener : metadataListeners) {
                listener.onMeta(event);
            }
        }
    }

    @Override
    public final void onSeeked(SeekedEvent event) {
        // Clearing lets the first event reached after a seek be delivered even if it was the last
        // one sent.
        lastMetadataEvent = null;
    }

    public final void cancelPendingMessages() {
        for (PlayerMessage message: pendingMessages) {
            message.cancel();
        }
        pendingMessages.clear();
    }
}
