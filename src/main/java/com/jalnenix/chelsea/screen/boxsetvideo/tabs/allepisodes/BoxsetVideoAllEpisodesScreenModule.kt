package com.jalnenix.chelsea.screen.boxsetvideo.tabs.allepisodes

class BoxsetVideoAllEpisodesScreenModule {
}
