/*
 * Root of the two row kinds MarkersAdapter shows: loading placeholder or marker.
 */
package com.landalin.core.adapters

sealed class AdapterItem
