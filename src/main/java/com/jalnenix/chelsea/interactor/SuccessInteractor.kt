package com.jalnenix.chelsea.interactor

import com.squareup.moshi.Moshi
import io.swagger.client.api.ExecuteApi
import io.swagger.client.api.SuccessApi

/**
 * Holds the APIs and Moshi; error mappers read moshi to parse failures.
 */
class SuccessInteractor(
  val successApi: SuccessApi,
  val executeApi: ExecuteApi,
  val moshi: Moshi
)
