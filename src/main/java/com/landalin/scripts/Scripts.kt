package com.landalin.scripts

import com.landalin.common.models.GPS
import com.landalin.common.models.scripts.Arscript
import com.landalin.common.models.scripts.Scene
import java.io.File
import java.util.concurrent.locks.ReentrantLock

/**
 * Forwards every call to ScriptsHandler. A missing script file is reported with its absolute path.
 */
object Scripts {

    val scriptLock = ReentrantLock()

    /**
     * Get script objects from script xml
     */
    fun parseScript(path: String): Arscript = ScriptsHandler.parseScript(path)

    /**
     * Get script objects from script xml
     */
    fun parseScript(file: File): Arscript = ScriptsHandler.parseScript(file)

    /**
     * Write script objects to script xml
     */
    fun writeScript(script: Arscript, file: File) = ScriptsHandler.writeXML(script, file)

    /**
     * Get script objects from script byte Array
     */
    fun parseScript(array: ByteArray): Arscript = ScriptsHandler.parseScript(array)

    /**
     * Get initial scene from list<Scene> and user location, dimension, locale.
     */
    fun getInitialScene(scenes: List<Scene>,
                        location: GPS? = null,
                        dimension: String? = null,
                        locale: String? = null): Scene? = ScriptsHandler.getInitialScene(scenes, location, dimension, locale)
}
