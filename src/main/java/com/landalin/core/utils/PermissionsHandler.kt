/*
 * Turns permission results into one callback: onDenied when the result array is empty or any entry
 * is nonzero, otherwise onGranted. Both callbacks default to doing nothing.
 */
package com.landalin.core.utils

class PermissionsHandler {
    var onGranted: () -> Unit = {}
    var onDenied: () -> Unit = {}

    fun onRequestPermissionsResult(permissions: Array<out String>, grantResults: IntArray) {
        val deniedPermissions = mutableListOf<String>()
        if (grantResults.isEmpty()) {
            onDenied.invoke() // Эта фигня срабатывает, если на запрос пермишенов сразу что-то пошло не так.
        } else {
            grantResults.forEachIndexed { index, result ->
                // 0 - granted
                // -1 - denied
                if (result != 0) {
                    // permissions is read by position in grantResults, so a shorter permissions
                    // array throws here.
                    deniedPermissions.add(permissions[index])
                }
            }

            if (deniedPermissions.isEmpty()) {
                onGranted.invoke()
            } else if (deniedPermissions.size > 0) {
                onDenied.invoke()
            }
        }
    }
}
