/*
 * Runs when the SDK reports whether an instrumentation feature is enabled, with the id choosing
 * which feature. For id 0 it installs a crash handler as the default uncaught-exception handler,
 * wrapping the previous one. If CrashShield is on, it also turns on exception analysis, uploads
 * saved analysis reports in one batch of POSTs, and enables crash shielding. For id 1 it collects
 * saved error reports, sorts them, and sends the first 1000 in a single call. Uploads happen only
 * when automatic app-event logging is on and data processing is not restricted. A false result
 * does nothing.
 */
package unnamed

import android.util.Log
import com.facebook.FacebookSdk
import com.facebook.GraphRequest
import com.facebook.GraphRequestBatch
import com.facebook.UserSettingsManager
import com.facebook.internal.FeatureManager
import com.facebook.internal.Utility
import com.facebook.internal.Validate
import com.facebook.internal.instrument.`ExceptionAnalyzer$sendExceptionAnalysisReports$request$1`
import com.facebook.internal.instrument.ExceptionAnalyzer
import com.facebook.internal.instrument.InstrumentData
import com.facebook.internal.instrument.InstrumentUtility
import com.facebook.internal.instrument.`InstrumentUtility$listExceptionAnalysisReportFiles$reports$1`
import com.facebook.internal.instrument.crashreport.CrashHandler
import com.facebook.internal.instrument.crashshield.CrashShieldHandler
import com.facebook.internal.instrument.errorreport.ErrorReportData
import com.facebook.internal.instrument.errorreport.`ErrorReportHandler$listErrorReportFiles$1`
import com.facebook.internal.instrument.errorreport.`ErrorReportHandler$sendErrorReports$1`
import com.facebook.internal.instrument.errorreport.`ErrorReportHandler$sendErrorReports$2`
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import java.io.File

class InstrumentFeatureCallback(
	private val id: Int
) : FeatureManager.Callback {
	override fun onCompleted(enabled: Boolean) {
		when (id){
			0 -> {
				if (enabled) {
					// Locking on the companion makes the check-then-install below atomic, so two
					// id-0 callbacks cannot both see a null instance and install two handlers.
					synchronized(CrashHandler.Companion) {
						if (UserSettingsManager.getAutoLogAppEventsEnabled()) {
							// Pending crash reports are sent before the handler check, and only
							// when auto-logging is enabled.
							CrashHandler.sendExceptionReports()
						}
						// A repeated enable keeps the existing handler and only logs a warning.
						if (CrashHandler.instance != null) {
							Log.w(CrashHandler.TAG, "Already enabled!")
						} else {
							// The current default handler is captured and passed to the new
							// CrashHandler, which then becomes the default for every thread.
							val previousHandler = Thread.getDefaultUncaughtExceptionHandler()
							CrashHandler.instance = CrashHandler(previousHandler)
							Thread.setDefaultUncaughtExceptionHandler(CrashHandler.instance)
						}
					}
					if (FeatureManager.isEnabled(FeatureManager.Feature.CrashShield)) {
						ExceptionAnalyzer.enabled = true
						if (UserSettingsManager.getAutoLogAppEventsEnabled() && !Utility.isDataProcessingRestricted()) {
							// A missing report directory yields an empty array, so no requests are
							// built and no batch is sent.
							val possibleReports = InstrumentUtility.getInstrumentReportDir()?.listFiles(`InstrumentUtility$listExceptionAnalysisReportFiles$reports$1`.INSTANCE)
								?: emptyArray<File>()
							val validReports = ArrayList<GraphRequest>()
							for (report in possibleReports) {
								val instrumentData = InstrumentData(report)
								// Report files that fail the validity check are skipped.
								if (instrumentData.isValid()) {
									val reportParams = JSONObject()
									// If building the parameters throws a JSONException, only that
									// report is dropped and the rest are still sent.
									try {
										reportParams.put("crash_shield", instrumentData.toString())
										Validate.sdkInitialized()
										// The request has no access token. Its graph path is the
										// application id followed by "/instruments", e.g.
										// "123/instruments".
										val graphRequest = GraphRequest.newPostRequest(null, String.format("%s/instruments", FacebookSdk.applicationId), reportParams, `ExceptionAnalyzer$sendExceptionAnalysisReports$request$1`(instrumentData))
										validReports.add(graphRequest)
									} catch (ignore: JSONException) {
									}
								}
							}
							// An empty list produces no network call at all.
							if (validReports.isNotEmpty()) {
								GraphRequestBatch(validReports).executeAsync()
							}
						}
						// Crash shielding is enabled even when the uploads above were skipped.
						CrashShieldHandler.enabled = true
					}
					// queried only, the result is not used
					FeatureManager.isEnabled(FeatureManager.Feature.ThreadCheck)
				}
			}
			1 -> {
				if (enabled) {
					if (UserSettingsManager.getAutoLogAppEventsEnabled() && !Utility.isDataProcessingRestricted()) {
						val possibleReports = InstrumentUtility.getInstrumentReportDir()?.listFiles(`ErrorReportHandler$listErrorReportFiles$1`.INSTANCE)
							?: emptyArray<File>()
						val validReports = ArrayList<ErrorReportData>()
						for (report in possibleReports) {
							val errorReportData = ErrorReportData(report)
							// Reports with no message or no timestamp are discarded.
							if (errorReportData.errorMessage != null && errorReportData.timestamp != null) {
								validReports.add(errorReportData)
							}
						}
						validReports.sortWith(`ErrorReportHandler$sendErrorReports$1`.INSTANCE)
						val errorReportData = JSONArray()
						var i = 0
						// The payload is capped at 1000 entries taken in sorted order. For
						// example, with 1500 valid reports, indices 0 to 999 are sent.
						while (i < validReports.size && i < 1000) {
							errorReportData.put(validReports[i])
							i++
						}
						// The callback receives the whole sorted list, including entries beyond
						// the first 1000.
						InstrumentUtility.sendReports("error_reports", errorReportData, `ErrorReportHandler$sendErrorReports$2`(validReports))
					}
				}
			}
		}
	}
}
