/*
 * An album, referred to only by its id in analytics models.
 */
package com.landalin.common.models.analytics

class Album(val id: String)
