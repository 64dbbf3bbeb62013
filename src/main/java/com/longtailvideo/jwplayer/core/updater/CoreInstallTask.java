/*
 * Installs the bundled player core from app assets into a jw_core folder on a background thread,
 * then either starts a manifest check or reports failure. doInBackground first removes leftover
 * temporary folders. It then compares the version stored in the jw-prefs preferences with the
 * wanted one. When they differ or jw_core is absent, it copies both asset trees into a fresh
 * temporary folder, moves that folder into place and records the version. onPostExecute runs on
 * the main thread and works through the CoreManager behind the listener: success starts a
 * ManifestUpdateTask, and any other code goes to the error bridges and result listeners.
 */
package com.longtailvideo.jwplayer.core.updater;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.chelseafc.the5thstand.R;
import com.longtailvideo.jwplayer.R$string;
import com.longtailvideo.jwplayer.PlayerConstants;
import com.longtailvideo.jwplayer.core.javascript.ErrorBridge;

import java.io.File;
import java.io.IOException;
import java.lang.ref.WeakReference;

public final class CoreInstallTask extends AsyncTask<Void, Void, FetchResult> {

    public final Context context;
    public final Listener listener;
    public final String sourceVersion;
    public final String targetDir;
    /**
     * Bit 1 is set only when files were copied; the value is handed to the manifest task as its
     * update flag.
     */
    public byte willUpdate = 0;

    public CoreInstallTask(Context context, String coreCacheDir, String coreSourceVersion, Listener listener) {
        this.context = context;
        this.targetDir = coreCacheDir;
        this.sourceVersion = coreSourceVersion;
        this.listener = listener;
    }

    @Override
    public final FetchResult doInBackground(Void... params) {
        // File structure
        File tmpDataDir;
        final String targetDataPath;
        final String tmpDataDirPath;
        boolean copyNeeded;

        // Deletes jw_tmp_ folders left by an earlier run that stopped before its move; this runs
        // before the new temporary folder exists, so it cannot remove the current one.
        final File dataDir = new File(targetDir);
        if (dataDir.exists()) {
            final File[] files = dataDir.listFiles();

            for (File file : files) {
                if (file.isDirectory() && file.getName().startsWith("jw_tmp_")) {
                    R$string.deleteRecursive(file);
                }
            }
        }

        // Target directory and object that will hold temporary output
        targetDataPath = targetDir + "/jw_core";

        // Check if we actually need to copy the files
        SharedPreferences versionPrefs = context.getSharedPreferences("jw-prefs", Context.MODE_PRIVATE);
        String desiredVersion = sourceVersion;
        String currentVersion = versionPrefs.getString("version", "");
        tmpDataDir = new File(targetDataPath);
        Integer versionCode = PlayerConstants.versionCode;
        // A first run reads the default empty version, so the copy happens; with jw_core present
        // and a matching stored version nothing is copied and the task goes straight to the
        // success result.
        copyNeeded = !tmpDataDir.exists() || !TextUtils.equals(desiredVersion, currentVersion);
        if (copyNeeded) {
            willUpdate |= 1; // (true)

            // Camp in a temporary directory until we've finished copying files
            tmpDataDirPath = targetDir + "/jw_tmp_" + System.currentTimeMillis();
            tmpDataDir = new File(tmpDataDirPath);

            boolean dirCreated = tmpDataDir.mkdirs();
            if (!dirCreated) {
                // Codes mark where it failed: 3 when the folder cannot be created, 5 when copying
                // fails, 4 when the move fails; all three carry the same user message.
                return new FetchResult(3, context.getString(R.string.first_run_file_copy_error));
            }

            // Copy assets to temporary directory
            String[] pathsToLoad = new String[]{"com/longtailvideo/android", "com/longtailvideo/player"};
            for (String pathToLoad : pathsToLoad) {
                boolean copySuccess = true; // Will be set to `false` if there is a failure (unsurprisingly)
                try {
                    R$string.copyAssets(context, pathToLoad, "", tmpDataDirPath);
                } catch (IOException e) {
                    e.printStackTrace();
                    copySuccess = false;
                }

                // A failed tree discards the partial temporary folder, so no half-copied core is
                // left behind.
                if (!copySuccess) {
                    R$string.deleteRecursive(tmpDataDir);
                    return new FetchResult(5, context.getString(R.string.first_run_file_copy_error));
                }
            }

            // Whew. Everything completed properly.
            // Copy temporary library over to target directory
            boolean moveSuccess = R$string.moveDirectory(tmpDataDirPath, targetDataPath);
            if (!moveSuccess) {
                R$string.deleteRecursive(tmpDataDir);
                return new FetchResult(4, context.getString(R.string.first_run_file_copy_error));
            }

            // Once you're successfully moved files over, update shared prefs with version.
            context.getSharedPreferences("jw-prefs", Context.MODE_PRIVATE).edit().putString("version", sourceVersion).apply();
        }

        // -1 means success, including the case where no copy was needed.
        return new FetchResult(-1, "");
    }

    @Override
    public final void onPostExecute(FetchResult data) {
        // A cancelled task neither starts the manifest check nor reports errors.
        if (!isCancelled()) {
            if (data.code == -1) {
                // Core files are in place, check the remote manifest next
                CoreManager manager = (CoreManager) listener;
                // The manager's SDK version replaces the #SDK_VERSION# placeholder in the manifest
                // path.
                String manifestUrl = "https://ssl.p.jwpcdn.com/android/#SDK_VERSION#/manifest"
                        .replace("#SDK_VERSION#", manager.sdkVersion);
                String coreDir = manager.cacheDir + "/jw_core";
                (manager.installTask = new ManifestUpdateTask(manager.context, manifestUrl, coreDir, manager, willUpdate)).execute();
                return;
            }
            // On failure each live error bridge receives the message, with cleared references
            // skipped; then the result listeners get the full result and the manager drops its
            // reference to this task.
            CoreManager manager = (CoreManager) listener;
            for (WeakReference<ErrorBridge> reference : manager.eventListeners) {
                ErrorBridge bridge = reference.get();
                if (bridge != null) {
                    bridge.reportError(data.message);
                }
            }
            manager.notifyResult(data);
            manager.updateTask = null;
        }
    }

    public interface Listener {
    }
}
