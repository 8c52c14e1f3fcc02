/*
 * Requests Android runtime permissions from a fragment or activity and routes the outcome to
 * caller callbacks. Each check first stores its two callbacks in the shared handler, replacing any
 * earlier pair, then issues a request under one fixed code. Below API 23 it calls onGranted at
 * once.
 */
package com.landalin.core.utils

import android.app.Activity
import android.os.Build
import androidx.core.app.ActivityCompat
import androidx.fragment.app.Fragment

const val PERMISSIONS_REQUEST_CODE = 999

// Shared handler that receives the permission results and dispatches the callbacks
var handler: PermissionsHandler? = PermissionsHandler()

fun Fragment.request(permission: String, onGranted: () -> Unit, onDenied: () -> Unit) {
    this.request(listOf(permission), onGranted, onDenied)
}

/**
 * If the fragment has no activity, nothing runs and neither callback fires. Inside the lambda,
 * this is still the fragment, so Fragment.check is called.
 */
fun Fragment.request(permissionsList: List<String>, onGranted: () -> Unit, onDenied: () -> Unit) {
    this.activity?.runOnUiThread {
        this.check(permissionsList, onGranted, onDenied)
    }
}

fun Activity.check(
    permissionList: List<String>,
    onGranted: () -> Unit,
    onDenied: () -> Unit
) {
    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
        onGranted()
        return
    }

    with(handler) {
        this?.onGranted = { onGranted() }
        this?.onDenied = { onDenied() }
    }

    this.requestPermissions(
        permissionList.toTypedArray(), PERMISSIONS_REQUEST_CODE
    )
}

fun Fragment.check(
          permissionList: List<String>,
          onGranted: () -> Unit,
          onDenied: () -> Unit
) {
    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
        onGranted()
        return
    }

    // A fragment that is not added gets no request and no callback.
    if (this.isAdded) {
        with(handler) {
            this?.onGranted = { onGranted() }
            this?.onDenied = { onDenied() }
        }

        // Requesting through the activity delivers the result to the activity's callback, not the
        // fragment's.
        ActivityCompat.requestPermissions(
            this.requireActivity(),
            permissionList.toTypedArray(), PERMISSIONS_REQUEST_CODE
        )
    }
}
