/*
 * Maps a variable provider's values to float parameter ranges and back. start subscribes to every
 * binding that has inValueArr entries and reports the range of each matching state interval
 * through onParameterUpdate. emmit goes the other way: it finds intervals the new parameter value
 * has just entered and publishes the matching outValueArr entry to the binding's variable.
 * oldValue carries the previous value between emmit calls, and destroy drops the subscriptions.
 */
package com.landalin.player.renderer.utils

import com.landalin.common.models.scripts.DataBinding
import com.landalin.common.models.scripts.DataState
import com.landalin.common.rx.SimpleObserver
import com.landalin.player.renderer.VariableProvider
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo
import io.reactivex.schedulers.Schedulers

class BindingHandler(
    val bindings: List<DataBinding>,
    states: List<DataState>,
    private val variableProvider: VariableProvider?,
    var onParameterUpdate: (Range<Float>) -> Unit
) {

    /**
     * Previous value passed to emmit, starting at 0f; used to detect which intervals were just
     * entered.
     */
    private var oldValue: Float = 0f

    internal val stateIntervals = states.toIntervals()

    private val compositeDisposable = CompositeDisposable()

    /**
     * Marker entry in inValueArr or outValueArr that means no mapping; such entries are skipped in
     * both directions.
     */
    val nullableValue = -1


    fun start() {
        bindings.filter { it.inValueArr.isNotEmpty() }.forEach { binding ->
            variableProvider
                ?.observable(binding.variable)
                ?.subscribeOn(Schedulers.io())
                ?.observeOn(Schedulers.io())
                ?.filter { it.value != null }
                ?.map { it.value!! }
                ?.subscribeWith(
                    object : SimpleObserver<Int>() {
                        override fun onError(error: Throwable) {
                        }

                        override fun onNext(value: Int) {
                            // The variable's value is a position in inValueArr, e.g. value 2 with
                            // inValueArr [5, -1, 3] reports the ranges of intervals with index 3.
                            binding.inValueArr.getOrNull(value)?.takeIf { it != nullableValue }?.let { index ->
                                stateIntervals.filter { it.index == index }.forEach {
                                    onParameterUpdate.invoke(it.range)
                                }
                            }
                        }
                    }
                )
                ?.addTo(compositeDisposable)
        }
    }


    fun emmit(value: Float) {
        // Kept local so every binding in this call compares against the same previous value; the
        // field changes only at the end.
        val oldValue = this.oldValue

        bindings.filter { it.outValueArr.isNotEmpty() }.forEach { binding ->
            stateIntervals
                .asSequence()
                .filter {
                    // A value staying inside one interval publishes nothing again, so only newly
                    // entered intervals fire.
                    it.isInclude(value) && !it.isInclude(oldValue)
                }
                .forEach {
                    val state = binding.outValueArr.getOrNull(it.index) ?: return@forEach
                    if (state == nullableValue) return@forEach
                    // Skip publishing when the variable already holds this value
                    if (variableProvider?.getValue(binding.variable)?.value.let { current -> current != null && state == current }) return@forEach
                    variableProvider?.publish(binding.variable, state)
                }
        }

        this.oldValue = value
    }

    fun destroy() {
        // Disposes current subscriptions but leaves the container usable, so start can subscribe
        // again.
        compositeDisposable.clear()
    }

}
