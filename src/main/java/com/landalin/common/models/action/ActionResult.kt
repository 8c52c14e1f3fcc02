/*
 * Carries a list of integer results and an optional message, both shown by toString.
 */
package com.landalin.common.models.action

class ActionResult(
    var results: List<Int>,

    var message: String? = null
) {
    override fun toString(): String {
        return "ActionResult(results=$results, message=$message)"
    }
}
