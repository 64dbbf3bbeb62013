package co.ix.chelsea.auth.gigya

/**
 * Declares no members and takes no constructor parameters.
 */
class AuthModule
