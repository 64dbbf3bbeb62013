package com.jalnenix.chelsea.screen.supportersclubshub.tabs.news

/**
 * The class body is empty, so it declares nothing of its own.
 */
class SupportersClubsHubNewsScreenModule
