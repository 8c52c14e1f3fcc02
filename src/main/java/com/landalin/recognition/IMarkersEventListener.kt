/*
 * Callbacks that switch markers on or off singly or in bulk.
 */
package com.landalin.recognition

interface IMarkersEventListener {
    fun activate(path: String)
    fun activateAll(all: List<String>)
    fun deactivate(id: String)
    fun deactivateAll(all: List<String>)
}
