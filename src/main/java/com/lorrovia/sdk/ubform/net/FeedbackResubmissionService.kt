/*
 * Resends queued passive-form payloads once the device has network. On creation the service
 * registers a receiver for connectivity changes. When a change reports a connected or connecting
 * network, the receiver reads every row of the queue table and parses each payload. It submits
 * each one through a PassiveFormService built from the shared LorroviaInternal HTTP client,
 * request builder and form configuration, deletes a row only after a success response, and then
 * stops the service. Rows that fail to parse or fail to submit stay in the table for a later
 * connectivity change.
 */
package com.lorrovia.sdk.ubform.net

import android.app.Service
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.ConnectivityManager
import android.os.IBinder
import com.lorrovia.sdk.ubform.LorroviaInternal
import com.lorrovia.sdk.ubform.db.RetryQueueDB
import com.lorrovia.sdk.ubform.response.UbResponse
import com.lorrovia.sdk.ubform.sdk.passiveForm.PassiveFormService
import org.json.JSONException
import java.util.LinkedList

internal class FeedbackResubmissionService : Service() {
    var statusReceiver: BroadcastReceiver? = null

    val actionSubmit = "com.lorrovia.sdk.ubform.net.action.SUBMIT"

    private val lorroviaInternal: LorroviaInternal
        get() = LorroviaInternal.getInstance() as LorroviaInternal

    override fun onBind(intent: Intent): IBinder? = null

    override fun onCreate() {
        super.onCreate()
        statusReceiver = object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                val connectivityManager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
                val ni = connectivityManager.activeNetworkInfo
                // Broadcasts with no network or a disconnected one do nothing, so the service
                // keeps running and waits for the next change.
                if (ni != null && ni.isConnectedOrConnecting) {
                    val db = RetryQueueDB.getInstance(this@FeedbackResubmissionService).readableDatabase
                    val cursor = db.rawQuery("SELECT id, data, retrycount FROM queue", Array(0) { "" })
                    val formDataList = LinkedList<PayloadPassiveForm>()
                    if (cursor.moveToFirst()) {
                        do {
                            try {
                                // A row whose data is not valid JSON is logged and skipped but not
                                // deleted; for example, with three queued rows and one malformed,
                                // two forms are submitted.
                                val data = PayloadPassiveForm.fromJsonString(cursor.getString(1))
                                data.id = cursor.getString(0)
                                formDataList.add(data)
                            } catch (e: JSONException) {
                                e.printStackTrace()
                            }
                        } while (cursor.moveToNext())
                    }
                    cursor?.close()
                    val config = lorroviaInternal.formConfiguration
                    val service = PassiveFormService(lorroviaInternal.httpClient, lorroviaInternal.requestBuilder, config)
                    for (form in formDataList) {
                        // The id copied from column 0 is what the success callback uses to delete
                        // the matching row.
                        service.submitPassiveForm(form) { response ->
                            when (response) {
                                is UbResponse.Success -> {
                                    deleteFromDB(form.id)
                                }
                                is UbResponse.Failure -> {
                                    // the payload stays queued for a later retry
                                }
                            }
                        }
                    }
                    // Reached right after the loop issues the submissions; nothing here waits for
                    // their callbacks.
                    stopSelf()
                }
            }
        }
        registerReceiver(statusReceiver, IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION))
    }

    override fun onDestroy() {
        super.onDestroy()
        unregisterReceiver(statusReceiver)
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        unregisterReceiver(statusReceiver)
        registerReceiver(statusReceiver, IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION))
        return super.onStartCommand(intent, flags, startId)
    }

    private fun deleteFromDB(id: String) {
        RetryQueueDB.getInstance(this@FeedbackResubmissionService)
            .writableDatabase
            .delete("queue", "id = ?", arrayOf(id))
    }
}
