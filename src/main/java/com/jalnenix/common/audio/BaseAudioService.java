/*
 * Runs audio playback as an Android service that is driven by intent actions: set media, play,
 * pause, stop, seek and check state. Setting media resets the player and starts preparation; once
 * the player is prepared, playback begins if audio focus is granted, and the service moves to the
 * foreground with a notification. Each state change is broadcast locally with position, duration
 * and media info, and bound clients read the same data through LocalBinder. Focus loss ducks or
 * pauses playback, errors and completion stop everything, and subclasses supply the player and may
 * replace the notification.
 */
package com.jalnenix.common.audio;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.media.AudioManager;
import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.text.TextUtils;
import android.view.View;
import android.widget.RemoteViews;

import androidx.annotation.DrawableRes;
import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.core.app.NotificationCompat.Builder;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.chelseafc.the5thstand.R;

import java.io.IOException;

import timber.log.Timber;

/**
 * Base service that plays audio through an {@link AudioPlayer} and shows a playback notification
 */
public abstract class BaseAudioService extends Service implements AudioPlayerListener, AudioFocusListener {

  /**
   * Action of the local broadcast sent on each state change, taken from the state enum's canonical
   * name.
   */
  public static final String STATE_CHANGED_ACTION = AudioServiceState.class.getCanonicalName();

  public static class ActionBuilder {

    public final Class<?> serviceClass;
    public final Context context;


    /* ----------------------------------------------------------------------------------------------------*/
    /* Constructors																																												 */
    /* ----------------------------------------------------------------------------------------------------*/
    public ActionBuilder(Class<?> serviceClass, Context context) {
      this.serviceClass = serviceClass;
      this.context = context;
    }

    public void sendAction(String action) {
      throw null;
    }
  }


  /**
   * Actions and extras this service accepts; the extras of ACTION_SET_MEDIA are kept as mediaInfo
   * and read back when the notification is built.
   */
  private static final String ACTION_SET_MEDIA = "ACTION_SET_MEDIA";
  private static final String EXTRA_MEDIA_URL = "EXTRA_MEDIA_URL";
  private static final String EXTRA_MEDIA_TITLE = "EXTRA_MEDIA_TITLE";
  private static final String EXTRA_MEDIA_DESCRIPTION = "EXTRA_MEDIA_DESCRIPTION";
  private static final String EXTRA_MEDIA_ICON_ID = "EXTRA_MEDIA_ICON_ID";
  private static final String EXTRA_MEDIA_ICON_BITMAP = "EXTRA_MEDIA_ICON_BITMAP";
  private static final String EXTRA_CONTENT_INTENT = "EXTRA_CONTENT_INTENT";
  private static final String ACTION_PLAY = "ACTION_PLAY";
  private static final String ACTION_PAUSE = "ACTION_PAUSE";
  private static final String ACTION_STOP = "ACTION_STOP";
  private static final String ACTION_SEEK = "ACTION_SEEK";
  private static final String EXTRA_SEEK_POSITION = "EXTRA_SEEK_POSITION";


  /**
   * Keys of the state broadcast; MediaPlayerServiceState reads them as literal strings, so
   * renaming them here breaks that reader.
   */
  private static final String ACTION_CHECK_STATE = "ACTION_CHECK_STATE";
  private static final String EXTRA_STATE = "EXTRA_STATE";
  private static final String EXTRA_POSITION = "EXTRA_POSITION";
  private static final String EXTRA_DURATION = "EXTRA_DURATION";
  private static final String EXTRA_MEDIA_INFO = "EXTRA_MEDIA_INFO";


  /**
   * Starts as STOPPED and is changed only by play, pause, fullStop and processSetMediaRequest,
   * each of which broadcasts only when the value actually changes.
   */
  public AudioServiceState state = AudioServiceState.STOPPED;
  public LocalBroadcastManager localBroadcastManager;
  public NotificationManager notificationManager;
  /**
   * Extras of the last ACTION_SET_MEDIA intent; null before any media is set and after fullStop.
   */
  public Bundle mediaInfo;
  private final LocalBinder binder = new LocalBinder();
  /**
   * Notification layout and icon ids, read from the app theme in onCreate; a play or pause id of 0
   * keeps the layout's own image.
   */
  @LayoutRes public int layoutId;
  @DrawableRes public int defaultIconId;
  @DrawableRes public int statusIconId;
  @DrawableRes public int playIconId;
  @DrawableRes public int pauseIconId;


