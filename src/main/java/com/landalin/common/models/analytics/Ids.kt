/*
 * Marker, scene and content ids, each optional, that can be Java-serialised.
 */
package com.landalin.common.models.analytics

import java.io.Serializable

class Ids(
    val markerId: String? = null,

    val sceneId: String? = null,

    val contentId: String? = null
) : Serializable
