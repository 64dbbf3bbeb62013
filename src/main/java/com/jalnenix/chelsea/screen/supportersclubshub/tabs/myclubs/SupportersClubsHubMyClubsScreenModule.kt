package com.jalnenix.chelsea.screen.supportersclubshub.tabs.myclubs

/**
 * Has no members, so it provides nothing by itself.
 */
class SupportersClubsHubMyClubsScreenModule
