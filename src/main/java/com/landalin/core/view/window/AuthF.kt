/*
 * Lets the user link or unlink Facebook, Google and VK accounts from a dialog, keeping each linked
 * account's display name and id in a SharedPreferences file. onCreateView builds one card per
 * network from the stored names, hands them to SettingsAdapter with this fragment as the listener,
 * then refreshes from any session the SDKs already hold. Login calls check connectivity and start
 * the SDK flow; results arrive through resultLauncher, the Facebook callback or onLogin and end in
 * the set*Data methods, which save name and id, update the card and send analytics. Logout asks
 * for confirmation, signs out of the SDK, resets the card, removes the keys and tears down
 * personHandler; close() undoes the view and callback setup.
 */
package com.landalin.core.view.window

import com.landalin.core.utils.lifecycleActivity
import android.app.Activity
import android.app.AlertDialog
import android.content.DialogInterface
import android.content.Intent
import android.content.SharedPreferences
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.edit
import androidx.core.content.res.ResourcesCompat
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.LinearLayoutManager
import com.landalin.R
import com.landalin.common.intefaces.analytics.IAnalytics
import com.landalin.common.models.analytics.InfoEventType
import com.landalin.common.models.analytics.InfoEventType.facebook_login
import com.landalin.common.models.analytics.InfoEventType.facebook_logout
import com.landalin.common.models.analytics.InfoEventType.google_login
import com.landalin.common.models.analytics.InfoEventType.google_logout
import com.landalin.common.models.analytics.InfoEventType.vkontakte_login
import com.landalin.common.models.analytics.InfoEventType.vkontakte_logout
import com.landalin.common.models.analytics.InfoMessage
import com.landalin.common.models.settings.AccountInfo
import com.landalin.common.models.settings.SettingsItem
import com.landalin.common.utils.hasConnect
import com.landalin.core.adapters.SettingsAdapter
import com.landalin.core.interfaces.OnLoginRequestListener
import com.landalin.databinding.FAuthBinding
import com.landalin.person.PersonHandler
import com.facebook.AccessToken
import com.facebook.CallbackManager
import com.facebook.FacebookCallback
import com.facebook.FacebookException
import com.facebook.FacebookSdk
import com.facebook.GraphRequest
import com.facebook.login.LoginBehavior
import com.facebook.login.LoginManager
import com.facebook.login.LoginResult
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.android.gms.auth.api.signin.GoogleSignInClient
import com.google.android.gms.common.api.ApiException
import com.vk.api.sdk.VK
import com.vk.api.sdk.VKApiCallback
import com.vk.api.sdk.auth.VKAccessToken
import com.vk.api.sdk.auth.VKScope
import org.koin.android.ext.android.inject
import org.koin.core.qualifier.named

/**
 * Serves as the listener for SettingsAdapter, so its login and logout methods are invoked from the
 * account cards.
 */
internal class AuthF : DialogFragment(), OnLoginRequestListener {
    private val mGoogleSignInClient: GoogleSignInClient by inject()
    private val personHandler: PersonHandler by inject()
    private val analytic: IAnalytics by inject()
    private var fbLoginManager: LoginManager? = null
    private val callbackManager: CallbackManager by inject()
    private var binding: FAuthBinding? = null
    /**
     * Per network, the *_FL_USER key holds the display name and the *_USER_ID key holds the
     * account id; whether the name key exists decides if a card is shown as connected.
     */
    private val socialNetworkPreferences: SharedPreferences by inject(named("socialNetworkPrefs"))
    private var adapter: SettingsAdapter? = null

