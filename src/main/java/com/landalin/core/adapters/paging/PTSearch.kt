package com.landalin.core.adapters.paging

/**
 * ProviderType case for searches, and it carries the query text.
 */
class PTSearch(val query: String) : ProviderType()
