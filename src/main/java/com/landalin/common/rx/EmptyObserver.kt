/*
 * Base observer whose onNext ignores every item, keeping inherited error and completion handling.
 */
package com.landalin.common.rx

abstract class EmptyObserver<T : Any> : SimpleObserver<T>() {
    override fun onNext(t: T) {}
}
