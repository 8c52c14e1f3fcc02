/*
 * A plain Exception subclass that carries only a message string.
 */
package com.landalin.common

class ResourceNotFoundExceprion(msg: String): Exception(msg)
