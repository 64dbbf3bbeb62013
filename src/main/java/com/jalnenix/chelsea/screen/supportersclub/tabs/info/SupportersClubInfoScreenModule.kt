package com.jalnenix.chelsea.screen.supportersclub.tabs.info

/**
 * Declares no members.
 */
class SupportersClubInfoScreenModule
