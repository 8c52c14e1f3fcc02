package com.landalin.core.adapters.paging

/**
 * ProviderType case with no data; being an object, every use shares one instance.
 */
object PTTop : ProviderType()
