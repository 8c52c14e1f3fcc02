/*
 * Throwable subclass that only passes an optional message to its superclass.
 */
package com.landalin.common.rx

class LoadThrowable(err: String?) : Throwable(err)
