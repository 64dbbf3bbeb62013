/*
 * Keeps passive form payloads in a single SQLite table, one row per form id, together with a
 * creation time, a retry count and the JSON data. A process-wide instance comes from getInstance,
 * and add replaces any existing row for the same id before inserting the new one.
 */
package com.lorrovia.sdk.ubform.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.lorrovia.sdk.ubform.net.PayloadPassiveForm;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;
import java.util.TimeZone;

import org.json.JSONException;

/**
 * Manages a queue of forms.
 */
public class RetryQueueDB extends SQLiteOpenHelper {

    /**
     * Shared by getInstance, which assigns it only inside the synchronized method.
     */
    public static RetryQueueDB sInstance;

    public RetryQueueDB(Context context) {

        // Opens or creates the database file ub_queue.db at schema version 1.
        super(context, "ub_queue.db", null, 1);
    }

    public static synchronized RetryQueueDB getInstance(Context context) {

        if (sInstance == null) {
            // Uses the application context so the first caller's Activity is not held for the life
            // of the process.
            sInstance = new RetryQueueDB(context.getApplicationContext());
        }

        return sInstance;
    }

    @Override
    public void onCreate(SQLiteDatabase sqLiteDatabase) {

        // The id column has no key or uniqueness rule, so add deletes by id first to keep one row
        // per form.
        sqLiteDatabase.execSQL("CREATE TABLE queue (id VARCHAR(255), created DATETIME, last_try DATETIME, retrycount INT, data TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, int i, int i1) {

    }

    public void add(PayloadPassiveForm form) throws JSONException {

        SQLiteDatabase db = getWritableDatabase();

        String formId = form.id;

        // Delete if already exists
        db.delete("queue", "id = ?", new String[]{formId});

        ContentValues values = new ContentValues();
        values.put("id", formId);

        // Formats the current instant as UTC text in yyyy-MM-dd HH:mm:ss with English digits, so
        // stored times compare as strings whatever the device's zone or locale.
        Calendar calendar = Calendar.getInstance();
        DateFormat output = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", new Locale("en"));
        output.setCalendar(calendar);
        output.setTimeZone(TimeZone.getTimeZone("UTC"));

        values.put("created", output.format(calendar.getTime()));
        // A new or replaced entry starts at count 1, and last_try is not set, so it is stored as
        // NULL.
        values.put("retrycount", 1);

        // If toJsonString throws a JSONException, it propagates after the old row has already been
        // deleted.
        values.put("data", form.toJsonString());

        db.insert("queue", null, values);
    }
}
