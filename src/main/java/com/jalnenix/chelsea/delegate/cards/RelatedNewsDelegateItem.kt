/*
 * Holds one related-news card's data; only title, contentPath and image may be null.
 */
package com.jalnenix.chelsea.delegate.cards

import io.swagger.client.model.Image
import java.sql.Timestamp

class RelatedNewsDelegateItem(val title: String?, val contentType: String, val contentPath: String?, val image: Image?, val date: Timestamp)
