/*
 * Single placeholder row that MarkersAdapter draws in its loading state.
 */
package com.landalin.core.adapters

object LoadingItem : AdapterItem()
