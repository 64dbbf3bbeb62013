/*
 * Registers the passive-form object graph, parallel to the campaign module but without an event
 * engine. PassiveFormService is built from the shared HTTP client, the request builder and
 * formConfiguration. It feeds PassiveFormStore (with the DAO) and PassiveSubmissionManager, and
 * PassiveFormManager reads from the store. Shared keys such as AppInfo, PlayStoreInfo, LorroviaDAO
 * and the HTTP client come from CommonModule's providers.
 */
package com.lorrovia.sdk.ubform

import android.content.Context
import com.lorrovia.sdk.ubform.db.RetryQueueDB
import com.lorrovia.sdk.ubform.db.LorroviaDAO
import com.lorrovia.sdk.ubform.di.ModuleBuilder
import com.lorrovia.sdk.ubform.di.Provider
import com.lorrovia.sdk.ubform.net.FeedbackResubmissionService
import com.lorrovia.sdk.ubform.net.RequestBuilderInterface
import com.lorrovia.sdk.ubform.net.http.LorroviaHttpClient
import com.lorrovia.sdk.ubform.sdk.passiveForm.PassiveFormManager
import com.lorrovia.sdk.ubform.sdk.passiveForm.PassiveFormService
import com.lorrovia.sdk.ubform.sdk.passiveForm.PassiveFormStore
import com.lorrovia.sdk.ubform.sdk.passiveForm.PassiveSubmissionManager
import com.lorrovia.sdk.ubform.utils.PayloadGenerator

internal class PassiveFormModule(
  private val formConfiguration: FormConfiguration,
  private val context: Context
) : (ModuleBuilder) -> Unit {
  override fun invoke(builder: ModuleBuilder) = with(builder) {
    providers[PayloadGenerator::class.java] = Provider { PayloadGenerator() }

    // FeedbackResubmissionService has no dependencies here and is handed to
    // PassiveSubmissionManager alongside the retry queue.
    providers[FeedbackResubmissionService::class.java] = Provider { FeedbackResubmissionService() }

    providers[PassiveFormService::class.java] = Provider {
      val client = it[LorroviaHttpClient::class.java] as LorroviaHttpClient
      val rbi = it[RequestBuilderInterface::class.java] as RequestBuilderInterface

      PassiveFormService(
          client,
          rbi,
          formConfiguration
      )
    }

    providers[PassiveFormStore::class.java] = Provider {
      PassiveFormStore(
          it[PassiveFormService::class.java] as PassiveFormService,
          it[LorroviaDAO::class.java] as LorroviaDAO
      )
    }

    providers[PassiveFormManager::class.java] = Provider {
      PassiveFormManager(
          it[PassiveFormStore::class.java] as PassiveFormStore,
          it[AppInfo::class.java] as AppInfo,
          it[PlayStoreInfo::class.java] as PlayStoreInfo
      )
    }

    providers[PassiveSubmissionManager::class.java] = Provider {
      // The application context is passed so the manager does not hold a shorter-lived Context
      // such as an Activity.
      PassiveSubmissionManager(
          context.applicationContext,
          it[AppInfo::class.java] as AppInfo,
          it[PassiveFormService::class.java] as PassiveFormService,
          it[FeedbackResubmissionService::class.java] as FeedbackResubmissionService,
          RetryQueueDB.getInstance(context.applicationContext),
          it[PayloadGenerator::class.java] as PayloadGenerator
      )
    }
  }
}
