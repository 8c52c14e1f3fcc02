package com.landalin.player.renderer

import io.reactivex.Observable

/**
 * Integer state variables addressed by name. Each change is expected to reach the matching
 * observable as a VariableValue, and publishing null marks the variable removed.
 */
interface IVariableProvider {
    /**Подписываемся на изменение переменной состояния имени
     */
    fun observable(variableName: String): Observable<VariableValue>?
    /**Публикуем значение для переменной состояния
     * Если значение = null, считается что переменная удалена
     */
    fun publish(variableName: String, value: Int?)
    /**Увеличиваем значение для переменной на step
     */
    fun increment(variableName: String, step: Int)
    /**Уменьшаем значение для переменной на step
     */
    fun decrement(variableName: String, step: Int)
    /** Обнуляем значение, если результат меньше минимального, то присвоим минимальное
     *  @param variableName - имя переменной
     *  @param step - шаг
     * */
    fun rolldown(variableName: String, step: Int)
    /** Обнуляем значение, если результат max, то присвоим max
     *  @param variableName - имя переменной
     *  @param step - шаг
     * */
    fun rollup(variableName: String, step: Int)
}
