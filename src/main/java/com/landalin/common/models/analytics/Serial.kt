/*
 * A serial, referred to only by its id in analytics models.
 */
package com.landalin.common.models.analytics

class Serial(val id: String)
