/*
 * Shuts down user-scoped dependencies in order. It first waits on the user cache and then on the
 * device cache if either is flagged as locked, then shuts down the dispatch manager for the
 * dispatch user id, and finally unregisters the data refresh broadcast receivers.
 */
package bo.app;

import com.appboy.support.AppboyLogger;

public final class UserDependencyShutdownRunnable implements Runnable {
    private final UserDependencyManager userDependencyManager;

    public UserDependencyShutdownRunnable(UserDependencyManager userDependencyManager) {
        this.userDependencyManager = userDependencyManager;
    }

    @Override
    public void run() {
        try {
            synchronized (userDependencyManager.userCache) {
                boolean userCacheLocked;
                // The locked flag is read under the cache's own lock object, while the wait below
                // uses the cache object's monitor, which the outer block holds.
                synchronized (userDependencyManager.userCache.lock) {
                    userCacheLocked = userDependencyManager.userCache.locked;
                }
                if (userCacheLocked) {
                    AppboyLogger.i(UserDependencyManager.TAG, "User cache was locked, waiting.");
                    try {
                        // wait releases the cache monitor; a single notify or an interruption lets
                        // shutdown go on, because no loop re-checks the flag afterwards.
                        userDependencyManager.userCache.wait();
                        AppboyLogger.d(UserDependencyManager.TAG, "User cache notified. Continuing UserDependencyManager shutdown");
                    } catch (InterruptedException e) {
                        // Interruption is ignored; shutdown continues.
                    }
                }
            }
            // The same check and wait are done for the device cache, but only after the user cache
            // step has finished.
            synchronized (userDependencyManager.deviceCache) {
                boolean deviceCacheLocked;
                synchronized (userDependencyManager.deviceCache.lock) {
                    deviceCacheLocked = userDependencyManager.deviceCache.locked;
                }
                if (deviceCacheLocked) {
                    AppboyLogger.i(UserDependencyManager.TAG, "Device cache was locked, waiting.");
                    try {
                        userDependencyManager.deviceCache.wait();
                        AppboyLogger.d(UserDependencyManager.TAG, "Device cache notified. Continuing UserDependencyManager shutdown");
                    } catch (InterruptedException e) {
                        // Interruption is ignored; shutdown continues.
                    }
                }
            }
            // This runs after both cache checks; an exception anywhere in this block skips it and
            // is logged as a warning.
            userDependencyManager.dispatchManager.shutdown(userDependencyManager.dispatchUserId);
        } catch (Exception e) {
            AppboyLogger.w(UserDependencyManager.TAG, "Exception while shutting down dispatch manager. Continuing.", e);
        }
        try {
            // Unregistering has its own try block, so a failure in the dispatch shutdown above
            // does not prevent it.
            userDependencyManager.receiverManager.unregisterReceivers();
        } catch (Exception e) {
            AppboyLogger.w(UserDependencyManager.TAG, "Exception while un-registering data refresh broadcast receivers. Continuing.", e);
        }
    }
}
