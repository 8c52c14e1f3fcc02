/*
 * The sealed root for serial data results, extended by SerialData and NullableData.
 */
package com.landalin.common

sealed class ResultSerialData
