/*
 * Wraps the possibly null integer emitted for a variable.
 */
package com.landalin.player.renderer

class VariableValue(val value: Int?)
