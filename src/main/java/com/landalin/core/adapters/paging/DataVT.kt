/*
 * Wraps one loaded item as a list row with view type 1.
 */
package com.landalin.core.adapters.paging

class DataVT<T>(val data: T) : ViewType<T>(1)
