/*
 * Turns a SearchView's query text, on every edit and on submit, into an RxJava Observable of
 * strings.
 */
package com.landalin.albums

import android.widget.SearchView
import io.reactivex.Observable

fun SearchView.toObservable(): Observable<String> {
    return Observable.create {
        setOnQueryTextListener(object : SearchView.OnQueryTextListener {
            override fun onQueryTextSubmit(text: String): Boolean {
                it.onNext(text)
                return true
            }

            override fun onQueryTextChange(text: String): Boolean {
                it.onNext(text)
                return true
            }
        })
        // Disposing the subscription detaches the listener, so the view stops feeding a disposed
        // emitter.
        it.setCancellable { setOnQueryTextListener(null) }
    }
}
