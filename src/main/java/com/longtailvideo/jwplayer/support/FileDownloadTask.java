/*
 * Downloads a URL into a local file on an AsyncTask background thread and reports the outcome as a
 * FetchResult. doInBackground calls download, which opens a connection wrapped by Firebase
 * performance instrumentation and copies the body to filePath in 1 KB chunks only when the status
 * is 200. Other statuses and thrown URL or I/O errors become results carrying distinct codes and
 * localized messages, and the connection and streams are released in a finally block.
 */
package com.longtailvideo.jwplayer.support;

import android.content.Context;
import android.os.AsyncTask;

import com.chelseafc.the5thstand.R;
import com.google.firebase.perf.network.FirebasePerfUrlConnection;
import com.longtailvideo.jwplayer.R$string;
import com.longtailvideo.jwplayer.core.updater.FetchResult;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

public final class FileDownloadTask extends AsyncTask {

    public String url;
    public String filePath;
    public Context context;

    public FileDownloadTask(String url, String filePath, Context context) {
        this.url = url;
        this.filePath = filePath;
        this.context = context;
    }

    @Override
    public final void onPostExecute(Object fetchResult) {
    }

    @Override
    public final Object doInBackground(Object[] params) {
        return download();
    }

    public final FetchResult download() {
        InputStream in = null;
        BufferedOutputStream out = null;
        FetchResult result = null;
        HttpURLConnection connection = null;
        try {
            URL url = new URL(this.url);
            connection = (HttpURLConnection) FirebasePerfUrlConnection.instrument(url.openConnection());
            connection.connect();

            // A status other than 200 yields code 1 with the status code and message formatted
            // into the string resource; the output file is not opened in this branch.
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                result = new FetchResult(1, context.getString(R.string.file_download_invalid_http_response, connection.getResponseCode(), connection.getResponseMessage()));
            } else {

                // download the file
                in = new BufferedInputStream(connection.getInputStream());
                // FileOutputStream replaces any existing file at filePath; a missing directory
                // raises FileNotFoundException, which the IOException handler below catches.
                out = new BufferedOutputStream(new FileOutputStream(filePath));

                byte data[] = new byte[1024];
                int count;
                // read returns -1 at end of stream, ending the loop; each pass writes only count
                // bytes, so a 2500-byte body is written as 1024, 1024 and 452.
                while ((count = in.read(data)) > 0) {
                    out.write(data, 0, count);
                }

                result = new FetchResult(-1, "");

            }
        } catch (MalformedURLException e) {
            // MalformedURLException is a subclass of IOException and is caught first, yet both
            // handlers build the same code-2 result.
            e.printStackTrace();
            result = new FetchResult(2, context.getString(R.string.file_download_error));
        } catch (IOException e) {
            e.printStackTrace();
            result = new FetchResult(2, context.getString(R.string.file_download_error));
        } finally {
            // connection stays null when the URL is malformed or openConnection throws, so
            // disconnect runs only once a connection exists.
            if (connection != null) {
                connection.disconnect();
            }
            R$string.closeQuietly(out, in);
        }
        return result;
    }
}
