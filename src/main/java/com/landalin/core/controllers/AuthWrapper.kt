package com.landalin.core.controllers

import android.os.Parcel
import android.os.Parcelable
import com.landalin.core.interfaces.OnLoginRequestListener
import com.facebook.AccessToken
import com.google.android.gms.common.api.ApiException
import com.vk.api.sdk.auth.VKAccessToken
import java.lang.ref.WeakReference

/**
 * Forwards login callbacks to a weakly held listener; parcels no state.
 */
class AuthWrapper : OnLoginRequestListener , Parcelable {

    /**
     * This starts as an empty weak reference, so callbacks are dropped until a real listener is
     * assigned. Callbacks are also dropped once the listener is garbage collected or the field is
     * set to null.
     */
    var listener: WeakReference<OnLoginRequestListener>? = WeakReference<OnLoginRequestListener>(null)

    override fun fbLoginSuccess(accessToken: AccessToken) {
        listener?.get()?.fbLoginSuccess(accessToken)
    }

    override fun fbLoginError() {
        listener?.get()?.fbLoginError()
    }

    override fun googleLoginError(e: ApiException) {
        listener?.get()?.googleLoginError(e)
    }

    override fun onLogin(token: VKAccessToken) {
        listener?.get()?.onLogin(token)
    }

    override fun onLoginFailed(errorCode: Int) {
        listener?.get()?.onLoginFailed(errorCode)
    }

    companion object CREATOR : Parcelable.Creator<AuthWrapper> {
        override fun createFromParcel(parcel: Parcel): AuthWrapper {
            // Unparceling yields a wrapper with an empty listener, so the receiver must assign a
            // new listener before callbacks will arrive.
            return AuthWrapper()
        }

        override fun newArray(size: Int): Array<AuthWrapper?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Nothing is written, which matches createFromParcel reading nothing.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        //do nothing
    }

}
