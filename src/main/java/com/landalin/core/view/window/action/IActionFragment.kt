package com.landalin.core.view.window.action

import com.landalin.core.view.window.IFragment

/**
 * A window of a tap action (like, emotions, questionnaire, messages) that sends its answer.
 */
interface IActionFragment : IFragment {
    fun sendResult(result: ArrayList<Int>)
    fun sendResult(result: Int, message: String?)
    fun closeWithResult()
}