  /* ----------------------------------------------------------------------------------------------------*/
  /* Lifecycle																																												 */
  /* ----------------------------------------------------------------------------------------------------*/
  @Override
  public void onCreate() {
    super.onCreate();
    localBroadcastManager = LocalBroadcastManager.getInstance(this);
    notificationManager = ((NotificationManager) getSystemService(NOTIFICATION_SERVICE));
    // The focus manager is process-wide, so only the first service created supplies its
    // AudioManager.
    if (AudioFocusManager.INSTANCE.audioManager == null) {
      AudioFocusManager.INSTANCE.audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
    }

    int themeResourceId = getApplicationInfo().theme;
    // indices into R$styleable.BaseAudioService
    TypedArray typedArray = obtainStyledAttributes(themeResourceId, R.styleable.BaseAudioService);
    // Attributes missing from the theme fall back to the bundled layout, to the app icon, or to 0
    // for play and pause.
    this.layoutId = typedArray.getResourceId(1, R.layout.common_audio_service_notification);
    @DrawableRes
    int appIconId = getApplicationInfo().icon;
    this.defaultIconId = typedArray.getResourceId(0, appIconId);
    this.statusIconId = typedArray.getResourceId(4, appIconId);
    this.playIconId = typedArray.getResourceId(3, 0);
    this.pauseIconId = typedArray.getResourceId(2, 0);
    // Recycled only after every value has been read, since the array cannot be used after
    // recycling.
    typedArray.recycle();
  }

  @Override
  public int onStartCommand(Intent intent, int flags, int startId) {
    // A null intent or action is ignored; returning START_NOT_STICKY means the system does not
    // recreate the service after killing it.
    if (intent == null || intent.getAction() == null) {
      return START_NOT_STICKY;
    }

    switch (intent.getAction()) {
      case ACTION_PLAY:
        processPlayRequest();
        break;
      case ACTION_PAUSE:
        pause();
        break;
      case ACTION_STOP:
        fullStop();
        break;
      case ACTION_CHECK_STATE:
        // Broadcasts the current state again without changing it, so a listener can get a reply.
        sendPlayerStateChangedIntent(state);
        break;
      case ACTION_SET_MEDIA:
        processSetMediaRequest(intent);
        break;
      case ACTION_SEEK:
        // A missing position seeks to 0; the call goes straight to the player without checking the
        // service state first.
        int position = intent.getIntExtra(EXTRA_SEEK_POSITION, 0);
        getMediaPlayer().seekTo(position);
        break;
      default:
        // Any other action throws, so every intent sent here must use one of the action constants
        // above.
        throw new UnsupportedOperationException("Unsupported action: " + intent.getAction());
    }
    return START_NOT_STICKY;
  }

  @Override
  public IBinder onBind(Intent intent) {
    return binder;
  }

  @Override
  public boolean onUnbind(Intent intent) {
    // After the last client unbinds, the service stops itself only when it is idle; returning
    // false means onRebind is not requested.
    if (state == AudioServiceState.STOPPED) {
      stopSelf();
    }
    return false;
  }

  @Override
  public void onDestroy() {
    // Gives up focus, removes the notification and frees the player before the service goes away.
    AudioFocusManager.INSTANCE.abandonFocus(this);
    notificationManager.cancel(R.id.common_audio_service_notification_id);
    getMediaPlayer().reset();
    super.onDestroy();
  }



  /* ----------------------------------------------------------------------------------------------------*/
  /* AudioFocusListener                                                                                              */
  /* ----------------------------------------------------------------------------------------------------*/
  @Override
  public void onAudioFocusLost(boolean canDuck) {
    // Acts only while sound is playing: a duckable loss lowers the volume to 10%, and any other
    // loss pauses, which also abandons focus.
    if (getMediaPlayer().isPlaying()) {
      if (canDuck) {
        getMediaPlayer().setVolume(0.1f);
      } else {
        pause();
      }
    }
  }

  @Override
  public void onAudioFocusGained() {
    // Restores full volume even after a duck; playback resumes only from PAUSED, not from
    // PREPARING or STOPPED.
    getMediaPlayer().setVolume(1f);
    if (state == AudioServiceState.PAUSED) {
      play();
    }
  }


  /* ----------------------------------------------------------------------------------------------------*/
  /* Audio Player Listener                                                                                   */
  /* ----------------------------------------------------------------------------------------------------*/
  @Override
  public void onPrepared(AudioPlayer player) {
    // Finishing preparation is what starts playback, so a set-media request plays automatically
    // once focus is granted.
    processPlayRequest();
  }

  @Override
  public boolean onError(AudioPlayer player, Exception exception) {
    // The error is logged, everything is stopped, and the error is reported as handled.
    Timber.e(exception, exception.getMessage());
    fullStop();
    return true;
  }

  @Override
  public void onCompletion(AudioPlayer player) {
    fullStop();
  }


