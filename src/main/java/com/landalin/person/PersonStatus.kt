/*
 * Two states recording whether a person's data has been loaded.
 */
package com.landalin.person

enum class PersonStatus {
    LOADED, NOT_LOADED
}
