/*
 * Extends the VK auth callback with Google and Facebook hooks, so one listener receives every
 * provider's login results.
 */
package com.landalin.core.interfaces

import com.facebook.AccessToken
import com.google.android.gms.common.api.ApiException
import com.vk.api.sdk.auth.VKAuthCallback

interface OnLoginRequestListener: VKAuthCallback {
    fun googleLoginError(e: ApiException)
    fun fbLoginSuccess(accessToken: AccessToken)
    fun fbLoginError()
}
