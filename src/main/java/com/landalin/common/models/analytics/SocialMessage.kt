/*
 * Builds social login and logout messages typed by the event's string value; login fills gender,
 * birthday and version, while logout leaves them null so Gson omits them.
 */
package com.landalin.common.models.analytics

import com.google.gson.Gson

class SocialMessage private constructor(val type: String) : Message() {

    private var gender: String? = null
    private var birthday: String? = null
    private var social_version: String? = null

    companion object {
        fun login(type: SocialEventType, gender: String?, birthday: String?, social_version: String?) = SocialMessage(type.type).also {
            it.gender = gender
            it.birthday = birthday
            it.social_version = social_version
        }

        fun logout(type: SocialEventType) = SocialMessage(type.type)
    }

    override fun getGson(): String = Gson().toJson(this)
}
