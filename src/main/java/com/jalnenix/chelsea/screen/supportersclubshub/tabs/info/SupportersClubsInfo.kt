/*
 * Holds one info card's title, image and article path, each of which may be absent.
 */
package com.jalnenix.chelsea.screen.supportersclubshub.tabs.info

import io.swagger.client.model.ImageCloudinary

data class SupportersClubsInfo(val title: String?, val image: ImageCloudinary?, val contentPath: String?)
