/*
 * Builds error analytics messages and turns them into JSON with Gson. Every factory in the
 * companion starts from simple, which stores the enum's name as the type string and sets message
 * on the Message base; several then attach an Ids of marker, scene and content. The private
 * constructor forces all creation through these factories.
 */
package com.landalin.common.models.analytics

import com.google.gson.Gson

class ErrorMessage private constructor(
    //ошибка
    val type: String
) : Message() {
    /**
     * Stays null unless a factory sets it, as simple, engine, contentLoad and contentUnpack do
     * not.
     */
    var ids: Ids? = null

    /**
     * Gson writes this object's fields, including inherited ones from Message, into a new JSON
     * string on each call.
     */
    override fun getGson(): String = Gson().toJson(this)

    companion object {
        fun simple(type: ErrorEventType, message: String? = null) =
            ErrorMessage(type.name).run {
                this.message = message
                this
            }

        fun instant(message: String?, markerId: String, sceneId: String, contentId: String) =
            simple(ErrorEventType.instant_request, message).run {
                ids = Ids(markerId, sceneId, contentId)
                this
            }

        // Always reports engine_do_not_show_gui; no factory here produces engine_show_gui.
        fun engine(message: String?) = simple(ErrorEventType.engine_do_not_show_gui, message)

        fun play(message: String?, markerId: String?, sceneId: String?, contentId: String?) =
            simple(ErrorEventType.content_play, message).run {
                ids = Ids(markerId, sceneId, contentId)
                this
            }

        fun viewStateNF(markerId: String?, sceneId: String?, contentId: String?) =
            simple(ErrorEventType.view_state_not_found).run {
                ids = Ids(markerId, sceneId, contentId)
                this
            }

        fun itemNF(markerId: String?, sceneId: String?, contentId: String?) =
            simple(ErrorEventType.layout_item_not_found).run {
                ids = Ids(markerId, sceneId, contentId)
                this
            }

        // Takes the error type from the caller and sets only marker and scene ids, leaving
        // contentId null.
        fun scriptFoundError(type: ErrorEventType, markerId: String? = null, sceneId: String? = null) =
            simple(type).run {
                ids = Ids(markerId, sceneId)
                this
            }

        fun contentLoad(message: String? = null) = simple(ErrorEventType.content_download, message)

        fun contentUnpack(message: String? = null) = simple(ErrorEventType.content_unpack, message)
    }
}
