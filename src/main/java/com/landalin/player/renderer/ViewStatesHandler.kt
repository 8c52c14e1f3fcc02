/*
 * Tracks whether each view state of each item satisfies its criteria by listening to the variables
 * those criteria name. After subscribeToSceneProvider has been called, any change to such a
 * variable re-checks the view state that depends on it. The result goes out on one replaying
 * subject as the item's content id paired with either the matching state or the id of the state
 * that failed. destroy drops all the subscriptions.
 */
package com.landalin.player.renderer

import com.landalin.common.models.scripts.Criterion
import com.landalin.common.models.scripts.Item
import com.landalin.common.models.scripts.VSFindError
import com.landalin.common.models.scripts.VSFindSuccess
import com.landalin.common.models.scripts.ViewState
import com.landalin.common.models.scripts.ViewStateFindResult
import com.landalin.common.rx.SimpleObserver
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.BehaviorSubject

class ViewStatesHandler(
    private val items: List<Item>,
    val variableProvider: VariableProvider
) {
    /**
     * Replays the latest result to new subscribers, and it carries results for every item, so
     * consumers filter by content id.
     */
    val viewStatesPublisher: BehaviorSubject<Pair<String, ViewStateFindResult>> = BehaviorSubject.create()

    private val compositeDisposable = CompositeDisposable()

    fun getById(id: String): Item? {
        return items.firstOrNull { it.contentId == id }
    }

    fun subscribeToSceneProvider() {
        // Each criterion gets its own subscription, and a criterion naming an unknown variable
        // gets none; because the variable subjects replay their last value, any variable that
        // already has a value is checked right away.
        items.toList().forEach { item: Item ->
            item.viewStates.forEach { viewState: ViewState ->
                viewState.criterion.forEach { criterion: Criterion ->
                    variableProvider
                        .observable(criterion.variable)
                        ?.observeOn(Schedulers.io())
                        ?.subscribeOn(Schedulers.io())
                        ?.subscribeWith(object : SimpleObserver<VariableValue>() {
                            override fun onNext(t: VariableValue) {
                                // The check reads each variable's current value, and the lock
                                // makes checks and emissions from concurrent io threads run one at
                                // a time.
                                synchronized(viewStatesPublisher) {
                                    val result = viewState.checkCriterion { expression ->
                                        variableProvider.getValue(expression)?.value
                                    }
                                    viewStatesPublisher.onNext(
                                        Pair(
                                            item.contentId,
                                            if (result) {
                                                VSFindSuccess(viewState)
                                            } else {
                                                VSFindError(viewState.id)
                                            }
                                        )
                                    )
                                }
                            }
                        })
                        ?.addTo(compositeDisposable)
                }
            }
        }
    }

    fun destroy() {
        // clear disposes the subscriptions but leaves the container usable, so subscribing again
        // afterwards works.
        compositeDisposable.clear()
    }

}