  /**
   * If you don't use your own audio player then you can implement this method like this:
   * <pre><code>
   * private AudioPlayer audioPlayer = new AndroidMediaPlayer();
   *
   *&#64;Override
   *public AudioPlayer getMediaPlayer() {
   *	return audioPlayer;
   *}
   *</code></pre>
   */
  public abstract AudioPlayer getMediaPlayer();


  /**
   * You can override this method to build your own notification.
   *
   * @return Default {@link Builder} configured to react on {@link #ACTION_STOP}
   */
  public Builder getNotificationBuilder() {
    Builder builder = new Builder(this, (String) null);
    builder.setSmallIcon(statusIconId);
    @SuppressWarnings("UnnecessaryLocalVariable")
    PendingIntent deleteIntent = createActionPendingIntent(ACTION_STOP);
    builder.setDeleteIntent(deleteIntent);

    // Only a playing notification is ongoing, so a paused one can be swiped away, which stops the
    // service through the delete intent.
    builder.setOngoing(state == AudioServiceState.PLAYING);
    builder.setContentIntent(getTapAction());
    RemoteViews remoteViews = getNotificationView();
    builder.setContent(remoteViews);

    return builder;
  }


  /**
   * You can override this method to have full control over displaying custom {@link RemoteViews}.
   * But be careful: default implementation sets up the PendingIntents and checks the icons,
   * so it is recommended to call super class {@link #getNotificationView()} method in order not to repeat
   * all this boilerplate code
   */
  public RemoteViews getNotificationView() {
    // Falls back to an empty bundle so the lookups below work before media is set and after
    // fullStop.
    Bundle mediaInfo = this.mediaInfo != null ? this.mediaInfo : Bundle.EMPTY;
    CharSequence title = mediaInfo.getCharSequence(EXTRA_MEDIA_TITLE);
    // An empty or missing title is replaced by the app label.
    if (TextUtils.isEmpty(title)) {
      title = getString(getApplicationInfo().labelRes);
    }
    CharSequence description = mediaInfo.getCharSequence(EXTRA_MEDIA_DESCRIPTION);
    int iconId = mediaInfo.getInt(EXTRA_MEDIA_ICON_ID, defaultIconId);
    Bitmap icon = mediaInfo.getParcelable(EXTRA_MEDIA_ICON_BITMAP);

    RemoteViews remoteViews = new RemoteViews(getPackageName(), layoutId);
    remoteViews.setOnClickPendingIntent(R.id.common_audio_service_notification_pause, createActionPendingIntent(
        ACTION_PAUSE));
    if (pauseIconId != 0) {
      remoteViews.setImageViewResource(R.id.common_audio_service_notification_pause, pauseIconId);
    }
    // Pause shows only while PLAYING and play only while PAUSED, so in PREPARING or STOPPED
    // neither button is visible.
    remoteViews.setViewVisibility(R.id.common_audio_service_notification_pause, state == AudioServiceState.PLAYING ?
        View.VISIBLE : View.GONE
    );
    remoteViews.setOnClickPendingIntent(R.id.common_audio_service_notification_play, createActionPendingIntent(
        ACTION_PLAY));
    if (playIconId != 0) {
      remoteViews.setImageViewResource(R.id.common_audio_service_notification_play, playIconId);
    }
    remoteViews.setViewVisibility(R.id.common_audio_service_notification_play, state == AudioServiceState.PAUSED ?
        View.VISIBLE : View.GONE
    );

    // A bitmap icon takes priority over the resource id, which falls back to defaultIconId.
    if (icon != null) {
      remoteViews.setImageViewBitmap(android.R.id.icon, icon);
    } else {
      remoteViews.setImageViewResource(android.R.id.icon, iconId);
    }
    remoteViews.setTextViewText(android.R.id.title, title);
    remoteViews.setTextViewText(android.R.id.summary, description);

    return remoteViews;
  }

  public PendingIntent getTapAction() {
    // The content intent arrives as an extra of ACTION_SET_MEDIA; without media there is no tap
    // action.
    return mediaInfo != null ? (PendingIntent) mediaInfo.getParcelable(EXTRA_CONTENT_INTENT) : null;
  }

  public static Intent createActionIntent(Class<?> serviceClass, Context context, String action) {
    Intent intent = new Intent(context, serviceClass);
    intent.setAction(action);
    return intent;
  }

  public PendingIntent createActionPendingIntent(String action) {
    @SuppressWarnings("UnnecessaryLocalVariable")
    Intent intent = createActionIntent(getClass(), this, action);
    // Request code 1 serves every action: intents that differ only in action still map to distinct
    // PendingIntents, and FLAG_UPDATE_CURRENT refreshes existing ones.
    return PendingIntent.getService(this, 1, intent, PendingIntent.FLAG_UPDATE_CURRENT);
  }


