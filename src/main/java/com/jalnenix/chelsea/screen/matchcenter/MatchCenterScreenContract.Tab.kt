package com.jalnenix.chelsea.screen.matchcenter

enum class Tab(@JvmField val id: String,
               @JvmField val analyticName: String,
               @JvmField val sectionL3: String) {
    COMMENTARY("commentary", "Commentary", "match centre - commentary"),
    LINE_UPS("lineups", "Lineups", "match centre - line ups"),
    STATISTICS("stats", "Statistics", "match centre - statistics"),
    /**
     * MEDIA's id and analyticName are "news", not "media", so a lookup by id must use "news".
     */
    MEDIA("news", "News", "match centre - news"),
    CHAT("chat", "Chat", "match centre - chat")
}
