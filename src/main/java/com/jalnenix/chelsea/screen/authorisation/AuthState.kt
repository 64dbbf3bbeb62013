/*
 * Lists the auth flow's states: login, registration, continued registration by email or social,
 * and account linking.
 */
package com.jalnenix.chelsea.screen.authorisation

enum class AuthState {
    LOGIN,
    REGISTRATION,
    CONTINUE_REGISTRATION_EMAIL,
    CONTINUE_REGISTRATION_SOCIAL,
    LINK_ACCOUNT
}