  public void play() {
    // The player is started on every call, but a broadcast is sent only on a state change; the
    // notification is rebuilt and foreground mode renewed each time.
    getMediaPlayer().start();
    if (state != AudioServiceState.PLAYING) {
      state = AudioServiceState.PLAYING;
      sendPlayerStateChangedIntent(state);
    }
    Notification notification = getNotificationBuilder().build();
    startForeground(R.id.common_audio_service_notification_id, notification);
  }

  public void sendPlayerStateChangedIntent(@NonNull AudioServiceState state) {
    Intent intent = new Intent(STATE_CHANGED_ACTION);
    intent.putExtra(EXTRA_STATE, state.name());
    // Position and duration come from the binder, which reports 0 unless the state is PAUSED or
    // PLAYING.
    intent.putExtra(EXTRA_POSITION, binder.getPosition());
    intent.putExtra(EXTRA_DURATION, binder.getDuration());
    intent.putExtra(EXTRA_MEDIA_INFO, mediaInfo);
    localBroadcastManager.sendBroadcast(intent);
  }

  public void processSetMediaRequest(Intent intent) {
    // Reset clears the player's listener; setDataSource below sets this service as the listener
    // again.
    getMediaPlayer().reset();

    // All extras, including the URL, become mediaInfo and stay until fullStop.
    mediaInfo = intent.getExtras();
    if (state != AudioServiceState.PREPARING) {
      state = AudioServiceState.PREPARING;
      sendPlayerStateChangedIntent(state);
    }

    try {
      getMediaPlayer().setDataSource(mediaInfo.getString(EXTRA_MEDIA_URL), BaseAudioService.this);
    } catch (IOException exception) {
      // A source that cannot be opened is logged and stops the whole service.
      Timber.e(exception, exception.getMessage());
      fullStop();
    }
  }

  public void processPlayRequest() {
    // Plays only when focus is granted; if it is refused, the state stays as it was.
    if (AudioFocusManager.INSTANCE.requestFocus(this)) {
      play();
    }
  }


  public void pause() {
    // Focus is given up first, so another listener waiting in AudioFocusManager becomes active and
    // is told it gained focus before this player pauses.
    AudioFocusManager.INSTANCE.abandonFocus(this);

    getMediaPlayer().pause();
    if (state != AudioServiceState.PAUSED) {
      state = AudioServiceState.PAUSED;
      sendPlayerStateChangedIntent(state);
    }
    // Keeps the notification on screen but leaves foreground mode.
    onStopPlaybackNotification(false);
  }

  public void fullStop() {
    getMediaPlayer().reset();
    if (state != AudioServiceState.STOPPED) {
      state = AudioServiceState.STOPPED;
      sendPlayerStateChangedIntent(state);
    }

    AudioFocusManager.INSTANCE.abandonFocus(this);
    onStopPlaybackNotification(true);
    stopSelf();
    // mediaInfo is cleared last, so the STOPPED broadcast still carries the info of the track that
    // stopped.
    mediaInfo = null;
  }


  public void onStopPlaybackNotification(boolean finishPlayback) {
    // When paused, the notification is posted again through notify so it outlives stopForeground;
    // when finished, stopForeground(true) removes it.
    if (!finishPlayback) {
      Builder notificationBuilder = getNotificationBuilder();
      Notification build = notificationBuilder.build();
      notificationManager.notify(R.id.common_audio_service_notification_id, build);
    }
    stopForeground(finishPlayback);
  }


  /**
   * Bound clients read the live service state through this binder, which reads the enclosing
   * service's fields and player.
   */
  public class LocalBinder extends Binder implements AudioServiceInfo {

    /* ----------------------------------------------------------------------------------------------------*/
    /* AudioServiceInfo                                                                                        */
    /* ----------------------------------------------------------------------------------------------------*/
    @Override
    public AudioServiceState getState() {
      return state;
    }

    @Override
    public int getPosition() {
      // Only PAUSED and PLAYING query the player, where a prepared source exists; every other
      // state reports 0.
      if (state == AudioServiceState.PAUSED || state == AudioServiceState.PLAYING) {
        return getMediaPlayer().getPosition();
      } else {
        return 0;
      }
    }

    @Override
    public int getDuration() {
      if (state == AudioServiceState.PAUSED || state == AudioServiceState.PLAYING) {
        return getMediaPlayer().getDuration();
      } else {
        return 0;
      }
    }

    @Override
    public Bundle getMediaInfo() {
      return mediaInfo;
    }
  }
}
