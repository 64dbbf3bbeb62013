/*
 * Inserts one ArticleRead row for the given content path and user through the interactor's DAO;
 * ArticleReadsInteractor runs it on the io scheduler.
 */
package co.ix.chelsea.interactors

import co.ix.chelsea.repository.database.ArticleRead

import io.reactivex.functions.Action

class MarkAsReadAction(
    private val interactor: ArticleReadsInteractor,
    private val contentPath: String,
    private val userId: String
) : Action {
    override fun run() {
        interactor.articleReadsDao.insert(
            ArticleRead(
                contentPath = contentPath,
                userId = userId
            )
        )
    }
}
