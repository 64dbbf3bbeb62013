// Stand-in for the Cast framework (see CastContext): a provider of sessions beyond the cast ones; the app adds none.
package com.google.android.gms.cast.framework;

public abstract class SessionProvider {
}
