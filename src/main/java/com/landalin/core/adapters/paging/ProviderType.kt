/*
 * Tags which kind of source an ItemProvider loads from.
 */
package com.landalin.core.adapters.paging

sealed class ProviderType
