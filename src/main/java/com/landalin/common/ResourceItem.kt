/*
 * The path joins folder and id with no separator, so "img/" and "a.png" give "img/a.png".
 */
package com.landalin.common

class ResourceItem(val type: ResourceType, val id: String, val folder: String, val locale: String? = null) {
    val path = "$folder$id"
}
