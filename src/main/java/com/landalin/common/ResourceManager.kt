/*
 * A process-wide registry that keeps at most one resource item per type and locale pair. It
 * resolves a type to the item for the device language first, then to the item for the default
 * locale, and finally to any item of that type.
 */
package com.landalin.common

import android.graphics.Typeface

import java.util.Locale

object ResourceManager {

    var defaultLocale: String? = null
    var defaultTypeface: Typeface? = null
    private var arrayResources: ArrayList<ResourceItem> = arrayListOf()

    /**
     * An earlier item with the same type and locale is removed first, so registering it again
     * never creates a duplicate.
     */
    fun setResource(item: ResourceItem) {
        arrayResources.asSequence().filter { it.type == item.type && it.locale == item.locale }.firstOrNull()?.let {
            arrayResources.remove(it)
        }
        arrayResources.add(item)
    }

    /**
     * Returns null only when no item of this type has been registered.
     */
    fun getResource(type: ResourceType) : ResourceItem? {
        val resourceItems = arrayResources.asSequence().filter { it.type == type }
        var resultItem : ResourceItem? = resourceItems.filter { item ->
            item.locale == Locale.getDefault().language
        }.firstOrNull()
        if (resultItem == null) {
            resultItem = resourceItems.filter { item ->
                item.locale == defaultLocale
            }.firstOrNull()
            if (resultItem == null) {
                resultItem = resourceItems.firstOrNull()
            }
        }
        return resultItem
    }
}
