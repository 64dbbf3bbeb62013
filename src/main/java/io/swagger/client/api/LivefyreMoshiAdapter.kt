/*
 * Builds one shared RuntimeTypeAdapterFactory for Moshi that maps OEmbedAttachment onto four
 * concrete subclasses, using a JSON key named "type".
 */
package io.swagger.client.api

import io.swagger.client.model.livefyre.Link
import io.swagger.client.model.livefyre.OEmbedAttachment
import io.swagger.client.model.livefyre.Photo
import io.swagger.client.model.livefyre.Rich
import io.swagger.client.model.livefyre.Video
import io.swagger.client.moshi.RuntimeTypeAdapterFactory

object LivefyreMoshiAdapter {
    /**
     * The base class and key name are given once, and each withSubtype call pairs one subclass
     * with its label.
     */
    val FACTORY: RuntimeTypeAdapterFactory = RuntimeTypeAdapterFactory()
            .withRuntimeType(RuntimeTypeAdapterFactory.RuntimeType(OEmbedAttachment::class.java, "type").withSubtype(Photo::class.java, "photo")
                    .withSubtype(Video::class.java, "video")
                    .withSubtype(Rich::class.java, "rich")
                    .withSubtype(Link::class.java, "link"))
}
