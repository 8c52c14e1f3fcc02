/*
 * A marker, referred to only by its id in analytics models.
 */
package com.landalin.common.models.analytics

class Marker(val id: String)
