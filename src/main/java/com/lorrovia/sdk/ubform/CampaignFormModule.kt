/*
 * Registers the campaign-form object graph on a ModuleBuilder, where each provider builds one
 * piece and pulls its inputs from the lambda argument by class key, then casts them.
 * CampaignService is built from the HTTP client and request builder. It feeds both CampaignStore
 * (with the DAO) and CampaignSubmissionManager, and CampaignManager sits on top of those two. The
 * HTTP client, request builder, AppInfo, PlayStoreInfo and LorroviaDAO keys are registered by
 * CommonModule, so the builder needs those providers as well.
 */
package com.lorrovia.sdk.ubform

import android.content.Context
import com.lorrovia.sdk.ubform.db.LorroviaDAO
import com.lorrovia.sdk.ubform.di.ModuleBuilder
import com.lorrovia.sdk.ubform.di.Provider
import com.lorrovia.sdk.ubform.eventengine.CampaignModel
import com.lorrovia.sdk.ubform.eventengine.EventEngine
import com.lorrovia.sdk.ubform.net.RequestBuilderInterface
import com.lorrovia.sdk.ubform.net.http.LorroviaHttpClient
import com.lorrovia.sdk.ubform.sdk.campaign.CampaignManager
import com.lorrovia.sdk.ubform.sdk.campaign.CampaignService
import com.lorrovia.sdk.ubform.sdk.campaign.CampaignStore
import com.lorrovia.sdk.ubform.sdk.campaign.CampaignSubmissionManager
import com.lorrovia.sdk.ubform.utils.PayloadGenerator

internal class CampaignFormModule(
  private val formConfiguration: FormConfiguration,
  private val context: Context
) : (ModuleBuilder) -> Unit {
  override fun invoke(builder: ModuleBuilder) = with(builder) {
    providers[PayloadGenerator::class.java] = Provider { PayloadGenerator() }

    providers[CampaignService::class.java] = Provider {
      // Each `as` cast throws if the lookup yields null or a different type, so a missing
      // registration fails here instead of later.
      val client = it[LorroviaHttpClient::class.java] as LorroviaHttpClient
      val rbi = it[RequestBuilderInterface::class.java] as RequestBuilderInterface
      CampaignService(
          client,
          rbi,
          formConfiguration
      )
    }

    providers[CampaignSubmissionManager::class.java] = Provider {
      CampaignSubmissionManager(
          context.applicationContext,
          it[AppInfo::class.java] as AppInfo,
          it[CampaignService::class.java] as CampaignService,
          it[PayloadGenerator::class.java] as PayloadGenerator
      )
    }

    providers[CampaignStore::class.java] = Provider {
      CampaignStore(
          it[CampaignService::class.java] as CampaignService,
          it[LorroviaDAO::class.java] as LorroviaDAO
      )
    }

    providers[CampaignManager::class.java] = Provider {
      // The EventEngine starts with no campaigns and is created anew each time this provider runs;
      // it has no provider key of its own.
      val emptyList: List<CampaignModel> = ArrayList()
      val eventEngine = EventEngine(emptyList)
      CampaignManager(
          eventEngine,
          it[CampaignStore::class.java] as CampaignStore,
          it[CampaignSubmissionManager::class.java] as CampaignSubmissionManager,
          it[AppInfo::class.java] as AppInfo,
          it[PlayStoreInfo::class.java] as PlayStoreInfo
      )
    }
  }
}
