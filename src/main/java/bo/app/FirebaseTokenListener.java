/*
 * Receives the result of an asynchronous Firebase Cloud Messaging token fetch and, on success,
 * registers the token for push through the SDK instance bound to the push token manager's context.
 */
package bo.app;

import android.util.Log;

import com.appboy.Appboy;
import com.appboy.support.AppboyLogger;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

public final class FirebaseTokenListener implements OnCompleteListener<String> {
    private final PushTokenManager pushTokenManager;
    public FirebaseTokenListener(PushTokenManager pushTokenManager) {
        this.pushTokenManager = pushTokenManager;
    }

    @Override
    public void onComplete(Task<String> task) {
        // A failed fetch is only logged with its cause; nothing is registered and no retry is made
        // here.
        if (!task.isSuccessful()) {
            Log.w(PushTokenManager.TAG, "Fetching registration token failed using FirebaseMessaging instance with default Firebase installation", task.getException());
            return;
        }
        String token = task.getResult();
        AppboyLogger.v(PushTokenManager.TAG, "Automatically obtained Firebase Cloud Messaging token: " + token);
        Appboy.getInstance(pushTokenManager.context).registerAppboyPushMessages(token);
    }
}
