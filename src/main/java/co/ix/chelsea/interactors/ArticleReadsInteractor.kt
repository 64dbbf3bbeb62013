package co.ix.chelsea.interactors

import co.ix.chelsea.repository.database.ArticleReadsDao

/**
 * Exposes the DAO directly; MarkAsReadAction writes through it.
 */
class ArticleReadsInteractor(
    val articleReadsDao: ArticleReadsDao
)
