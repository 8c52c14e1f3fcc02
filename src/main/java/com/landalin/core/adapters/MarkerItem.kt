/*
 * Row wrapping one Marker, which MarkersAdapter binds as a processed link.
 */
package com.landalin.core.adapters

import com.landalin.albums.service.Marker

class MarkerItem(
    val marker: Marker
): AdapterItem()
