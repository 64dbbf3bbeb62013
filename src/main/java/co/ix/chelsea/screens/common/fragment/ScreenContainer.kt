/*
 * Enumerates two screen container kinds, MENU and MODAL.
 */
package co.ix.chelsea.screens.common.fragment

enum class ScreenContainer {

    MENU,
    MODAL

}
