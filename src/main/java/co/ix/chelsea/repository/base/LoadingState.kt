/*
 * States of a load, as emitted by a paged feed's nextPage stream.
 */
package co.ix.chelsea.repository.base

enum class LoadingState {
    CREATED,
    LOADING,
    LOADED,
    ERROR
}
