package co.ix.chelsea.interactors

import co.ix.chelsea.repository.database.ArticleReadsDao
import io.reactivex.Completable
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

/**
 * Exposes the DAO directly; MarkAsReadAction writes through it.
 */
class ArticleReadsInteractor(
    val articleReadsDao: ArticleReadsDao
) {
    /**
     * Records the article as read by the user off the main thread; a failure is only logged.
     */
    fun markAsRead(contentPath: String, userId: String): Disposable =
        Completable.fromAction(MarkAsReadAction(this, contentPath, userId))
            .subscribeOn(Schedulers.io())
            .subscribe({}, MarkAsReadErrorConsumer)
}
