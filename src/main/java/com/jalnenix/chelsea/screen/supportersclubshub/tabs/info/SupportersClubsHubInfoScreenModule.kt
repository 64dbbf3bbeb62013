package com.jalnenix.chelsea.screen.supportersclubshub.tabs.info

/**
 * Has no members or constructor parameters.
 */
class SupportersClubsHubInfoScreenModule
