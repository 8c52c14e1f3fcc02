/*
 * Separates person failures during loading from failures of a request.
 */
package com.landalin.person

enum class PersonErrorType {
    LOADING,
    REQUEST
}
