/*
 * Fetches images through Fresco into the main disk cache and hands the cached file to a caller's
 * callback on the main thread. The companion's init sets up Fresco with a disk cache listener that
 * forwards write success and failure events to the singleton's onCached. onCached matches those
 * events to pending CacheHook entries by cache key. loadImageToCache either answers from the disk
 * cache at once or registers a hook and starts an encoded fetch, whose Subscriber reports progress
 * and failure. init must run before instance is first read, and the hook list is touched from the
 * caller's thread and from background threads.
 */
package com.jalnenix.common.image.zoom

import android.content.Context
import android.net.Uri
import android.os.Handler
import android.os.Looper
import com.facebook.binaryresource.FileBinaryResource
import com.facebook.cache.common.CacheEvent
import com.facebook.cache.common.CacheEventListener
import com.facebook.cache.common.CacheKey
import com.facebook.cache.common.NoOpCacheEventListener
import com.facebook.cache.disk.DiskCacheConfig
import com.facebook.cache.disk.FileCache
import com.facebook.common.memory.PooledByteBuffer
import com.facebook.common.references.CloseableReference
import com.facebook.datasource.AbstractDataSource
import com.facebook.datasource.BaseDataSubscriber
import com.facebook.datasource.DataSource
import com.facebook.drawee.backends.pipeline.Fresco
import com.facebook.imagepipeline.cache.DefaultCacheKeyFactory
import com.facebook.imagepipeline.core.DefaultExecutorSupplier
import com.facebook.imagepipeline.core.ImagePipelineConfig
import com.facebook.imagepipeline.core.ImagePipelineFactory
import com.facebook.imagepipeline.request.ImageRequest
import java.io.File
import java.io.FileNotFoundException
import java.util.concurrent.CopyOnWriteArrayList
import timber.log.Timber

