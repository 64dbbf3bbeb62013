/*
 * Tests CachedFeed: a fetched value is reused until it expires, and a failed refresh still reports
 * the last value alongside the error unless the feed ignores its cache.
 */
package co.ix.chelsea.repository.base

import io.reactivex.Single
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import java.io.IOException

class CachedFeedTest {

    @Test
    fun servesCachedValueUntilItExpiresThenFetchesAgain() {
        var calls = 0
        val fresh = CachedFeed(Single.fromCallable { ++calls })
        assertEquals(1, fresh.get().blockingGet())
        assertEquals(1, fresh.get().blockingGet())
        assertEquals(1, calls)

        // With zero expiry each get fetches again, so two more gets raise calls from 1 to 3.
        val expiring = CachedFeed(Single.fromCallable { ++calls }, expireAfterMillis = 0)
        expiring.get().blockingGet()
        expiring.get().blockingGet()
        assertEquals(3, calls)
    }

    @Test
    fun failedRefreshKeepsTheLastValueUnlessCacheIsIgnored() {
        var fail = false
        val request = Single.fromCallable { if (fail) throw IOException("down") else "news" }
        val feed = CachedFeed(request)
        val ignoring = CachedFeed(request, ignoreCache = true)
        feed.get().blockingGet()
        ignoring.get().blockingGet()
        fail = true

        // Subscribing before refresh captures the states that the failed fetch emits.
        val kept = feed.observe().test()
        val dropped = ignoring.observe().test()
        feed.refresh()
        ignoring.refresh()

        val last = kept.values().last()
        assertEquals("news", last.data)
        assertEquals("down", last.error?.message)
        assertNull(dropped.values().last().data)
    }
}
