package com.landalin.core.adapters.paging

/**
 * Base for list rows, where type is the view type code, 0 for StateVT and 1 for DataVT.
 */
sealed class ViewType<T>(val type: Int)
