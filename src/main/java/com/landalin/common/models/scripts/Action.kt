/*
 * Models one scripted action read from an XML action element. Attributes give the id, type and
 * trigger, inline param elements fill a private key/value list, and inline message elements fill
 * messages. Typed getters read that list lazily by fixed key, so each value is cached on first
 * access. Parcelling writes id, type, trigger, params and messages in that order. update returns a
 * new action with one type-dependent param set, and gotoMarker builds a tap-triggered marker jump.
 */
package com.landalin.common.models.scripts

import android.os.Parcel
import android.os.Parcelable
import org.simpleframework.xml.Attribute
import org.simpleframework.xml.ElementList
import org.simpleframework.xml.Root

@Root(name = "action", strict = false)
class Action(

    @field:Attribute(name = "id")
    var id: String,

    @field:Attribute(name = "type")
    var type: ActionType,

    @field:Attribute(name = "trigger")
    var triggerType: TriggerType
): Parcelable {

    /**
     * Placeholder values let the XML reader create an instance, and the field annotations then
     * overwrite id, type and trigger.
     */
    constructor() : this("", ActionType.like, TriggerType.on_finish)

    @field:ElementList(inline = true, name = "param", required = false)
    private var params: MutableList<Param> = mutableListOf()

    @field:ElementList(inline = true, name = "message", required = false)
    var messages: MutableList<Message> = mutableListOf()

    /**
     * An absent key becomes an empty string and an unknown name makes valueOf throw; both fall
     * back to none, while "instant" gives instant.
     */
    val loadMode: LoadMode by lazy {
        try {
            LoadMode.valueOf(params.getValue(LOAD_MODE) ?: "")
        }
        catch (e: Exception) {
            LoadMode.none
        }
    }

    /**
     * Unlike the other text getters, url is never null, because a missing key gives an empty
     * string.
     */
    val url: String by lazy {
        params.getValue(URL) ?: ""
    }

    val phoneNumber: String? by lazy {
        params.getValue(PHONE)
    }

    val link: String? by lazy {
        params.getValue(LINK)
    }

    val mailAddress: String? by lazy {
        params.getValue(MAIL_TO)
    }

    val title: String? by lazy {
        params.getValue(TITLE)
    }

    val markerId: String? by lazy {
        params.getValue(MARKER_ID)
    }

    val preRequest: String? by lazy {
        params.getValue(PRE_REQUEST)
    }

    val variable: String? by lazy {
        params.getValue(VARIABLE)
    }

    /**
     * The value 1 is passed to getInt as the default.
     */
    val step: Int by lazy {
        params.getInt(STEP, 1)
    }

    /**
     * Null when the key is missing or the text is not a whole number; for example "5" gives 5 and
     * "5.5" gives null.
     */
    val value: Int? by lazy {
        params.getValue(VALUE)?.toIntOrNull()
    }

    val question: String? by lazy {
        params.getValue(QUESTION)
    }

    val secondName: String? by lazy {
        params.getValue(SECOND_NAME)
    }

    val name: String? by lazy {
        params.getValue(NAME)
    }

    val company: String? by lazy {
        params.getValue(COMPANY)
    }

    val jobTitle: String? by lazy {
        params.getValue(JOB_TITLE)
    }

    val location: String? by lazy {
        params.getValue(LOCATION)
    }

    val description: String? by lazy {
        params.getValue(DESCRIPTION)
    }

    val startDate: String? by lazy {
        params.getValue(START_DATE)
    }

    val endDate: String? by lazy {
        params.getValue(END_DATE)
    }

    /**
     * Because every getter caches its first result, params must be complete before any of them is
     * read on a given instance.
     */
    val contentAliasClear: Boolean by lazy {
        params.getBoolean(CONTENT_ALIAS_CLEAR, false)
    }

    /**
     * Parcels as its constant name, and reading back a null or unknown name throws.
     */
    enum class LoadMode : Parcelable {
        instant, none;

        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(parcel: Parcel, p1: Int) {
            parcel.writeString(name)
        }

        companion object CREATOR : Parcelable.Creator<LoadMode> {
            override fun createFromParcel(parcel: Parcel): LoadMode {
                return valueOf(parcel.readString()!!)
            }

            override fun newArray(size: Int): Array<LoadMode?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them, so changing one side without
     * the other breaks restoring; a missing array becomes an empty list.
     */
    constructor(parcel: Parcel): this(
        "${parcel.readString()}",
        parcel.readParcelable<ActionType>(ActionType::class.java.classLoader)!!,
        parcel.readParcelable<TriggerType>(TriggerType::class.java.classLoader)!!) {

        params =
            parcel.readParcelableArray(Param::class.java.classLoader)?.map { it as Param }?.toMutableList()
            ?: mutableListOf()

        messages =
            parcel.readParcelableArray(Message::class.java.classLoader)?.map { it as Message }?.toMutableList()
            ?: mutableListOf()
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(id)
        dest.writeParcelable(type, flags)
        dest.writeParcelable(triggerType, flags)
        dest.writeParcelableArray(params.toTypedArray(), flags)
        dest.writeParcelableArray(messages.toTypedArray(), flags)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Picks one scene id at random from a semicolon-separated list; for example "a;b;" gives a or
     * b. An empty value splits to nothing and yields null, as does any exception.
     */
    fun getSceneId(): String? {
        return try {
            params.getValue(SCENES)?.let {
                it.split(";").dropLastWhile { it.isEmpty() }
            }
            ?.shuffled()
            ?.firstOrNull()
        }
        catch (e: Exception) {
            null
        }
    }

    /**
     * Reads the answers param as alternating number and text; for example "1;Yes;2;No" gives
     * answers (1, Yes) and (2, No). An unpaired last item is dropped, and a non-numeric number
     * throws NumberFormatException to the caller.
     */
    fun getAnswers(): List<Answer> {
        var answers = mutableListOf<Answer>()

        params.getValue(ANSWERS)?.let { item ->
            item.split(";").dropLastWhile { it.isEmpty() }.let { items ->
                var index = 1
                while (index < items.size) {
                    answers.add(Answer(items[index - 1].toInt(), items[index]))
                    index += 2
                }
            }
        }

        return answers
    }

    /**
     * Leaves this action untouched and returns a new one with the same id, type, trigger and
     * params, and with messages left empty. For link, phone, mail and scene types, the given
     * string is stored under that type's key; other types get the plain copy.
     */
    fun update(param: String): Action {
        var action = Action(id, type, triggerType)
        action.params.addAll(params)

        when(action.type) {
            ActionType.external_link -> action.params.setValue(Param(LINK, param))
            ActionType.phone -> action.params.setValue(Param(PHONE, param))
            ActionType.mail -> action.params.setValue(Param(MAIL_TO, param))
            ActionType.goto_scene -> action.params.setValue(Param(SCENES, param))
            else -> {}
        }

        return action
    }

    companion object CREATOR : Parcelable.Creator<Action> {

        private const val URL = "url"
        private const val LOAD_MODE = "load_mode"

        private const val PHONE = "phone"
        private const val LINK = "link"
        private const val MAIL_TO = "mailto"
        private const val SCENES = "scenes"
        private const val TITLE = "title"
        private const val MARKER_ID = "marker_id"
        private const val PRE_REQUEST = "pre_request"
        private const val STEP = "step"
        private const val VARIABLE = "variable"
        private const val VALUE = "value"

        private const val QUESTION = "question"
        private const val ANSWERS = "answers"
        private const val SECOND_NAME = "second_name"

        private const val NAME = "name"
        private const val COMPANY = "company"
        private const val JOB_TITLE = "job_title"
        private const val LOCATION = "location"
        private const val DESCRIPTION = "description"
        private const val START_DATE = "start_date"
        private const val END_DATE = "end_date"
        private const val CONTENT_ALIAS_CLEAR = "content_alias_clear"

        override fun createFromParcel(parcel: Parcel): Action {
            return Action(parcel)
        }

        override fun newArray(size: Int): Array<Action?> {
            return arrayOfNulls(size)
        }

        /**
         * The marker param is added before any lazy getter can run, so markerId on the result
         * returns it.
         */
        fun gotoMarker(markerId: String): Action {
            val action = Action(
                "",
                ActionType.goto_marker,
                TriggerType.on_tap)
            action.params.add(Param(MARKER_ID, markerId))
            return action
        }
    }
}
