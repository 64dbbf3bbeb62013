package com.jalnenix.chelsea.screen.supportersclub.tabs.members

class SupportersClubMembersScreenModule
