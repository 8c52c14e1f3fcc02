/*
 * A device, referred to only by its id in analytics models.
 */
package com.landalin.common.models.analytics

class Device(val id: String)
