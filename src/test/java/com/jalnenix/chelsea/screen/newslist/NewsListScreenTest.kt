package com.jalnenix.chelsea.screen.newslist

import com.jalnenix.chelsea.Start
import com.jalnenix.chelsea.screen.article.ArticleScreenFragment
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class NewsListScreenTest {

    /** A match's news list lists its news, and a news card opens its article: its synopsis (sent in Base64) and its body. */
    @Test
    fun matchNewsListOpensAnArticle() {
        val start = Start().launch("cfcapp://news-list?matchId=9")
        assertTrue(start.screen is NewsListScreenFragment)
        assertTrue(start.text().contains("Team news for Saturday"))
        start.click("Blues win at home")
        assertTrue(start.screen is ArticleScreenFragment)
        val text = start.text()
        assertTrue(text, text.contains("A late goal settles it.") && text.contains("The second half turned the game"))
        start.stop()
    }
}
