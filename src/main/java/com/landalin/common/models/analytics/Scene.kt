/*
 * A scene, referred to only by its id in analytics models.
 */
package com.landalin.common.models.analytics

class Scene(val id: String)