    /** Handles the result of the Google sign-in screen */
    private val resultLauncher: ActivityResultLauncher<Intent> =
            registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result: ActivityResult ->
                if (result.resultCode == Activity.RESULT_OK) {
                    // Only RESULT_OK is handled; any other result code leaves the Google card
                    // unchanged without calling googleLoginError.
                    val data: Intent? = result.data
                    try {
                        val account = GoogleSignIn.getSignedInAccountFromIntent(data).result
                        setGoogleData(account)
                    } catch (e: ApiException) {
                        googleLoginError(e)
                    }
                }
            }
    /**
     * Built in onCreateView, so before the view exists the offline branches of the login methods
     * show nothing.
     */
    private var errorDialog: AlertDialog? = null
    /**
     * Nulling adapter makes later SDK callbacks skip their adapter?.setData, and unregistering
     * undoes the callback added in setupFB on the shared LoginManager.
     */
    fun close() {
        adapter = null
        fbLoginManager?.unregisterCallback(callbackManager)
        binding?.let {
            it.rvAccounts.adapter?.onDetachedFromRecyclerView(it.rvAccounts)
            it.rvAccounts.adapter = null
        }
        personHandler.onDestroy()
    }

    override fun onLoginFailed(errorCode: Int) {
    }

    /**
     * ВК авторизация
     *
     * @param token токен авторизации
     */
    override fun onLogin(token: VKAccessToken) {
        // The token is not used; setupVK checks VK.isLoggedIn() and fetches the user itself.
        setupVK()
    }

    override fun fbLoginSuccess(accessToken: AccessToken) {
        setFacebookData(accessToken)
    }

    override fun fbLoginError() {
    }

    override fun googleLoginError(e: ApiException) {
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater, container, savedInstanceState)

        binding = DataBindingUtil.inflate(inflater, R.layout.f_auth, container, false)

        errorDialog = AlertDialog.Builder(context)
                .setMessage(R.string.CHECK_INTERNET_CONNECTION)
                .setNegativeButton("ok", null)
                .create()

        // Each label falls back to a "connect" string; for example, if FB_FL_USER holds "Ann B"
        // the Facebook card shows "Ann B" and is connected, and if the key is absent it shows
        // CONNECT_FACEBOOK and is not connected.
        val cards = ArrayList<SettingsItem>()
        val fbUserName = socialNetworkPreferences.getString(FB_USER_DATA, null)
                ?: resources.getString(R.string.CONNECT_FACEBOOK)
        val vkUserName = socialNetworkPreferences.getString(VK_USER_DATA, null)
                ?: resources.getString(R.string.CONNECT_VKONTAKTE)
        val gUserName = socialNetworkPreferences.getString(G_USER_DATA, null)
                ?: resources.getString(R.string.CONNECT_GOOGLE)
        // These read the same name keys as above, so non-null here means a name is stored, not a
        // token.
        val fbUserToken = socialNetworkPreferences.getString(FB_USER_DATA, null)
        val vkUserToken = socialNetworkPreferences.getString(VK_USER_DATA, null)
        val gUserToken = socialNetworkPreferences.getString(G_USER_DATA, null)

        // A card is added only if its drawable resolves; the order is Facebook, Google, VK, and
        // the same drawable fills both icon slots.
        ResourcesCompat.getDrawable(resources, R.drawable.ic_facebook_white, null)?.let {

            cards.add(SettingsItem(SettingsItem.SocialNetwork.FB,
                    fbUserName, fbUserToken != null, it, it))
        }

        ResourcesCompat.getDrawable(resources, R.drawable.ic_google_white, null)?.let {
            cards.add(SettingsItem(SettingsItem.SocialNetwork.G, gUserName, gUserToken != null, it, it))
        }

        ResourcesCompat.getDrawable(resources, R.drawable.ic_vk_white, null)?.let {
            cards.add(SettingsItem(SettingsItem.SocialNetwork.VK, vkUserName, vkUserToken != null, it, it))
        }

        adapter = SettingsAdapter(cards, requireContext(), this)

        binding?.rvAccounts?.layoutManager = LinearLayoutManager(lifecycleActivity)
        binding?.rvAccounts?.adapter = adapter

        // setupFB also creates fbLoginManager and registers its callback, so fbLogin does nothing
        // until this has run.
        setupVK()
        setupFB()

        return binding?.root
    }

    /**
     * Always triggers personHandler.update, used after logouts.
     */
    private fun analyticLog(type: InfoEventType) {
        analytic.send(InfoMessage.simple(type))
        personHandler.update()
    }

    /**
     * Refreshes personHandler only when isNeedUpdate is true, which the set*Data methods derive
     * from whether the network's key was already stored.
     */
    private fun analyticLog(type: InfoEventType, info: AccountInfo, version: String, isNeedUpdate: Boolean) {
        analytic.send(InfoMessage.social(type, info.sex, info.birdth, version))
        if (isNeedUpdate) personHandler.update()
    }


    /**
     * LOGOUT sits on the negative button and runs clickListener; CANCEL sits on the positive
     * button and only cancels the dialog.
     */
    private fun logout(clickListener: DialogInterface.OnClickListener) {

        AlertDialog
                .Builder(lifecycleActivity)
                .setMessage(lifecycleActivity?.resources?.getString(R.string.LOGOUT_DESCRIPTION)).setCancelable(true)
                .setNegativeButton(getString(R.string.LOGOUT), clickListener)
                .setPositiveButton(getString(R.string.CANCEL)) { dialog, _ -> dialog.cancel() }
                .create().show()
    }

    /** ВК Стандартный */
    fun vkLogin() {
        lifecycleActivity?.let {
            if (it.hasConnect())
                // Starts VK's auth screen with wall access; its result is not handled in this
                // method.
                VK.login(it, listOf(VKScope.WALL))
            else {
                errorDialog?.show()
            }

        }
    }

    /** ВК Стандартный */
    fun vkLogout() {

        // Order: sign out of the SDK, reset card and remove keys with analytics, then delete,
        // unsubscribe and destroy personHandler before closing the dialog.
        logout(DialogInterface.OnClickListener { di, _ ->
            VK.logout()

            logoutMessage(SettingsItem.SocialNetwork.VK,
                    vkontakte_logout, resources.getString(R.string.CONNECT_VKONTAKTE), VK_USER_DATA, "VK_USER_ID")
            personHandler.delete()
            personHandler.unsubscribe()
            personHandler.onDestroy()
            di.cancel()
        })

    }

    private fun logoutMessage(socialNetwork: SettingsItem.SocialNetwork, type: InfoEventType, userName: String, key: String,
                              keyUid: String) {
        adapter?.reset(socialNetwork, userName)

        // commit = true writes synchronously, so the keys are gone before analyticLog calls
        // personHandler.update.
        socialNetworkPreferences.edit(commit = true) {
            remove(key)
            remove(keyUid)
        }

        // Logouts send a simple event, unlike logins, which include sex, birth data and an SDK
        // version.
        analyticLog(type)
    }

    /** Facebook */
    fun fbLogin() {
        // A detached fragment has a null context and is treated as offline, reaching errorDialog.
        if (context?.hasConnect() == true) {
            fbLoginManager?.logInWithReadPermissions(requireActivity(), listOf("public_profile"))
        } else {
            errorDialog?.show()
        }
    }

    fun fbLogout() {
        logout(DialogInterface.OnClickListener { di, _ ->
            fbLoginManager?.logOut()

            logoutMessage(SettingsItem.SocialNetwork.FB,
                    facebook_logout, resources.getString(R.string.CONNECT_FACEBOOK), FB_USER_DATA, "FB_USER_ID")
            personHandler.delete()
            personHandler.unsubscribe()
            personHandler.onDestroy()
            di.cancel()
        })
    }

    /** Google */
    fun gLogin() {

        context?.let {
            if (it.hasConnect()) {
                val signInIntent = mGoogleSignInClient.signInIntent
                // The sign-in screen's result comes back to resultLauncher above.
                resultLauncher.launch(signInIntent)
            } else {
                errorDialog?.show()
            }

        }
    }

    fun gLogout() {
        logout(DialogInterface.OnClickListener { di, _ ->
            mGoogleSignInClient.signOut()

            logoutMessage(SettingsItem.SocialNetwork.G,
                    google_logout, resources.getString(R.string.CONNECT_GOOGLE), G_USER_DATA, "G_USER_ID")
            personHandler.delete()
            personHandler.unsubscribe()
            personHandler.onDestroy()
            di.cancel()
        })
    }


    private fun setupFB() {

        val accessToken = AccessToken.getCurrentAccessToken()

        // A stored, unexpired Facebook session refreshes the card on open; an expired one is
        // ignored and the card keeps the stored name.
        if (accessToken != null && !accessToken.isExpired) {
            setFacebookData(accessToken)
        }

        fbLoginManager = LoginManager.getInstance()

        // Restricts Facebook login to the web dialog instead of the native app.
        fbLoginManager?.setLoginBehavior(LoginBehavior.WEB_ONLY)
        // LoginManager is a singleton, so each onCreateView adds this callback again until close()
        // unregisters it; cancel is ignored.
        fbLoginManager?.registerCallback(callbackManager, object : FacebookCallback<LoginResult> {
            override fun onSuccess(loginResult: LoginResult) {
                fbLoginSuccess(loginResult.accessToken)
            }

            override fun onCancel() {

            }

            override fun onError(error: FacebookException) {
                fbLoginError()
            }
        })
    }

    private fun setupVK() {
        // Only an existing VK session is refreshed; the first user of the result fills the card,
        // while an empty list or a failure leaves it unchanged.
        if (VK.isLoggedIn()) {
            VK.execute(VKUsersRequest(), object : VKApiCallback<List<VKUser>> {
                override fun success(result: List<VKUser>) {
                    result.firstOrNull()?.let { user -> setVKData(user) }
                }

                override fun fail(error: Exception) {
                }
            })
        }
    }

    private fun setGoogleData(result: GoogleSignInAccount?) {
        // A null account is dropped with no save, card update or analytics.
        if (result == null) return

        val usr = AccountInfo(result.givenName, result.familyName, null, null)

        // True when no Google id is stored yet, i.e. the first link since the last logout; this
        // gates personHandler.update in analyticLog.
        val isNeedUpdate = socialNetworkPreferences.getString("G_USER_ID", null) == null

        socialNetworkPreferences.edit(commit = true) {
            putString(G_USER_DATA, usr.fl)
            putString("G_USER_ID", "${result.id}")
        }

        adapter?.setData(SettingsItem.SocialNetwork.G, usr)
        // Google reports a fixed version string, whereas Facebook and VK pass their SDK versions
        // read at runtime.
        analyticLog(google_login, usr, "16.0.1", isNeedUpdate)
    }

    private fun setFacebookData(loginResult: AccessToken) {
        // Runs when the Graph request finishes; a null response or a missing field throws, is
        // caught and printed, and nothing is saved or shown.
        val request = GraphRequest.newMeRequest(loginResult) { obj, response ->

            try {
                val firstName = response!!.jsonObject!!.getString("first_name")
                val lastName = response!!.jsonObject!!.getString("last_name")
                val userId = response!!.jsonObject!!.getString("id")

                val user = AccountInfo(firstName, lastName, null, null)
                // Read before the edit below, so it reflects whether a Facebook id existed before
                // this login.
                val isNeedUpdate = socialNetworkPreferences.getString("FB_USER_ID", null) == null

                socialNetworkPreferences.edit(commit = true) {
                    putString(FB_USER_DATA, user.fl)
                    putString("FB_USER_ID", userId)
                }

                adapter?.setData(SettingsItem.SocialNetwork.FB, user)

                analyticLog(facebook_login, user, FacebookSdk.getSdkVersion().toString(), isNeedUpdate)

            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        val parameters = Bundle()
        // Five fields are requested, but only id, first_name and last_name are read in the
        // callback.
        parameters.putString("fields", "id,email,first_name,last_name,gender")

        request.parameters = parameters
        request.executeAsync()


    }

    private fun setVKData(user: VKUser) {
        // Unlike Google and Facebook, which check the id key, VK decides first-link status from
        // the stored name key.
        val isNeedUpdate = socialNetworkPreferences.getString(VK_USER_DATA, null) == null
        val info = user.toAccountInfo()
        socialNetworkPreferences.edit(commit = true) {
            putString(VK_USER_DATA, info.fl)
            putString("VK_USER_ID", "${user.id}")
        }

        adapter?.setData(SettingsItem.SocialNetwork.VK, info)
        analyticLog(vkontakte_login, info, VK.getApiVersion(), isNeedUpdate)
    }

    companion object {
        /**
         * Name keys; the matching id keys are the string literals used in the set and logout
         * methods.
         */
        private const val VK_USER_DATA = "VK_FL_USER"
        private const val G_USER_DATA = "G_FL_USER"
        private const val FB_USER_DATA = "FB_FL_USER"

    }
}
