/*
 * Keeps one replaying subject per variable, seeded with the variable's default, so callers can
 * read or observe its latest integer value. A variable whose value list is non-empty also gets an
 * index range, from the lowest to the highest index. Only variables with a range can be stepped:
 * increment and decrement clamp to the range, while rollup and rolldown wrap around it. Every
 * change goes through publish, which emits on the variable's subject.
 */
package com.landalin.player.renderer

import com.landalin.common.models.scripts.Variable
import io.reactivex.subjects.BehaviorSubject

class VariableProvider(val variables: List<Variable>): IVariableProvider {

    /**
     * Keyed by variable id; a repeated id replaces the earlier subject.
     */
    private val publisherMap: HashMap<String, BehaviorSubject<VariableValue>> = hashMapOf()
    /**
     * Holds the first and last index of each variable's sorted value list, and has no entry when
     * that list is null or empty.
     */
    private val arrayMap: HashMap<String, Pair<Int, Int>> = hashMapOf()

    init {
        variables.forEach { variable ->
            publisherMap[variable.id] = BehaviorSubject.create()
            variable.defaultValue?.let { value ->
                publisherMap[variable.id]?.onNext(VariableValue(value))
            }
            // If reading or sorting the values throws, the variable keeps its subject but gets no
            // range, so the stepping methods leave it unchanged.
            try {
                variable
                    .value
                    ?.takeIf { it.isNotEmpty() }
                    ?.sortedBy { it.index }
                    ?.let { arrayMap[variable.id] = Pair(it.first().index, it.last().index) }
            } catch (e: Exception) {
                //do not fill index range for this variable
            }
        }
    }

    override fun observable(variableName: String): BehaviorSubject<VariableValue>? {
        return publisherMap[variableName]
    }

    fun getValue(variableName: String): VariableValue? {
        return publisherMap[variableName]?.value
    }

    override fun increment(variableName: String, step: Int) {
        // Returns without a change when the variable is unknown, has no value yet, holds null or
        // has no range.
        val current = getValue(variableName)?.value ?: return
        val end = arrayMap[variableName]?.second ?: return
        val value = current.plus(step)
        publish(variableName, if(value <= end) value else end)
    }

    override fun decrement(variableName: String, step: Int) {
        val current = getValue(variableName)?.value ?: return
        val start = arrayMap[variableName]?.first ?: return
        val value = current.minus(step)
        publish(variableName, if(value >= start) value else start)
    }

    override fun rollup(variableName: String, step: Int) {
        val current = getValue(variableName)?.value ?: return
        val start = arrayMap[variableName]?.first ?: return
        val end = arrayMap[variableName]?.second ?: return
        val value = current.plus(step)
        // past the end wraps around to the start of the range
        publish(variableName, if(value <= end) value else value - end - 1 + start)
    }
    
    override fun rolldown(variableName: String, step: Int) {
        val current = getValue(variableName)?.value ?: return
        val start = arrayMap[variableName]?.first ?: return
        val end = arrayMap[variableName]?.second ?: return
        val value = current.minus(step)
        // below the start wraps around to the end of the range
        publish(variableName, if(value >= start) value else value - start + 1 + end)
    }

    override fun publish(variableName: String, value: Int?) {
        publisherMap[variableName]?.onNext(VariableValue(value))
    }
}
