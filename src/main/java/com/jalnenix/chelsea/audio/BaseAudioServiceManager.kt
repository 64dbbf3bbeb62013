/*
 * Binds to an audio service and exposes its state and its play, pause and stop commands. bind
 * starts the binding once and returns a Single that waits on bindSubject until
 * AudioServiceConnection reports the binder; after that, state is read directly from the binder.
 * With no binder, state comes from local broadcasts, and the last one is replayed to late
 * subscribers. The flags serviceBound and bindInProcess are shared by bind, unbind and the
 * connection callbacks.
 */
package com.jalnenix.chelsea.audio

import android.app.Activity
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.ServiceConnection
import android.os.IBinder
import com.cantrowitz.rxbroadcast.RxBroadcast
import com.jalnenix.common.audio.AudioServiceInfo
import com.jalnenix.common.audio.AudioServiceManager
import com.jalnenix.common.audio.BaseAudioService
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.subjects.PublishSubject
import java.lang.ref.WeakReference

abstract class BaseAudioServiceManager<T : AudioServiceManager.FullState, E : AudioServiceInfo> protected constructor(context: Context) : AudioServiceManager<T> {
	protected val context: Context = context.applicationContext
	private var audioServiceInfo: AudioServiceInfo? = null
	private var serviceBound: Boolean = false
	/**
	 * True between a successful bindService call and onServiceConnected, so repeated bind calls
	 * wait on bindSubject instead of binding again.
	 */
	private var bindInProcess: Boolean = false

	/**
	 * Lazy, so the abstract createServiceConnectionCallback is not called from the base
	 * constructor before subclass fields are set.
	 */
	private val connection: ServiceConnection by lazy { AudioServiceConnection(createServiceConnectionCallback()) }

	/**
	 * Holds no past values; bind waits on it only while audioServiceInfo is null, and
	 * onServiceConnected sets audioServiceInfo before emitting.
	 */
	private val bindSubject = PublishSubject.create<Boolean>()

	// Subscribing asks the service to broadcast its current state
	private val stateObservable = RxBroadcast.fromLocalBroadcast(context, IntentFilter(BaseAudioService.STATE_CHANGED_ACTION))
			.map { createFullState(it) }
			.replay(1)
			.refCount()
			.doOnSubscribe { createActionBuilder().sendAction("ACTION_CHECK_STATE") }
	/**
	 * A weak reference does not keep the Activity alive; unbind clears it.
	 */
	protected var activityReference: WeakReference<Activity>? = null

	fun bind(activity: Activity): Single<Boolean> {
		activityReference = WeakReference(activity)
		return if (audioServiceInfo != null) {
			Single.just(true)
		} else {
			if (!bindInProcess) {
				val intent = Intent(this.context, createActionBuilder().service)
				// If bindService returns false, bindInProcess stays false, so a later bind call
				// tries again.
				if (this.context.bindService(intent, connection, Context.BIND_AUTO_CREATE)) {
					bindInProcess = true
				} else {
					return Single.just(false)
				}
			}
			// Completes with the first true emitted by onServiceConnected.
			bindSubject.firstOrError()
		}
	}

	override fun checkState(): Single<T> {
		// Uses the binder snapshot when bound; otherwise it takes the first broadcast, and
		// subscribing sends ACTION_CHECK_STATE to prompt one.
		return audioServiceInfo?.let { info -> Single.just(createFullState(info)) } ?: stateObservable.firstOrError()
	}

	override fun getState(): T? {
		return audioServiceInfo?.let { info -> createFullState(info) }
	}

	override fun observeState(): Observable<T> {
		return stateObservable
	}

	override fun play() {
		createActionBuilder().sendAction("ACTION_PLAY")
	}

	override fun pause() {
		createActionBuilder().sendAction("ACTION_PAUSE")
	}

	override fun stop() {
		createActionBuilder().sendAction("ACTION_STOP")
	}

	override fun unbind() {
		// Guarded because unbindService throws IllegalArgumentException for a connection that is
		// not registered.
		if (serviceBound || bindInProcess) {
			context.unbindService(connection)
			activityReference = null
			serviceBound = false
			bindInProcess = false
			audioServiceInfo = null
		}
	}

	protected abstract fun createActionBuilder(): BaseActionBuilder

	protected abstract fun createFullState(intent: Intent): T

	protected abstract fun createFullState(serviceInfo: AudioServiceInfo): T

	protected abstract fun createServiceConnectionCallback(): ServiceConnectionCallback<E>

	protected inner class AudioServiceConnection<T : AudioServiceInfo?>(
			private val connectionCallback: ServiceConnectionCallback<T>?
	) : ServiceConnection {

		override fun onServiceConnected(name: ComponentName, service: IBinder) {
			serviceBound = true
			bindInProcess = false
			// The flags are already updated when a binder of the wrong type causes this throw.
			if (service !is AudioServiceInfo) {
				throw IllegalStateException("MediaPlayerService binder has illegal type")
			}
			audioServiceInfo = service
			// The cast to T is unchecked, so a binder that does not match the subclass's callback
			// type fails inside the callback.
			audioServiceInfo?.let { info ->
				@Suppress("UNCHECKED_CAST")
				connectionCallback?.onServiceConnected(info as T)
			}
			bindSubject.onNext(true)
		}

		override fun onServiceDisconnected(name: ComponentName) {
			// Dropping the binder makes getState return null and checkState fall back to
			// broadcasts.
			audioServiceInfo = null
			bindInProcess = false
			serviceBound = false
		}
	}

	interface ServiceConnectionCallback<T : AudioServiceInfo?> {

		fun onServiceConnected(audioServiceInfo: T)
	}

	abstract class BaseActionBuilder(
			val service: Class<*>,
			context: Context
	) : BaseAudioService.ActionBuilder(service, context)

}
