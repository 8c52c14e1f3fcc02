/*
 * Throwable subclass that only passes an optional message to its superclass.
 */
package com.landalin.common.rx

class ParseThrowable(err: String?) : Throwable(err)
