/*
 * Declares an empty interface with no members for implementers.
 */
package com.landalin.core.interfaces

interface ActionEventListener {
}
