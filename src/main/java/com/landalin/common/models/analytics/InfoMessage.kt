/*
 * Builds analytics event messages through factory functions only, since the constructor is
 * private. Each factory starts from simple(), which sets the type string from the InfoEventType
 * constant's name and an optional text. It then fills just the sections that event needs, such as
 * marker, scene, content or action. getGson turns the whole object, inherited Message fields
 * included, into JSON.
 */
package com.landalin.common.models.analytics

import com.landalin.common.models.scripts.ActionType
import com.landalin.common.rest.Metric
import com.google.gson.Gson

class InfoMessage private constructor(val type: String) : Message() {

    /**
     * Sections a factory never sets stay null, and Gson with default settings leaves null fields
     * out of the JSON.
     */
    private var scene: Scene? = null
    private var marker: Marker? = null
    private var content: Content? = null
    private var serial: Serial? = null
    private var album: Album? = null
    private var timing: Timing? = null
    private var social: Social? = null
    private var action: Action? = null
    private var control: Control? = null
    private var environment: Environment? = null

    companion object {
        fun simple(type: InfoEventType, message: String? = null) = InfoMessage(type.name).also {
            it.message = message
        }

        fun environment(type: InfoEventType, contentFullSize: Long, removedContentSize: Long, battery: Int?)
                = simple(type).also { it.environment = Environment(contentFullSize, removedContentSize, battery) }

        fun detect(markerId: String, serialId: String? = null) = simple(InfoEventType.detect).also {
            it.marker = Marker(markerId)
            // Without a serial id the section stays null rather than holding an empty Serial.
            if(serialId != null) {
                it.serial = Serial(serialId)
            }
        }

        /**
         * Timing takes url first and loading as its time, with code left null; the Metric overload
         * below instead leaves size null and sets code.
         */
        fun timing(loading: Long, size: Long, url: String)
                = simple(InfoEventType.download_timing).also { it.timing = Timing(url, loading, size) }

        fun social(type: InfoEventType, gender: String?, birthday: String?, version: String?)
                = simple(type).also { it.social = Social(gender, birthday, version) }

        fun timing(metric: Metric)
                = simple(InfoEventType.request_timing, metric.message).also { it.timing = Timing(metric.url, metric.time, code = metric.code) }

        fun album(type: InfoEventType, albumId: String)
                = simple(type).also { it.album = Album(albumId) }

        /**
         * With only ids given, content gets view 0, no length and full true.
         */
        fun content(contentId: String, sceneId: String, markerId: String, view: Long = 0, length: Long? = null, full: Boolean = true)
                = simple(InfoEventType.content).also {
            it.marker = Marker(markerId)
            it.scene = Scene(sceneId)
            it.content = Content(contentId, view, length, full)
        }

        fun action(type: ActionType, actionId: String, result: List<Int>? = null, contentId: String, sceneId: String, markerId: String, message: String? = null)
                = simple(InfoEventType.action).also {
            it.marker = Marker(markerId)
            it.scene = Scene(sceneId)
            it.content = Content(contentId)
            it.action = Action(actionId, type, result, message)
        }

        /**
         * Wraps the single result in a one-item list and passes no message, so the message field
         * stays null.
         */
        fun action(type: ActionType, actionId: String, result: Int, contentId: String, sceneId: String, markerId: String)
                = action(type, actionId, arrayListOf(result), contentId, sceneId, markerId)

        fun control(type: ControlType, contentId: String, sceneId: String, markerId: String)
                = simple(InfoEventType.control).also {
            it.marker = Marker(markerId)
            it.scene = Scene(sceneId)
            it.content = Content(contentId)
            it.control = Control(type)
        }
    }

    override fun getGson(): String = Gson().toJson(this)
}
