/*
 * Builds a users.get call to the VK API with sex and bdate fields, and turns each object in the
 * reply's "response" array into a VKUser through Gson.
 */
package com.landalin.core.view.window

import com.google.gson.Gson
import com.vk.api.sdk.requests.VKRequest
import org.json.JSONObject

class VKUsersRequest(uids: IntArray = intArrayOf()) :
    VKRequest<List<VKUser>>("users.get") {
    init {
        if (uids.isNotEmpty()) {
            // Ids are joined with commas, so [1, 2] is sent as "1,2"; with no ids the parameter is
            // left out.
            addParam("user_ids", uids.joinToString(separator = ","))
        }
        addParam("fields", "sex, bdate")
    }

    override fun parse(r: JSONObject): List<VKUser> {
        val array = r.getJSONArray("response")
        val users = mutableListOf<VKUser>()
        for (i in 0 until array.length()) {
            users.add(Gson().fromJson(array.getJSONObject(i).toString(), VKUser::class.java))
        }
        return users
    }
}