class FrescoImageLoader // hide the constructor
private constructor() {

  // Runs when instance is first read and throws IllegalStateException unless init has already run.
  init {
    check(initialized) { "You must initialize FrescoImageLoader before you can use ZoomableImageView" }
  }

  /**
   * We use dedicated work executor here.
   */
  private val executorSupplier = DefaultExecutorSupplier(Runtime.getRuntime().availableProcessors())

  // Hooks waiting for their key to be written; a hook leaves when its key is written, when its
  // fetch fails, or when it goes stale.
  private val cacheListeners = CopyOnWriteArrayList<CacheHook>()

  // Lazy, so the factory is looked up only after Fresco.initialize has run.
  private val mainFileCache: FileCache by lazy {
    ImagePipelineFactory.getInstance().mainFileCache
  }

  private val mainThreadHandler = Handler(Looper.getMainLooper())

  // Every hook with the event's key is removed and notified, so two pending loads of one image
  // both finish. Then hooks whose data arrived over two seconds ago are dropped: with loadedTime
  // 10_000 and now 12_500, the cutoff is 10_500, so that hook goes. Hooks with a null loadedTime
  // stay.
  private fun onCached(cacheEvent: CacheEvent) {
    cacheListeners.filter { it.cacheKey == cacheEvent.cacheKey }.forEach { hook ->
      cacheListeners.remove(hook)
      hook.onCached(cacheEvent)
    }

    val twoSecondsAgo = System.currentTimeMillis() - 2_000
    // this is needed to not let the list grow indefinitely if not all the events will be handled by library
    cacheListeners.filter { it.loadedTime?.let { it < twoSecondsAgo } ?: false }
        .let { cacheListeners.removeAll(it) }
  }

  /**
   * Fetches the image at [uri] into the disk cache and hands [callback] the cached file on the main
   * thread. An image already in the disk cache is reported at once.
   */
  fun loadImageToCache(uri: Uri, callback: ImageLoaderWithCallback.Callback) {
    // Throws NullPointerException if fromUri returns null.
    val request = ImageRequest.fromUri(uri)!!
    val cacheKey = DefaultCacheKeyFactory.getInstance().getEncodedCacheKey(request, null)
    callback.onStart()
    // On a hit no hook is made; the post keeps onFinish and onLoadedTo on the main thread, in that
    // order.
    if (mainFileCache.hasKey(cacheKey)) {
      mainThreadHandler.post {
        callback.onFinish()
        callback.onLoadedTo(getCacheFile(request, cacheKey))
      }
      return
    }
    // The hook is registered before the fetch starts, so a fast write event still finds it.
    val cacheHook = CacheHook(request, cacheKey, callback)
    cacheListeners.add(cacheHook)
    Fresco.getImagePipeline().fetchEncodedImage(request, null)
        .subscribe(Subscriber(callback, cacheHook, uri), executorSupplier.forBackgroundTasks())
  }

  // The cast assumes a file-backed disk cache; a missing entry falls back to the request's local
  // source file.
  private fun getCacheFile(request: ImageRequest, key: CacheKey): File {
    return if (mainFileCache.hasKey(key) && mainFileCache.getResource(key) != null) {
      (mainFileCache.getResource(key) as FileBinaryResource).file
    } else {
      request.sourceFile
    }
  }

  inner class CacheHook(
      private val request: ImageRequest,
      val cacheKey: CacheKey,
      val callback: ImageLoaderWithCallback.Callback
  ) {
    /**
     * We don't need this hanging around forever
     */
    var loadedTime: Long? = null

    /**
     * An exception in the event becomes onFail; otherwise the file must exist before onLoadedTo.
     */
    fun onCached(cacheEvent: CacheEvent) {
      mainThreadHandler.post {
        callback.onFinish()
        cacheEvent.exception?.let {
          callback.onFail(it)
        } ?: run {
          val file = getCacheFile(request, cacheKey)
          if (file.exists()) {
            callback.onLoadedTo(file)
          } else {
            callback.onFail(FileNotFoundException("No cached image in $file"))
          }
        }
      }
    }
  }

  inner class Subscriber(
      private val callback: ImageLoaderWithCallback.Callback,
      private val cacheHook: CacheHook,
      private val uri: Uri
  ) : BaseDataSubscriber<CloseableReference<PooledByteBuffer>>() {

    override fun onNewResultImpl(dataSource: DataSource<CloseableReference<PooledByteBuffer>>) {
      // remember when the data arrived so that stale hooks can be dropped later
      cacheHook.loadedTime = System.currentTimeMillis()
    }

    /**
     * Removing the hook keeps a later write event from reporting a second outcome; onFail is
     * called only when a failure cause is present.
     */
    override fun onFailureImpl(dataSource: DataSource<CloseableReference<PooledByteBuffer>>) {
      Timber.w("Fail on loading $uri")
      cacheListeners.remove(cacheHook)
      mainThreadHandler.post {
        callback.onFinish()
        dataSource.failureCause?.let {
          callback.onFail(it)
        }
      }
    }

    /**
     * Progress is read on the background thread before posting; updates after the source has
     * finished are skipped.
     */
    override fun onProgressUpdate(dataSource: DataSource<CloseableReference<PooledByteBuffer>>) {
      val abstractDataSource = dataSource as AbstractDataSource<CloseableReference<PooledByteBuffer>>
      if (!abstractDataSource.isFinished) {
        val progress = abstractDataSource.progress
        mainThreadHandler.post {
          callback.onProgress(progress)
        }
      }
    }
  }

  companion object : CacheEventListener by NoOpCacheEventListener.getInstance() {

    val instance: FrescoImageLoader by lazy { FrescoImageLoader() }
    private var initialized = false

    /**
     * The configurator gets the builder after the main disk cache is set, so replacing that cache
     * config drops the listener and no hook completes.
     */
    fun init(context: Context, pipelineConfigurator: (ImagePipelineConfig.Builder) -> ImagePipelineConfig.Builder = { it }): FrescoImageLoader {
      val cacheListener = object : CacheEventListener by NoOpCacheEventListener.getInstance() {
        override fun onWriteSuccess(cacheEvent: CacheEvent) {
          instance.onCached(cacheEvent)
        }

        override fun onWriteException(cacheEvent: CacheEvent) {
          instance.onCached(cacheEvent)
        }
      }

      val config = ImagePipelineConfig.newBuilder(context)
          .setMainDiskCacheConfig(
              DiskCacheConfig.newBuilder(context)
                  .setCacheEventListener(cacheListener)
                  .build()
          ).let(pipelineConfigurator)
          .build()
      Fresco.initialize(context, config)
      // Set only after Fresco.initialize returns, so a failed initialize leaves instance unusable.
      initialized = true
      return instance
    }
  }

}
