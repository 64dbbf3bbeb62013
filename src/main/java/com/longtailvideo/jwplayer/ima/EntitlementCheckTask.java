/*
 * Asks a remote entitlements endpoint, off the main thread, whether ads may play for a token, then
 * writes the answer into the player core. doInBackground puts the token into a URL template,
 * fetches a JSON body and reads its canPlayAds flag. onPostExecute records that the check finished
 * and turns ads off only when the flag is false. Every failure path yields true, so ads stay on
 * unless the server says otherwise.
 */
package com.longtailvideo.jwplayer.ima;

import android.os.AsyncTask;

import com.google.firebase.perf.network.FirebasePerfUrlConnection;
import com.longtailvideo.jwplayer.R$string;
import com.longtailvideo.jwplayer.core.CoreContext;

import java.io.BufferedReader;
import java.io.Closeable;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONException;
import org.json.JSONObject;

public final class EntitlementCheckTask extends AsyncTask<Void, Void, Boolean> {
    public Callback callback;
    public String token;

    public EntitlementCheckTask(Callback callback, String token) {
        this.callback = callback;
        this.token = token;
    }

    @Override
    public final Boolean doInBackground(Void... voids) {
        String url = "https://entitlements.vendor.example/#TOKEN#.json".replace("#TOKEN#", this.token);
        HttpURLConnection connection = null;
        BufferedReader reader = null;

        try {
            // create the HttpURLConnection
            connection = (HttpURLConnection) FirebasePerfUrlConnection.instrument(new URL(url).openConnection());
            // Connect and read each get one second, so a slow server ends in an IOException and
            // the default true.
            connection.setConnectTimeout(1000);
            connection.setReadTimeout(1000);

            if (connection.getResponseCode() == 200) {
                // Start and read our input stream
                reader = new BufferedReader(
                        new InputStreamReader(connection.getInputStream(), "UTF-8"));
                String line;
                StringBuilder result = new StringBuilder();
                while ((line = reader.readLine()) != null) {
                    result.append(line);
                }

                JSONObject json = new JSONObject(result.toString());
                // A body without a boolean canPlayAds throws JSONException, which is caught below,
                // so the task also returns true.
                return json.getBoolean("canPlayAds");
            } else {
                return true;
            }
        } catch (JSONException | IOException e) {
            e.printStackTrace();
        } finally {
            // close the reader quietly, whatever the outcome
            R$string.closeQuietly(new Closeable[]{reader});
        }
        return true;
    }

    @Override
    public final void onPostExecute(Boolean result) {
        if (!isCancelled()) {
            boolean canPlayAds = result;
            // The callback must be a CoreContext or this cast throws.
            CoreContext core = (CoreContext) callback;
            core.entitlementsChecked = true;
            core.canPlayAds = canPlayAds;
            if (!canPlayAds) {
                core.disableAds();
            }
        }
    }

    /**
     * Entitlements Check Task Callback
     */
    public interface Callback {
    }
}
