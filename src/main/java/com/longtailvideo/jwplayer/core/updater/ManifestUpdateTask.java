/*
 * Refreshes a local cache of player core files from a remote manifest and then rebuilds the player
 * page in each registered core's WebView. doInBackground runs only when more than 24 hours have
 * passed since the last recorded successful fetch. It then stages a complete new file set in a
 * temporary sibling directory, copying files that match the cached manifest and downloading the
 * rest, and moves it over the cache directory. Any failure deletes the staging directory and
 * returns the cached file names together with an error. onPostExecute, on the main thread, reports
 * errors, then injects scripts, stylesheets, the license key and analytics values into each core's
 * container HTML, loads it, and notifies update listeners with the flags. The host must be a
 * CoreUpdateManager.
 */
package com.longtailvideo.jwplayer.core.updater;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;

import com.chelseafc.the5thstand.R;
import com.longtailvideo.jwplayer.R$string;
import com.longtailvideo.jwplayer.core.CoreContext;
import com.longtailvideo.jwplayer.core.api.callbacks.UpdateErrorListener;
import com.longtailvideo.jwplayer.support.FileDownloadTask;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public final class ManifestUpdateTask extends AsyncTask<Void, Void, ManifestUpdateTask.UpdateResult> {
    public Context context;
    public String manifestName;
    public String cacheDir;
    public ManifestHost host;
    /**
     * Bit set passed to update listeners: bit 2 is set when a refresh was attempted, bit 4 when at
     * least one file needed downloading.
     */
    public byte flags;

    public ManifestUpdateTask(Context context, String manifestName, String cacheDir, ManifestHost host, byte flags) {
        this.context = context;
        this.manifestName = manifestName;
        this.cacheDir = cacheDir;
        this.host = host;
        this.flags = flags;
    }

    @Override
    public final UpdateResult doInBackground(Void... params) {

        long currentTimeMillis = System.currentTimeMillis();
        // Defaults to 0, so on the first run the manifest always counts as expired.
        long lastFetch = context.getSharedPreferences("jw-prefs", Context.MODE_PRIVATE).getLong("lastManifestFetch", 0);
        String manifestFileName = getFileName(manifestName);
        // Cached manifest entries with blank and comment lines removed; they are compared with the
        // new manifest as whole strings, not by file name.
        List<String> cachedManifest = removeComments(R$string.readLines(new File(cacheDir + "/" + manifestFileName)));
        // 24 * 3600 * 1000 = 86,400,000 ms, which fits in int arithmetic; a fetch 90,000,000 ms
        // ago is expired, one 80,000,000 ms ago is not.
        boolean manifestExpired = currentTimeMillis - lastFetch > 24 * 3600 * 1000;
        if (manifestExpired) {
            // Set before any work, so listeners see it even when the refresh then fails.
            flags |= 2;
            // The timestamp suffix gives each run a fresh staging directory next to the cache
            // directory.
            String tempDirName = new File(cacheDir).getParentFile().getAbsolutePath() + "/jw_tmp_" + System.currentTimeMillis();
            File tempDir = new File(tempDirName);
            File tempDirCSs = new File(tempDirName + "/css");
            // mkdirs returns false if the directory already exists or cannot be created; either
            // case gives error code 3 and keeps the cached files.
            if (tempDir.mkdirs() && tempDirCSs.mkdirs()) {
                //download the manifest
                FetchResult manifestResult = new FileDownloadTask(manifestName, tempDirName + "/" + manifestFileName, context).download();
                // a code of -1 means the download succeeded
                if (manifestResult.code != -1) {
                    // On a failed manifest download, the staging directory is discarded and the
                    // downloader's FetchResult is passed on with the cached names.
                    R$string.deleteDirectory(tempDir);
                    return new UpdateResult(fileNames(cachedManifest), manifestResult);
                }
                final List<String> newManifest = removeComments(R$string.readLines(new File(tempDirName + "/" + manifestFileName)));
                final List<String> localFiles = new ArrayList<>();
                final List<String> fetchFiles = new ArrayList<>();
                // An entry counts as local only if the identical line was in the cached manifest,
                // so a changed path or URL is downloaded again even when its file name is
                // unchanged.
                for (String manifestFile : newManifest) {
                    if (cachedManifest.contains(manifestFile)) {
                        localFiles.add(manifestFile);
                    } else {
                        fetchFiles.add(manifestFile);
                    }
                }

                for (String fileUrl : localFiles) {
                    String fn = getFileName(fileUrl);
                    // Stylesheets live in a css subdirectory in both trees: a/b/skin.css maps to
                    // css/skin.css, a/b/player.js to player.js.
                    String fileInPath = cacheDir + "/" + (fn.endsWith(".css") ? "css/" + fn : fn);
                    String fileOutPath = tempDirName + "/" + (fn.endsWith(".css") ? "css/" + fn : fn);
                    BufferedInputStream input = null;
                    BufferedOutputStream output = null;
                    try {
                        input = new BufferedInputStream(new FileInputStream(new File(fileInPath)));
                        output = new BufferedOutputStream(new FileOutputStream(new File(fileOutPath)));
                        byte data[] = new byte[1024];
                        int count;
                        // read returns -1 at end of stream, which ends the loop; 0 cannot occur
                        // with this non-empty buffer.
                        while ((count = input.read(data)) > 0) {
                            output.write(data, 0, count);
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                        // A single failed copy abandons the whole update with code 4, so the cache
                        // is never left half replaced.
                        R$string.deleteDirectory(tempDir);
                        FetchResult error = new FetchResult(4, context.getString(R.string.core_update_fs_error));
                        return new UpdateResult(fileNames(cachedManifest), error);
                    } finally {
                        // Both streams are closed after each file, on success and on failure
                        // alike.
                        R$string.closeQuietly(input, output);
                    }

                }

                if (fetchFiles.size() > 0) {
                    flags |= 4;
                }
                // Downloads run one after another on this background thread; the first failure
                // discards everything staged so far, including copied files.
                for (String fileUrl : fetchFiles) {
                    String fn = getFileName(fileUrl);
                    String filePath = tempDirName + "/" + (fn.endsWith(".css") ? "css/" + fn : fn);
                    FileDownloadTask downloader = new FileDownloadTask(fileUrl, filePath, context);
                    FetchResult fr = downloader.download();
                    if (fr.code != -1) {
                        R$string.deleteDirectory(tempDir);
                        return new UpdateResult(fileNames(cachedManifest), fr);
                    }

                }
                // The cache directory is replaced only after every listed file is present in
                // staging.
                if (!R$string.moveDirectory(tempDirName, cacheDir)) {
                    R$string.deleteDirectory(tempDir);
                    FetchResult error = new FetchResult(4, context.getString(R.string.core_update_fs_error));
                    return new UpdateResult(fileNames(cachedManifest), error);
                }
                // Recorded only after a successful move, with this run's start time, so a failed
                // attempt is retried on the next run.
                context.getSharedPreferences("jw-prefs",
                        Context.MODE_PRIVATE).edit().putLong("lastManifestFetch", currentTimeMillis).apply();
                return new UpdateResult(fileNames(newManifest));

            } else {
                return new UpdateResult(fileNames(cachedManifest), new FetchResult(3, context.getString(R.string.core_update_fs_error)));
            }
        } else {
            // Within the 24-hour window nothing is fetched; the cached names are returned with no
            // error and flags unchanged.
            return new UpdateResult(fileNames(cachedManifest));
        }
    }

    /**
     * Returns the text after the last slash, or the whole string when there is none (lastIndexOf
     * gives -1, so the substring starts at 0): "a/b/c.js" gives "c.js".
     */
    public static String getFileName(String wholeFilePath) {
        return wholeFilePath.substring(wholeFilePath.lastIndexOf("/") + 1);
    }

    public static List<String> fileNames(List<String> fullFilePaths) {
        List<String> fileNames = new ArrayList<>();
        for (String filePath : fullFilePaths) {
            fileNames.add(getFileName(filePath));
        }
        return fileNames;
    }
    /**
     * Drops empty lines and lines starting with #; lines with leading spaces are kept unchanged.
     */
    public static List<String> removeComments(List<String> manifest) {
        List<String> pruned = new ArrayList<>();
        for (String s : manifest) {
            if (!s.isEmpty() && !s.startsWith("#")) {
                pruned.add(s);
            }
        }
        return pruned;
    }

    @Override
    public final void onPostExecute(UpdateResult updateResult) {
        // A cancelled task returns before any listener, manager or WebView is touched.
        if (isCancelled()) {
            return;
        }
        FetchResult error = updateResult.error;
        if (error != null) {
            CoreUpdateManager manager = (CoreUpdateManager) host;
            for (WeakReference<UpdateErrorListener> reference : manager.errorListeners) {
                UpdateErrorListener listener = reference.get();
                if (listener != null) {
                    listener.onUpdateError(error.message);
                }
            }
            // Error listeners receive only the message; the manager receives the whole
            // FetchResult.
            manager.onUpdateFailed(error);
            manager.currentTask = null;
        }
        List<String> files = updateResult.files;
        // Every result built in doInBackground carries a file list, so this block also runs after
        // an error and rebuilds pages from the cached files.
        if (files != null) {
            byte updateFlags = flags;
            CoreUpdateManager manager = (CoreUpdateManager) host;
            for (WeakReference<CoreContext> reference : manager.cores) {
                CoreContext core = reference.get();
                // Cores are held weakly; one that has been garbage-collected is skipped.
                if (core == null) {
                    continue;
                }
                String coreDir = core.context.getFilesDir().getAbsolutePath() + "/jwplayer/jw_core";
                // Relative script and stylesheet paths in the page resolve against this base URL,
                // which ends in the core directory.
                String baseUrl = "https://intercept.jw/" + coreDir + "/";
                Context coreAppContext = core.context;
                String licenseKey;
                try {
                    // The license key comes from the application meta-data first, then from the
                    // jw-license preference, and otherwise is empty.
                    Bundle metaData = coreAppContext.getPackageManager()
                            .getApplicationInfo(coreAppContext.getPackageName(), PackageManager.GET_META_DATA).metaData;
                    if (metaData != null) {
                        licenseKey = metaData.getString("JW_LICENSE_KEY");
                    } else {
                        licenseKey = "";
                    }
                } catch (PackageManager.NameNotFoundException e) {
                    Log.e("", "Failed to load meta-data, NameNotFound: " + e.getMessage());
                    licenseKey = "";
                }
                if (TextUtils.isEmpty(licenseKey)) {
                    licenseKey = coreAppContext.getSharedPreferences("jw-prefs", Context.MODE_PRIVATE).getString("jw-license", "");
                }
                // Covers a null value returned by getString.
                if (TextUtils.isEmpty(licenseKey)) {
                    licenseKey = "";
                }
                int sdkInt = Build.VERSION.SDK_INT;
                String html = R$string.readFile(new File(coreDir + "/jwplayer_container.html"));
                List<String> scripts = new ArrayList<>();
                scripts.add("mobile_workarounds.js");
                scripts.add("jwplayer.js");
                scripts.add("jwplayer.compatibility.js");
                scripts.add("controlbar.js");
                scripts.add("html5_provider_mobile.js");
                scripts.add("native-intersection-observer.js");
                scripts.add("native-playlistItem-callback.js");
                // Below API 21 the polyfill is inlined first; each replace puts its text just
                // before </head>, so tags appear in the order they are added.
                if (sdkInt < 21) {
                    html = html.replace("</head>",
                            "<script>" + R$string.readFile(new File(coreDir + "/polyfills.parseFromString.js")) + "</script></head>");
                }
                // Script tags follow manifest order and are emitted only for the listed script
                // names and for .css files, but every file's path is added to allowedFiles.
                for (String file : files) {
                    if (scripts.contains(file)) {
                        html = html.replace("</head>",
                                "<script type=\"text/javascript\" src=\"" + file + "\"></script></head>");
                    } else if (file.endsWith(".css")) {
                        html = html.replace("</head>",
                                "<link rel=\"stylesheet\" type=\"text/css\" href=\"css/" + file + "\" /></head>");
                    }
                    core.resourceInterceptor.allowedFiles.add(coreDir + "/" + (file.endsWith(".css") ? "css/" + file : file));
                }
                StringBuilder keyScript = new StringBuilder("<script>jwplayer.key='");
                String decodedKey;
                try {
                    byte[] decrypted = R$string.decrypt(Base64.decode(licenseKey, Base64.NO_WRAP), "");
                    if (decrypted != null) {
                        decodedKey = new String(decrypted, "UTF-8").replaceAll("", "");
                    } else {
                        decodedKey = null;
                    }
                } catch (UnsupportedEncodingException e) {
                    decodedKey = null;
                }
                // XXTEA-style encryption of the decoded key before it is handed to the page
                byte[] encrypted;
                try {
                    encrypted = decodedKey.getBytes("UTF-8");
                    byte[] keyBytes = "".getBytes("UTF-8");
                    if (encrypted.length != 0) {
                        int[] data = R$string.toIntArray(encrypted);
                        int[] key = R$string.toIntArray(R$string.normalizeKey(keyBytes));
                        if (data.length != 0) {
                            // A one-word input is padded with a zero word, giving the loop at
                            // least two words.
                            if (data.length <= 1) {
                                data = new int[]{data[0], 0};
                            }
                            int length = data.length;
                            int last = data[length - 1];
                            // The round count shrinks as the data grows: 2 words give 52 / 2 + 6 =
                            // 32 rounds, 10 words give 11.
                            int rounds = 52 / length + 6;
                            int sum = 0;
                            while (rounds-- > 0) {
                                sum += 0x9E3779B9;
                                int keySelector = sum >>> 2 & 3;
                                for (int index = 0; index < length; index++) {
                                    int next = data[(index + 1) % length];
                                    last = data[index] + R$string.xxteaMx(sum, next, last, index, keySelector, key);
                                    data[index] = last;
                                }
                            }
                        }
                        encrypted = R$string.toByteArray(data);
                    }
                } catch (UnsupportedEncodingException e) {
                    encrypted = null;
                }
                // If encryption produced null, StringBuilder.append writes the text null into the
                // key script; after the key come analytics values, the pings script and the style
                // rule.
                String page = html.replace("</head>",
                        keyScript.append(encrypted == null ? null : Base64.encodeToString(encrypted, Base64.NO_WRAP))
                                .append("';</script></head>").toString())
                        .replace("</head>",
                                "<script>analyticsValues=" + core.analyticsValues.toJson().toString() + ";</script></head>")
                        .replace("</head>",
                                "<script type=\"text/javascript\" src=\"jw_pings.js\"></script></head>")
                        .replace("</head>",
                                "<style> .force-controls-off {display: none !important;} </style></head>");
                // The page is loaded with about:blank as its history URL.
                core.webView.loadDataWithBaseURL(baseUrl, page, "text/html", "UTF-8", "about:blank");
            }
            // Update listeners are called after every core has reloaded, with the flags captured
            // before the loop.
            for (WeakReference<CoreUpdateManager.UpdateListener> reference : manager.updateListeners) {
                CoreUpdateManager.UpdateListener listener = reference.get();
                if (listener != null) {
                    listener.onUpdated(updateFlags);
                }
            }
            manager.currentTask = null;
        }
    }

    /**
     * A null error marks success; the one-argument constructor leaves it null.
     */
    public final class UpdateResult {
        public FetchResult error;
        public List<String> files;

        public UpdateResult(List<String> files) {
            this.files = files;
        }

        public UpdateResult(List<String> files, FetchResult error) {
            this.files = files;
            this.error = error;
        }
    }

    public interface ManifestHost {}
}
