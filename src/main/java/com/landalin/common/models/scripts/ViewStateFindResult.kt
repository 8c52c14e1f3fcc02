/*
 * Sealed base type; every subclass must sit in this package and module.
 */
package com.landalin.common.models.scripts

sealed class ViewStateFindResult
