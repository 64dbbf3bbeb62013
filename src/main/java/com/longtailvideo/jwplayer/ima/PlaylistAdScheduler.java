/*
 * Schedules IMA ad breaks against playback of a playlist item and decides when content may play.
 * schedule stores the configuration, and each playlist item event goes through resetForItem into
 * scheduleItem. That method turns the item's untracked breaks, or the default schedule, into a
 * sorted queue of offsets in milliseconds; -1 marks a pre-roll and -2 a post-roll. Percentage
 * offsets wait in midStreamAds until the content duration is known, and mergeAds then folds them
 * into the queue. onContentPlay starts a ProgressPoller thread that checks the playhead every 500
 * ms on the handler: it preloads a break ten seconds early through startAd, plays it through
 * playNextAd when due and rebuilds the queue after a seek. AdBreakTracker records which breaks
 * were already requested, so they are not scheduled again.
 */
package com.longtailvideo.jwplayer.ima;

import android.os.Handler;

import com.google.ads.interactivemedia.v3.api.player.ContentProgressProvider;
import com.google.ads.interactivemedia.v3.api.player.VideoProgressUpdate;
import com.longtailvideo.jwplayer.core.CoreContext;
import com.longtailvideo.jwplayer.core.bridge.dispatch.EventDispatcher;
import com.longtailvideo.jwplayer.core.bridge.dispatch.EventRegistry;
import com.longtailvideo.jwplayer.core.bridge.types.AdEventType;
import com.longtailvideo.jwplayer.core.bridge.types.PlaylistEventType;
import com.longtailvideo.jwplayer.events.AdCompleteEvent;
import com.longtailvideo.jwplayer.events.AdSkippedEvent;
import com.longtailvideo.jwplayer.events.PlaylistItemEvent;
import com.longtailvideo.jwplayer.events.listeners.AdvertisingEvents$OnAdCompleteListener;
import com.longtailvideo.jwplayer.events.listeners.AdvertisingEvents$OnAdSkippedListener;
import com.longtailvideo.jwplayer.events.listeners.VideoPlayerEvents$OnPlaylistItemListener;
import com.longtailvideo.jwplayer.media.ads.AdBreak;
import com.longtailvideo.jwplayer.media.ads.AdPosition;
import com.longtailvideo.jwplayer.media.ads.AdSource;
import com.longtailvideo.jwplayer.media.ads.Advertising;
import com.longtailvideo.jwplayer.media.ads.AdvertisingBase;
import com.longtailvideo.jwplayer.media.ads.AdvertisingException;
import com.longtailvideo.jwplayer.media.ads.VMAPAdvertising;
import com.longtailvideo.jwplayer.media.playlists.PlaylistItem;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

