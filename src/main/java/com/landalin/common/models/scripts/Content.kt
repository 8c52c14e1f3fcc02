/*
 * Describes one piece of displayable content read from a script content element: an id, a type, an
 * optional url and lists of actions, params, data states and bindings. Most display options are
 * stored as name/value params and read through lazy properties, each with its own fallback when a
 * param is missing or malformed. Code can also build a Content through Builder, which writes its
 * options into the same params. pathToContent finds the local file from folder plus customFileName
 * or a name derived from the url. Parceling keeps id, type, url and the four lists, and the lazy
 * values are parsed again from params after reading.
 */
package com.landalin.common.models.scripts

import android.os.Parcel
import android.os.Parcelable
import java.io.File
import org.simpleframework.xml.Attribute
import org.simpleframework.xml.ElementList
import org.simpleframework.xml.Root

/**
 * Takes the last path segment and cuts it at its first dot; e.g. "media/clip.v2.mp4" gives "clip",
 * and a path ending in a slash gives an empty string.
 */
fun String.getIdFromPath(): String {
    val names = split("/")
    return if (names.isEmpty()) this else names[names.size-1].split(".")[0]
}

@Root(name = "content", strict = false)
class Content(
    @field:Attribute(name = "id")
    var id: String,
    @field:Attribute(name = "type")
    var type: ContentType,
    @field:Attribute(name = "url", required = false)
    var url: String = ""
) : Parcelable {

    /**
     * The no-argument form uses type image with an empty id and url.
     */
    constructor() : this("", ContentType.image, "")

    constructor(id: String, type: ContentType) : this(id, type, "")

    @field:ElementList(inline = true, name = "action", required = false)
    var actions: MutableList<Action> = arrayListOf()

    /**
     * Private; only the lazy getters, the private constructor and Builder.build read or write it.
     */
    @field:ElementList(inline = true, name = "param", required = false)
    private var params: MutableList<Param> = arrayListOf()

    @field:ElementList(inline = true, name = "dataState", required = false)
    var dataStates: MutableList<DataState> = mutableListOf()

    @field:ElementList(inline = true, name = "dataBinding", required = false)
    var dataBindings: MutableList<DataBinding> = mutableListOf()

    // Replaces characters that are unsafe in file names with letters
    val fileName by lazy {
        url.replace("<", "a")
            .replace(">", "b")
            .replace("|", "c")
            .replace("\\", "d")
            .replace(":", "e")
            .replace("(", "f")
            .replace(")", "g")
            .replace("&", "h")
            .replace(";", "i")
            .replace("?", "j")
            .replace("*", "k")
            .replace("”", "l")
            .replace("‘", "m")
            .replace("`", "n")
            .replace("/", "o")
            .replace(".", "p")
            .replace("+", "r")
            .replace("]", "s")
            .replace("[", "t")
    }

    /**
     * A missing param fails on !! and an unknown name fails in valueOf; both are caught and give
     * random.
     */
    val orderType by lazy {
        try {
            OrderType.valueOf(params.getValue(order)!!)
        } catch (ex: Exception) {
            OrderType.random
        }
    }

    val isLooped by lazy {
        params.getBoolean(loop, false)
    }

    /**
     * Gives null when the param is absent or not green or blue, including the text "null" that the
     * private constructor stores for a null key.
     */
    val chromaKey by lazy {
        try {
            ChromaKey.valueOf(params.getValue(chroma_key)!!)
        } catch (e: Exception) {
            null
        }
    }

    /**
     * Falls back to download on a missing or unknown value.
     */
    val loadMode by lazy {
        try {
            LoadMode.valueOf(params.getValue(LOAD_MODE)!!)
        } catch (e: Exception) {
            LoadMode.download
        }
    }

    /**
     * 0 when absent or not a number; Builder always writes a value, 50 by default.
     */
    val fontSize by lazy {
        params.getValue(FONT_SIZE)?.toFloatOrNull() ?: 0f
    }

    val textColor by lazy {
        params.getValue(TEXT_COLOR) ?: "#ffffff"
    }

    /**
     * When set, pathToContent uses it in place of fileName.
     */
    var customFileName: String? = null

    val extension by lazy {
        params.getValue(EXTENSION)
    }

    val isScalable by lazy {
        params.getBoolean(SCALE, false)
    }

    val isRotatable by lazy {
        params.getBoolean(ROTATE, false)
    }
    val backgroundColor by lazy {
        params.getValue(B_COLOR) ?: "#ffffff"
    }

    val backgroundOpacity by lazy {
        params.getValue(B_OPACITY)?.toFloatOrNull() ?: 1f
    }

    val alias by lazy {
        params.getValue(ALIAS)
    }

    val text by lazy {
        params.getValue(TEXT)
    }

    /**
     * Unlike the other flags, this defaults to true when absent.
     */
    val isShouldPlayImmediately by lazy {
        params.getBoolean(AUTO_PLAY, true)
    }

    var folder = ""

    var isNeedBackgroundForText = true

    var isCenteredText = false

    val isPinchEnabled by lazy {
        params.getBoolean(pinchEnabled, false)
    }
    val isZoomControlsVisible by lazy {
        params.getBoolean(zoomControlsVisible, false)
    }
    val isSwipeEnabled by lazy {
        params.getBoolean(swipeEnabled, false)
    }
    val isSlideshowControlsVisible by lazy {
        params.getBoolean(slideshowControlsVisible, false)
    }
    val isDoubleTapEnabled by lazy {
        params.getBoolean(doubleTapEnabled, false)
    }
    val isFullscreenControlsVisible by lazy {
        params.getBoolean(fullscreenControlsVisible, false)
    }

    val isLiveStream by lazy {
        params.getBoolean(live_stream, false)
    }


    /**
     * Called only by Builder; it stores each option as a param so the lazy getters read it back.
     */
    private constructor(
        id: String,
        customFileName: String,
        folder: String,
        type: ContentType,
        extension: String = "",
        isScalable: Boolean = false,
        isRotatable: Boolean = false,
        loadMode: LoadMode = LoadMode.download,
        isLooped: Boolean = false,
        chromaKey: ChromaKey? = null
    ) : this(id, type) {
        this.customFileName = customFileName
        this.folder = folder
        params.setValue(Param(EXTENSION, extension))
        params.setValue(Param(SCALE, isScalable.toString()))
        params.setValue(Param(LOAD_MODE, loadMode.name))
        params.setValue(Param(ROTATE, isRotatable.toString()))
        params.setValue(Param(loop, isLooped.toString()))
        // A null key becomes the string "null", which chromaKey later maps back to null.
        params.setValue(Param(chroma_key, chromaKey?.name.toString()))
    }

    /**
     * Reads id, type and url in the same order writeToParcel writes them; readString().toString()
     * turns a null string into "null".
     */
    constructor(parcel: Parcel) : this(
        parcel.readString().toString(),
        parcel.readParcelable(ContentType::class.java.classLoader)!!,
        parcel.readString().toString()
    ) {
        // map is used only to append each element; a null array leaves the list empty.
        parcel.readParcelableArray(Action::class.java.classLoader)
            ?.map {
                actions.add(it as Action)
            }

        parcel.readParcelableArray(Param::class.java.classLoader)
            ?.map {
                params.add(it as Param)
            }

        parcel.readParcelableArray(DataState::class.java.classLoader)
            ?.map {
                dataStates.add(it as DataState)
            }

        parcel.readParcelableArray(DataBinding::class.java.classLoader)
            ?.map {
                dataBindings.add(it as DataBinding)
            }
    }

    /**
     * folder, customFileName, isNeedBackgroundForText and isCenteredText are not written, so a
     * copy read from a Parcel has their defaults again.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeParcelable(type, flags)
        parcel.writeString(url)
        parcel.writeParcelableArray(actions.toTypedArray(), flags)
        parcel.writeParcelableArray(params.toTypedArray(), flags)
        parcel.writeParcelableArray(dataStates.toTypedArray(), flags)
        parcel.writeParcelableArray(dataBindings.toTypedArray(), flags)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Parcels each mode by its constant name, read back with valueOf.
     */
    enum class LoadMode : Parcelable {
        instant_cacheable, instant_not_cacheable, download, assets, bitmap;

        companion object CREATOR : Parcelable.Creator<LoadMode> {
            override fun createFromParcel(parcel: Parcel) = valueOf(parcel.readString()!!)

            override fun newArray(size: Int): Array<LoadMode?> = arrayOfNulls(size)
        }

        override fun describeContents() = 0

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            with(parcel) {
                writeString(name)
            }
        }
    }

    // Prefers an existing non-zip file in the folder whose name without extension matches
    val pathToContent: String
        get() {
            val filePath = File(folder, customFileName ?: fileName)
            val dir = File(folder)
            if (dir.exists() && dir.isDirectory) {
                // When several files share the name, the pick depends on listFiles order; if only
                // name.zip exists, the elvis returns the plain folder/name path with no extension.
                val file = dir.listFiles()?.firstOrNull {
                    it.nameWithoutExtension == (customFileName ?: fileName) && it.extension != "zip"
                } ?: return filePath.path
                if (file.exists()) {
                    return file.path
                }
            }
            return filePath.path
        }

    /**
     * The key strings below are the param names that content XML and Builder use.
     */
    companion object CREATOR : Parcelable.Creator<Content> {
        private const val EXTENSION = "extension"
        private const val SCALE = "scale"
        private const val LOAD_MODE = "load_mode"
        private const val ROTATE = "rotate"
        private const val B_OPACITY = "background_opacity"
        private const val B_COLOR = "background_color"
        private const val ALIAS = "alias"
        private const val AUTO_PLAY = "auto_play"
        private const val FONT_SIZE = "font_size"
        private const val TEXT_COLOR = "text_color"
        private const val TEXT = "text"
        private const val loop = "loop"
        private const val order = "order"
        private const val chroma_key = "chroma_key"
        private const val pinchEnabled = "pinch_enabled"
        private const val zoomControlsVisible = "zoom_controls_visible"
        private const val swipeEnabled = "swipe_enabled"
        private const val slideshowControlsVisible = "slideshow_controls_visible"
        private const val doubleTapEnabled = "double_tap_enabled"
        private const val fullscreenControlsVisible = "fullscreen_controls_visible"
        private const val live_stream = "live_stream"

        override fun createFromParcel(parcel: Parcel): Content {
            return Content(parcel)
        }

        override fun newArray(size: Int): Array<Content?> {
            return arrayOfNulls(size)
        }
    }

    /**
     * Collects options and passes them to the private constructor in build; its defaults differ
     * from the getters' fallbacks, e.g. fontSize 50 against 0 and backgroundOpacity 0.6 against 1.
     */
    class Builder(
        val id: String,
        val type: ContentType,
        var fileName: String,
        val folder: String,
    ) {
        /**
         * When set, build replaces the actions list with this single action.
         */
        var action: Action? = null
        var extension = ""
        var isScalable = false
        var loadMode = LoadMode.download
        var isRotatable = false
        var isLooped = false
        var chromaKey: ChromaKey? = null
        var isNeedBackgroundForText = true
        var fontSize = 50f
        var textColor = "#FFFFFF"
        var backgroundColor = "#FFFFFF"
        var backgroundOpacity = 0.6f
        var isShouldPlayImmediately = true
        var isCenteredText = false
        var text: String? = null

        fun build(): Content {
            val content = Content(
                id,
                fileName,
                folder,
                type,
                extension,
                isScalable,
                isRotatable,
                loadMode,
                isLooped,
                chromaKey
            )
            content.isNeedBackgroundForText = isNeedBackgroundForText
            content.isCenteredText = isCenteredText
            // These five params are always written, so a built Content never reaches the fallbacks
            // for them.
            content.params.setValue(Param(FONT_SIZE, fontSize.toString()))
            content.params.setValue(Param(B_OPACITY, backgroundOpacity.toString()))
            content.params.setValue(Param(AUTO_PLAY, isShouldPlayImmediately.toString()))
            content.params.setValue(Param(B_COLOR, backgroundColor))
            content.params.setValue(Param(TEXT_COLOR, textColor))
            action?.let {
                content.actions = mutableListOf(it)
            }
            // Text is stored only when given, so text stays null otherwise.
            text?.let {
                content.params.setValue(Param(TEXT, it))
            }
            return content
        }
    }

}
