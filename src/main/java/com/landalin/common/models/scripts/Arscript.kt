/*
 * Root of a script document, holding the alias and marker elements listed inline under arscript;
 * both lists may be absent.
 */
package com.landalin.common.models.scripts

import org.simpleframework.xml.ElementList
import org.simpleframework.xml.Root
import java.util.Collections

@Root(name = "arscript", strict = false)
class Arscript(
    @field:ElementList(inline = true, name = "alias", required = false) var aliases: MutableList<Alias>,
    @field:ElementList(inline = true, name = "marker", required = false) var markers: MutableList<Marker>
) {

    /**
     * Wraps each empty list in Collections.synchronizedList, so single calls lock the list, but
     * iterating still needs an outer lock on it.
     */
    constructor(): this(
        Collections.synchronizedList(mutableListOf<Alias>()),
        Collections.synchronizedList(mutableListOf<Marker>())
    )
}