public class PlaylistAdScheduler implements AdPlaybackState, AdvertisingEvents$OnAdCompleteListener,
    AdvertisingEvents$OnAdSkippedListener, VideoPlayerEvents$OnPlaylistItemListener {
  /**
   * Offset value used for pre-roll breaks; startAd maps it to AdPosition.PRE and isPreRollPlaying
   * tests for it.
   */
  private static final float UNSCHEDULED_OFFSET = -1.0F;
  /**
   * Offset value used for post-roll breaks; they are never reported as cue points and play only
   * from onContentComplete or back to back in onAdBreakEnded.
   */
  private static final float POST_ROLL_OFFSET = -2.0F;
  
  public final ImaAdsController playerContext;
  public final ContentProgressProvider progressProvider;
  public final com.longtailvideo.jwplayer.core.playback.PlayerBase clock;
  public final EventDispatcher<AdEventType> adEvents;
  public final EventDispatcher<PlaylistEventType> playlistEvents;
  public final Handler handler;

  public List<PlaylistItem> playlistItems;
  public AdvertisingBase advertising;
  /**
   * Volatile because the poller thread reads it to decide whether to post a progress check.
   */
  public volatile boolean adInProgress;
  public boolean scheduled;
  /**
   * True once startAd has requested a break, so repeated poller ticks do not load the same ads
   * again before it completes or is skipped.
   */
  public boolean adStarted;
  public boolean adsStopped;
  public boolean metadataSent;
  public boolean postRollPlayed;
  
  /**
   * Queue of upcoming breaks with the next one at the head; it is replaced wholesale by
   * scheduleItem, mergeAds and the seek handling while the poller thread reads it.
   */
  public Queue<AdBreakOffset> pendingAds = new ConcurrentLinkedQueue<AdBreakOffset>();
  /**
   * Breaks whose offset is a percentage of content length, kept apart until mergeAds can resolve
   * them against a known duration.
   */
  public List<AdBreakOffset> midStreamAds = new ArrayList<AdBreakOffset>();
  public AdBreakOffset currentAd;
  /**
   * Every resolved break of the current item in offset order, guarded by its own monitor; the
   * poller uses it to rebuild the queue after a seek and to decide whether to keep running.
   */
  public ArrayList<AdBreakOffset> allAdBreaks = new ArrayList<AdBreakOffset>();
  public AdBreakTracker breakTracker;
  
  /**
   * Playhead in seconds at the previous poller check, used to detect seeks by the size of the
   * jump.
   */
  public float lastPlayheadSec = 0;
  public ProgressPoller pollThread;

  public PlaylistAdScheduler(ImaAdsController context, ContentProgressProvider progressProvider,
      com.longtailvideo.jwplayer.core.playback.PlayerBase clock,
      EventDispatcher<AdEventType> adEvents,
      EventDispatcher<PlaylistEventType> playlistEvents, Handler handler, AdBreakTracker adBreakTracker) {
    playerContext = context;
    this.progressProvider = progressProvider;
    this.clock = clock;
    this.adEvents = adEvents;
    this.playlistEvents = playlistEvents;
    this.handler = handler;
    
    ((EventRegistry) playlistEvents).addListener(PlaylistEventType.PLAYLIST_ITEM, this);
    ((EventRegistry) adEvents).addListener(AdEventType.AD_COMPLETE, this);
    ((EventRegistry) adEvents).addListener(AdEventType.AD_SKIPPED, this);
    
    this.breakTracker = adBreakTracker;
    
  }

  /**
   * Sets the advertising schedule that advertisements will be played on.
   * 
   * @param advertising
   *          The advertising configuration containing the ad schedule.
   * @param playlist
   *          The playlist that will be played.
   */  
  public final void schedule(AdvertisingBase advertising, List<PlaylistItem> playlist) {
    // VMAP schedules are rejected here, and every item-level break must come from IMA, so an item
    // that mixes sources throws before any state is stored.
    if (advertising instanceof VMAPAdvertising) {
      throw new AdvertisingException("VMAP Advertisements must be scheduled on the ImaPlaylistScheduler!");
    } else if (playlist != null) {
      for (PlaylistItem item : playlist) {
        if (item.adSchedule != null)
          for (AdBreak ab : item.adSchedule) {
            if (ab.source != AdSource.IMA)
              throw new AdvertisingException("You are not allowed to mix regular VAST Ads and IMA VAST Ads!");
          }
      }
    }
    this.advertising = advertising;
    this.playlistItems = playlist;
    scheduled = true;
  }
  
  /**
   * Schedules ad breaks for a certain PlaylistItem
   * @param index index of the playlist to schedule
   */
  public final void scheduleItem(int index) {
    // Scheduling is skipped while breaks are still queued, so a queue that has not been consumed
    // is never overwritten.
    if (!scheduled || !pendingAds.isEmpty()) {
      return;
    }

    List<AdBreakOffset> itemBreaks = new ArrayList<>();
    
    if (playlistItems != null) {
      // schedule ad breaks defined on playlist item, if specified
      List<AdBreak> adBreaks = playlistItems.get(index).adSchedule;
      List<AdBreak> remainingAdBreaks = null;
      if (adBreaks != null) {
        remainingAdBreaks = new ArrayList<>();
        for (AdBreak adBreak : adBreaks) {
          // Breaks the tracker already holds were requested before, which keeps an item from
          // showing the same break twice when it is scheduled again.
          if (!breakTracker.containsAdBreak(adBreak)){
            remainingAdBreaks.add(adBreak);
          }
        }
      }
      // fall back to defaults if item hasn't defined any ad breaks or already showed them
      if (remainingAdBreaks == null || remainingAdBreaks.size() == 0) {
        // Only an Advertising configuration supplies defaults; otherwise an item without remaining
        // breaks gets an empty schedule.
        if (this.advertising instanceof Advertising) {
          remainingAdBreaks = ((Advertising) this.advertising).schedule;
        }
      }
      if (remainingAdBreaks != null) {
        for (AdBreak adBreak : remainingAdBreaks) {
          AdBreakOffset adBreakOffset = new AdBreakOffset(adBreak);
          
          String offset = adBreak.offset;
          // progress-based tags are resolved later, once the duration is known
          if (offset != null ? offset.contains("%") : false) {
            midStreamAds.add(adBreakOffset);
          } else {
            // Fixed offsets are resolved against the duration known now, and the sorted result
            // becomes both the queue and allAdBreaks.
            adBreakOffset.calculateOffset(clock.getDuration());
            itemBreaks.add(adBreakOffset);
          }
        }
      }
    }
    
    Collections.sort(itemBreaks);
      
    synchronized (allAdBreaks) {
      allAdBreaks.clear();
      allAdBreaks.addAll(itemBreaks);
    }
    lastPlayheadSec = 0;
    sortAds(allAdBreaks);
    
    pendingAds = new ConcurrentLinkedQueue<AdBreakOffset>(itemBreaks);
    AdBreakOffset current = pendingAds.peek();
    // A pre-roll at the head is requested at once so its ads load before content starts.
    if (current != null && current.offset == UNSCHEDULED_OFFSET) {
      startAd(current);
    }
  }
  
  @Override
  public final boolean onContentPlay() {
    // Content may play unless an ad is running; a pre-roll still queued after its ads were
    // requested, with no poller yet, also holds content back.
    boolean play = !adInProgress;

    if (!midStreamAds.isEmpty()) {
      mergeAds();
    }
    if (!pendingAds.isEmpty()) {
      if (pollThread == null && adStarted && pendingAds.peek().offset == UNSCHEDULED_OFFSET) {
        play = false;
      }
      // Cue points go out once per merge, since mergeAds and resetForItem clear metadataSent so
      // the markers are sent again with the resolved offsets.
      if (!metadataSent) {
        reportAdCuePoints();
        metadataSent = true;
      }
      if (pendingAds.peek().offset == UNSCHEDULED_OFFSET) {
        playNextAd();
      }
    }
    // The poller starts only when something is left to schedule, and a thread that has exited is
    // replaced by a new one.
    if (!pendingAds.isEmpty() || !midStreamAds.isEmpty()) {
      if (pollThread == null || !pollThread.isAlive()) {
        pollThread = new ProgressPoller();
        pollThread.start();
      }
    }
    return play;
  }

  @Override
  public final void onContentComplete() {
    if (scheduled && !pendingAds.isEmpty()) {
      AdBreakOffset current = pendingAds.peek();
      // Only a post-roll at the head plays on completion; postRollPlayed then tells the caller the
      // post-roll path was taken.
      if (current != null && current.offset == POST_ROLL_OFFSET) {
        playNextAd();
        postRollPlayed = true;
      }
    }
  }

  @Override
  public final boolean canPlayContent() {
    // Content is held while a post-roll is the current ad or a pre-roll waits at the head of the
    // queue.
    if (currentAd != null && currentAd.offset == POST_ROLL_OFFSET) {
      return false;
    }
    AdBreakOffset next = pendingAds.peek();
    return next == null || next.offset != UNSCHEDULED_OFFSET;
  }
  
  @Override
  public final boolean hasPostRoll() {
    if (scheduled && !pendingAds.isEmpty()) {
      for (AdBreakOffset p : pendingAds) {
        if (p.offset == POST_ROLL_OFFSET) {
          return true;
        }
      }
    }
    return false;
  }
  
  @Override
  public final boolean isPostRollPlayed() {
    return postRollPlayed;
  }
  
  @Override
  public final boolean isPreRollPlaying() {
    return currentAd != null && currentAd.offset == UNSCHEDULED_OFFSET;
  }

  @Override
  public final void onAdBreakEnded() {
    adInProgress = false;
    adStarted = false;
    // Back-to-back breaks chain here: for example, a second post-roll queued behind a finished
    // post-roll is due at once, so it is requested and played without returning to content.
    if (isNextAdDue()){
      startAd(pendingAds.peek());
      playNextAd();
    }
  }
  
  @Override
  public final void stopAds() {
    adStarted = false;
    adsStopped = true;
    adInProgress = false;
  }

  @Override
  public final void release() {
    ((EventRegistry) adEvents).removeListener(AdEventType.AD_COMPLETE, this);
    ((EventRegistry) adEvents).removeListener(AdEventType.AD_SKIPPED, this);

    ((EventRegistry) playlistEvents).removeListener(PlaylistEventType.PLAYLIST_ITEM, this);

    // Interrupting wakes the poller out of its sleep, and the InterruptedException ends its loop.
    if (pollThread != null) {
      pollThread.interrupt();
      pollThread = null;
    }
  }

  public final boolean isNextAdDue() {
    // if we have an active Ad and it's postroll, it's due
    AdBreakOffset next = pendingAds.peek();
    // Two post-rolls in a row count as due, because the clock check below never passes for a
    // post-roll.
    if (currentAd != null && next != null && currentAd.offset == POST_ROLL_OFFSET && next.offset == POST_ROLL_OFFSET) {
      return true;
    } else if (next == null) {
      // when there are no pending ads it cannot be due
      return false;
    } else {
      // if next item's offset is smaller than the current clock's position, it's due
      // if next item's offset is postroll it's not due
      float clockPos = clock.getPosition() + 250L;
      return clockPos >= next.offset && next.offset != POST_ROLL_OFFSET;
    }
  }
 
  public final synchronized void playNextAd() {
    // Synchronized together with the adInProgress check, so two callers cannot start the same
    // break twice.
    if (adInProgress || adsStopped) {
      return;
    }
    AdBreakOffset next = pendingAds.peek();
    // offsetEnabled is cleared only when the next break shares the current break's offset, such as
    // a second post-roll after the first.
    if (currentAd == null || next == null || currentAd.offset != next.offset) {
      playerContext.offsetEnabled = true;
    } else {
      playerContext.offsetEnabled = false;
    }
    // Recording the break before it plays keeps scheduleItem and the seek handling from queueing
    // it again.
    if (!breakTracker.adBreaks.contains(next.adBreak)) {
      breakTracker.adBreaks.add(next.adBreak);
    }
    adInProgress = true;
    playerContext.startAds();
    // The head leaves the queue only after startAds, and it becomes currentAd, which
    // canPlayContent and isPreRollPlaying inspect.
    currentAd = pendingAds.poll();
  }

  public final void reportAdCuePoints() {
    List<Float> cuepoints = new ArrayList<Float>();
    for (AdBreakOffset ap : pendingAds) {
      // Pre-roll and post-roll markers are negative and left out, and offsets convert from
      // milliseconds to seconds, so 45000 becomes 45.0.
      if (ap.offset >= 0) {
        cuepoints.add(ap.offset / 1000.0F);
      }
    }

    ((CoreContext) playerContext.coreController).setCuePoints(cuepoints);
  }

  /**
   * Merges content-percentage ad tags with absolute msec-based tags
   */
  public final void mergeAds() {
    long total = clock.getDuration();
    // With no known duration the percentages cannot be resolved, so the breaks stay in
    // midStreamAds until a later call.
    if (total > 0) {

      // midstream ad tags need their value recalculated every time
      for (AdBreakOffset ad : midStreamAds) {
        ad.calculateOffset(total);
      }

      // both lists need to be sorted, so does the merged array
      List<AdBreakOffset> pending = sortAds(new ArrayList<AdBreakOffset>(pendingAds));
      List<AdBreakOffset> midstream = sortAds(midStreamAds);
      midStreamAds = midstream;
      ConcurrentLinkedQueue<AdBreakOffset> merged = new ConcurrentLinkedQueue<AdBreakOffset>();

      int mIndex = 0;
      int pIndex = 0;
      // Two-way merge of sorted lists with ties going to the pending entry; for example, pending
      // [pre, 60000, post] and one 50% break on a 100000 ms item produce [pre, 50000, 60000,
      // post].
      for (int lIndex = 0; lIndex < pending.size() + midstream.size(); lIndex++) {
        // both lists contain options to process - compare both item's offset
        if (pIndex < pending.size() && mIndex < midstream.size()) {
          AdBreakOffset nextPending = pending.get(pIndex);
          AdBreakOffset nextMidstream = midstream.get(mIndex);
          float pOffset = nextPending.offset;
          float mOffset = nextMidstream.offset;
          if (pOffset == UNSCHEDULED_OFFSET || mOffset == POST_ROLL_OFFSET
              || (pOffset >= 0 && pOffset <= mOffset)) {
            // pending ad comes first
            merged.add(nextPending);
            pIndex++;
          } else if (mOffset == UNSCHEDULED_OFFSET || pOffset == POST_ROLL_OFFSET
              || (mOffset >= 0 && pOffset > mOffset)) {
            // midstream ad comes first
            merged.add(nextMidstream);
            mIndex++;
          }
        }
        // pending list is empty, transfer midstream items
        else if (pIndex >= pending.size() && mIndex < midstream.size()) {
          merged.add(midstream.get(mIndex));
          mIndex++;
        }
        // midstream list is empty, transfer pending items
        else if (mIndex >= midstream.size()) {
          merged.add(pending.get(pIndex));
          pIndex++;
        }
      }
      pendingAds = merged;
      // The resolved breaks join allAdBreaks and the whole list is re-sorted, so the seek search
      // keeps scanning in offset order.
      synchronized (allAdBreaks) {
        allAdBreaks.addAll(midstream);
        List<AdBreakOffset> sortedBreaks = sortAds(allAdBreaks);
        allAdBreaks.clear();
        allAdBreaks.addAll(sortedBreaks);
      }
      midStreamAds.clear();
      metadataSent = false;
    }
  }

  /**
   * Insertion sort into a new list: each non-post-roll entry goes before the first entry with an
   * equal or larger offset, and post-rolls are appended where they are met. For example, [60000,
   * pre, post, 30000] becomes [pre, 30000, 60000, post].
   */
  public static List<AdBreakOffset> sortAds(List<AdBreakOffset> ads) {
    ArrayList<AdBreakOffset> sorted = new ArrayList<AdBreakOffset>();
    
    for (AdBreakOffset pending : ads) {
      if (sorted.isEmpty() || pending.offset == POST_ROLL_OFFSET) {
        // first item and post-rolls are appended
        sorted.add(pending);
      } else {
        boolean added = false;
        for (int i = 0; i < sorted.size(); i++) {
          if (pending.offset <= sorted.get(i).offset) { 
              sorted.add(i, pending);
              added = true;
              break;
          }
        }
        // item is later then any existing items, add to end
        if (!added) {
          sorted.add(pending);
        }
      }
    }
    
    return sorted;
  }

  @Override
  public void onAdComplete(AdCompleteEvent event) {
    // Clearing both flags lets the poller and onAdBreakEnded request and play the next break.
    adInProgress = false;
    adStarted = false;
  }

  @Override
  public void onAdSkipped(AdSkippedEvent event) {
    AdSource source = event.source;
    adInProgress = false;
    adStarted = false;
  }

  @Override
  public void onPlaylistItem(PlaylistItemEvent event) {
    resetForItem(event.index);
  }
  
  /**
   * Queues and on-screen cue points are emptied for every item, but the ad state is reset only
   * when the item or the configuration uses IMA.
   */
  public final void resetForItem(int item) {
    pendingAds.clear();
    midStreamAds.clear();
    ((CoreContext) playerContext.coreController).setCuePoints(Collections.<Float> emptyList());

    // reset the scheduler state when either the item or the advertising config has IMA ads
    if ((playlistItems != null
        && playlistItems.get(item).adSchedule != null
        && playlistItems.get(item).adSchedule.size() > 0)
        || (advertising != null && advertising.source == AdSource.IMA)) {
 
      adInProgress = false;
      adStarted = false;
      scheduled = true;
      metadataSent = false;
      currentAd = null;
    
      // The poller is stopped here and restarted by onContentPlay once the new item has breaks
      // queued.
      if (pollThread != null) {
        pollThread.interrupt();
        pollThread = null;
      }
    }
    
    try {
      // Scheduling errors for a single item are printed and swallowed, so switching items still
      // continues.
      scheduleItem(item);
    } catch (AdvertisingException e) {
      e.printStackTrace();
    }
  }

  public final void startAd(AdBreakOffset breakOffset) {
    AdPosition position = AdPosition.MID;
    synchronized(this) {
      if(!adStarted) {
        adsStopped = false;
        // Only the break's first tag is requested.
        String url = breakOffset.adBreak.tags.get(0);
        long time = breakOffset.offset;
        if (time == UNSCHEDULED_OFFSET) {
          position = AdPosition.PRE;
        } else if (time == POST_ROLL_OFFSET) {
          position = AdPosition.POST;
        }

        // A mid-roll offset is sent as whole seconds, so 95000 gives "95"; pre-rolls and
        // post-rolls send their position's name.
        String offset = (position == AdPosition.MID)
            ? Integer.toString((int) time / 1000) : position.toString();
        playerContext.loadAds(url, position, offset, breakOffset.adBreak.extras);
        adStarted = true;
      }
    }
  }

  public final class ProgressPoller extends Thread {
    @Override
    public final void run() {
      try {
        while (true) {
          // With nothing queued, the poller keeps running only while some break of the item is
          // still untracked and could be re-queued by a seek.
          if (pendingAds.isEmpty() && midStreamAds.isEmpty()) {
            // keep polling only while an ad break is still untracked
            boolean hasUnrequestedAd = false;
            synchronized (allAdBreaks) {
              for (AdBreakOffset ads : allAdBreaks) {
                if (!breakTracker.containsAdBreak(ads.adBreak)) {
                  hasUnrequestedAd = true;
                  break;
                }
              }
            }
            if (!hasUnrequestedAd) {
              return;
            }
          }
          if (!adInProgress) {
            // The check runs on the handler's thread, so the IMA progress provider and the
            // scheduling state are used there and not on this polling thread.
            handler.post(new Runnable() {
              @Override
              public void run() {
                VideoProgressUpdate update = progressProvider.getContentProgress();
                if (update == VideoProgressUpdate.VIDEO_TIME_NOT_READY) {
                  return;
                }
                if (!midStreamAds.isEmpty()) {
                  mergeAds();
                  reportAdCuePoints();
                }
                if (update != VideoProgressUpdate.VIDEO_TIME_NOT_READY) {
                  float currentSecs = update.getCurrentTime();
                  float timeSinceLastTick = Math.abs(currentSecs - lastPlayheadSec);
                  // A jump of more than 2 s between 500 ms checks counts as a seek; for example,
                  // 10 s to 75 s is 65 s.
                  if (timeSinceLastTick > 2) {
                    float newPlayPosition = currentSecs * 1000;
                    float latestAdPosition = -1;
                    List<AdBreakOffset> postponedList = new ArrayList<AdBreakOffset>();
                    // find the latest ad position at or before the new playhead
                    for (int i = 0; i < allAdBreaks.size(); i++) {
                      AdBreakOffset ads = allAdBreaks.get(i);
                      float position = ads.offset; 
                      if (position == POST_ROLL_OFFSET) {
                        postponedList.add(ads);
                      } else if (position <= newPlayPosition) {
                        latestAdPosition = position;
                      } else {
                        break;
                      }
                    }
                    // only reschedule if an ad position was passed
                    if (latestAdPosition != -1) {
                      pendingAds.clear();
                      // collect the upcoming ads that are not tracked yet
                      for (int i = 0; i < allAdBreaks.size(); i++) {
                        AdBreakOffset ads = allAdBreaks.get(i);
                        float position = ads.offset;
                        if (position != POST_ROLL_OFFSET && position >= latestAdPosition
                            && !breakTracker.containsAdBreak(ads.adBreak)) {
                          pendingAds.add(ads);
                        }
                      }
                      // re-append the post-roll ads
                      for (int i = 0; i < postponedList.size(); i++) {
                        pendingAds.add(postponedList.get(i));
                      }
                    }
                  }
                  lastPlayheadSec = update.getCurrentTime();
                  AdBreakOffset next = pendingAds.peek();
                  if (next != null) {
                    float adPosition = next.offset;
                    float currentPlayPosition = update.getCurrentTime() * 1000;
                    float streamDuration = update.getDuration() * 1000;
                    // request the next ad ten seconds before it is due
                    boolean preload = adPosition != POST_ROLL_OFFSET ? currentPlayPosition
                        + 10000.0F >= adPosition : currentPlayPosition
                        + 10000.0F >= streamDuration;
                    if (preload)
                      startAd(next);
                    // current ad is due
                    if (next.offset != POST_ROLL_OFFSET
                        && (update.getCurrentTime() * 1000) >= next.offset) {
                      playNextAd();
                    }
                  }
                }
              }
            });
          }
          // Checks run every 500 ms, and an interrupt during this sleep stops the thread.
          Thread.sleep(500);
        }
      } catch (InterruptedException ignored) {
      }
    }
  }

	@Override
	public final void updateCuePoints(List<Float> adBreaks) {
		// not needed
	}
}
