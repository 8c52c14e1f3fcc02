/*
 * Observer base with a no-op onComplete that prints each error's stack trace; dispose sets a flag
 * that isDisposed reports, then cancels the upstream through DefaultObserver.
 */
package com.landalin.common.rx

import io.reactivex.disposables.Disposable
import io.reactivex.observers.DefaultObserver

abstract class SimpleObserver<T> : DefaultObserver<T>(), Disposable {

    override fun onError(error: Throwable) {
        error.printStackTrace()
    }

    override fun onComplete() {}

    private var isDisposed = false

    override fun dispose() {
        isDisposed = true
        cancel()
    }

    override fun isDisposed(): Boolean = isDisposed
}
