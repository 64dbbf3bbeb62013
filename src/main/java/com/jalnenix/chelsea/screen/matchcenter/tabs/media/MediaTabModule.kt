package com.jalnenix.chelsea.screen.matchcenter.tabs.media

class MediaTabModule
