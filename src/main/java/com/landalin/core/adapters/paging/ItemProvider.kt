/*
 * Source of item pages, asked for count items starting at offset.
 */
package com.landalin.core.adapters.paging

import io.reactivex.Observable

abstract class ItemProvider<T>(val providerType: ProviderType) {
    abstract fun load(offset: Int, count: Int): Observable<List<T>>
}
