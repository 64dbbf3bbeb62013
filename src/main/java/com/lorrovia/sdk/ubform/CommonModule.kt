/*
 * Registers the shared infrastructure the form modules depend on: the Volley request queue, app
 * metadata, the SQLite database and DAO, the HTTP client and the request builder. Networking flows
 * from RequestQueue into the internal HTTP client, while AppInfo feeds HttpRequestHelper, which
 * RequestBuilder wraps. The provider lambdas capture the constructor values, so playStoreInfo,
 * appId and the optional caller-supplied httpClient are fixed when the module is created.
 */
package com.lorrovia.sdk.ubform

import android.content.Context
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.database.sqlite.SQLiteDatabase
import android.os.Build
import android.util.Log
import com.android.volley.RequestQueue
import com.android.volley.toolbox.HurlStack
import com.android.volley.toolbox.Volley
import com.lorrovia.sdk.ubform.db.CampaignDataSource
import com.lorrovia.sdk.ubform.db.DatabaseHelper
import com.lorrovia.sdk.ubform.db.FormDataSource
import com.lorrovia.sdk.ubform.db.LorroviaDAO
import com.lorrovia.sdk.ubform.di.ModuleBuilder
import com.lorrovia.sdk.ubform.di.Provider
import com.lorrovia.sdk.ubform.net.RequestBuilder
import com.lorrovia.sdk.ubform.net.RequestBuilderInterface
import com.lorrovia.sdk.ubform.net.TLSSocketFactory
import com.lorrovia.sdk.ubform.net.http.HttpRequestHelper
import com.lorrovia.sdk.ubform.net.http.LorroviaHttpClient
import com.lorrovia.sdk.ubform.net.http.LorroviaInternalClient
import com.lorrovia.sdk.ubform.net.http.LorroviaRequestAdapter
import com.lorrovia.sdk.ubform.utils.SerializableUtils
import java.security.GeneralSecurityException

class CommonModule(
  private val context: Context,
  private val appId: String?,
  private val playStoreInfo: PlayStoreInfo,
  private val httpClient: LorroviaHttpClient?
) : (ModuleBuilder) -> Unit {
  override fun invoke(builder: ModuleBuilder) = with(builder) {
    providers[RequestQueue::class.java] = Provider {
      // API 19 and below get a stack with a custom TLS socket factory
      if (Build.VERSION.SDK_INT <= 19) {
        // If the TLS factory throws GeneralSecurityException, the error is logged and a plain
        // HurlStack is used, so queue creation still succeeds.
        val stack = try {
          val factory = TLSSocketFactory()
          // The first argument is null, so no URL rewriter is applied.
          HurlStack(null, factory)
        } catch (e: GeneralSecurityException) {
          Log.e("CommonModule", "Could not create new stack for TLS v1.2 ${e.message}", e)
          HurlStack()
        }
        Volley.newRequestQueue(context, stack)
      } else {
        Volley.newRequestQueue(context)
      }
    }

    providers[AppInfo::class.java] = Provider {
      val appContext = context.applicationContext
      val packageManager: PackageManager = appContext.packageManager
      val packageInfo: PackageInfo = appContext.packageManager
          .getPackageInfo(appContext.packageName, 0)

      // getApplicationLabel returns a CharSequence, and either the String cast or the lookup can
      // throw; any exception falls back to the package name.
      val appName = try {
        packageManager.getApplicationLabel(
            packageManager
                .getApplicationInfo(appContext.applicationInfo.packageName, 0)
        ) as String
      } catch (e: Exception) {
        packageInfo.packageName
      }

      // A null versionName or appId becomes an empty string, so AppInfo receives non-null values.
      val versionName = packageInfo.versionName ?: ""
      val id = appId ?: ""
      AppInfo(appName, versionName, id)
    }

    providers[PlayStoreInfo::class.java] = Provider { playStoreInfo }

    providers[SQLiteDatabase::class.java] = Provider {
      val instance = DatabaseHelper.getInstance(context)
      instance.writableDatabase
    }

    providers[LorroviaDAO::class.java] = Provider {
      LorroviaDAO(
          it[SQLiteDatabase::class.java] as SQLiteDatabase,
          CampaignDataSource,
          FormDataSource,
          SerializableUtils
      )
    }

    providers[LorroviaHttpClient::class.java] = Provider {
      // A client passed to the constructor takes priority, and the Volley-backed internal client
      // is built only when it is null.
      httpClient ?: LorroviaInternalClient(
          it[RequestQueue::class.java] as RequestQueue,
          LorroviaRequestAdapter()
      )
    }

    providers[HttpRequestHelper::class.java] = Provider {
      // Unlike AppInfo, this receives the raw appId, which may be null.
      HttpRequestHelper(it[AppInfo::class.java] as AppInfo, appId)
    }

    providers[RequestBuilderInterface::class.java] = Provider {
      // The anonymous BuildVersionAccessor overrides nothing, so it uses the interface's default
      // members.
      RequestBuilder(object : BuildVersionAccessor {}, it[HttpRequestHelper::class.java] as HttpRequestHelper)
    }
  }
}
