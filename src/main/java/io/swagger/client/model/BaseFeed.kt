package io.swagger.client.model

import android.os.Parcelable

/**
* A list of centent cards
* @param operationId ID of the GraphQL operation that will be executed to fetch the content data for the component
* @param url URL of the API route that will be called to fetch the content data for the component
* @param type Type of component
*/
interface BaseFeed : Parcelable, BaseComponent {
    /**
     * Both are required; the component holds only where to fetch its content, not the content
     * itself.
     */
    val operationId: String
    val url: String
}
