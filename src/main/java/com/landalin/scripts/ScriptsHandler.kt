/*
 * Reads and writes Arscript XML through a Simple XML Persister built with a ScriptMatcher, and
 * chooses a starting scene for the user. Scene choice runs getInitialScene, then process,
 * checkPolicies and checkRestrictions, and ends in one check function per restriction type. Each
 * call builds its own Persister, so no state is shared between calls.
 */
package com.landalin.scripts

import android.util.Log
import com.landalin.common.models.GPS
import com.landalin.common.models.scripts.Arscript
import com.landalin.common.models.scripts.Policy
import com.landalin.common.models.scripts.Restriction
import com.landalin.common.models.scripts.RestrictionType
import com.landalin.common.models.scripts.Scene
import com.landalin.common.models.scripts.converter.ScriptMatcher
import com.landalin.common.models.scripts.toDate
import java.io.ByteArrayInputStream
import java.io.File
import java.io.FileNotFoundException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import org.simpleframework.xml.core.Persister

object ScriptsHandler {

    private const val TAG = "ScriptsHandler"

    /**
     * Get script objects from script xml
     */
    fun parseScript(path: String): Arscript = parseScript(File(path))

    /**
     * Get script objects from script xml
     */
    fun parseScript(file: File): Arscript {
        return readXML(file)
    }

    /**
     * Get script objects from script byte Array
     */
    fun parseScript(array: ByteArray): Arscript {
        return readByteArray(array)
    }

    /**
     * Get script objects from script xml
     */
    private fun readXML(file: File): Arscript {
        try {
            // Passing false makes the read non-strict, so XML elements without a matching field
            // are ignored; only FileNotFoundException is rethrown with the absolute path added,
            // and any other failure propagates unchanged.
            return Persister(ScriptMatcher()).read(Arscript::class.java, file, false)
        } catch (e: FileNotFoundException) {
            throw FileNotFoundException("${e.message}, by path: ${file.absolutePath}")
        }
    }

    /**
     * Get script objects from script byte Array
     */
    private fun readByteArray(array: ByteArray): Arscript {
        try {
            // The bytes are read as a stream, so a missing file cannot occur here; any parse
            // failure propagates as thrown.
            return Persister(ScriptMatcher()).read(Arscript::class.java, ByteArrayInputStream(array), false)
        } catch (e: FileNotFoundException) {
            throw FileNotFoundException("${e.message}, by byteArray")
        }
    }

    fun writeXML(script: Arscript, file: File) {
        try {
            // Writing overwrites the target file; a missing directory surfaces as
            // FileNotFoundException carrying the path.
            Persister(ScriptMatcher()).write(script, file)
        } catch (e: FileNotFoundException) {
            throw FileNotFoundException("${e.message}, by path: ${file.absolutePath}")
        }
    }

    /**
     * Get initial scene from list<Scene> and user location, dimension, locale.
     * Among the passing initial scenes, a random one of the highest priority is returned.
     */
    fun getInitialScene(scenes: List<Scene>,
                        location: GPS? = null,
                        dimension: String? = null,
                        locale: String? = null): Scene? {
        val filteredScenes = scenes.filter { it.isInitial }
        // maxByOrNull keeps the first element with the highest priority, so shuffling first breaks
        // ties at random: priorities [2, 5, 5] give either 5 scene. The result is null when no
        // initial scene passes its policies.
        return process(filteredScenes, location, dimension, locale).shuffled().maxByOrNull { it.priority }
    }

    private fun process(scenes: List<Scene>, location: GPS? = null,
                        dimension: String? = null,
                        locale: String? = null) =
            scenes.filter { checkPolicies(it.policies, location, dimension, locale) }

    private fun checkPolicies(policies: List<Policy>,
                              location: GPS? = null,
                              dimension: String? = null,
                              locale: String? = null): Boolean {
        // A scene passes when any one policy has all its restrictions met; a policy with no
        // restrictions always passes.
        val iterator = policies.iterator()
        while (iterator.hasNext())
            if (checkRestrictions(iterator.next().restrictions, location, dimension, locale)) return true
        // A scene with no policies is unrestricted.
        if (policies.isEmpty()) return true
        return false
    }

    // Restrictions of the same type are OR-ed, different types are AND-ed
    private fun checkRestrictions(restrictions: List<Restriction>,
                                  location: GPS? = null,
                                  dimension: String? = null,
                                  locale: String? = null): Boolean {
        // Holds one OR-ed result per restriction type; each entry must end true. Locale
        // restrictions "en" and "de" with locale "de" give locale=true, but a failing size
        // restriction in the same policy still fails it. Types matched by no branch count as
        // failed.
        val restrictionsMap: MutableMap<RestrictionType, Boolean> = hashMapOf()
        restrictions.forEach {
            val isPassed = when (it.type) {
                RestrictionType.period -> checkPeriod(it)
                RestrictionType.size -> checkDimension(it, dimension)
                RestrictionType.interval -> checkPeriod(it)
                RestrictionType.daysofweek -> checkDays(it)
                RestrictionType.circle -> checkCircleArea(it, location)
                RestrictionType.locale -> checkLocale(it, locale)
                RestrictionType.polygon -> checkPolygonArea(location, it)
                else -> false
            }
            val previousResult = restrictionsMap[it.type]
            // The first restriction of a type has no previous entry, so its own result is stored.
            restrictionsMap[it.type] = (previousResult != null && previousResult) || isPassed
        }
        restrictionsMap.forEach { (_, u) -> if (!u) return false }
        return true
    }

    /**
     * A missing location or latitude fails. Each point's x and y go to inPolygon in the same order
     * as latitude and longitude.
     */
    private fun checkPolygonArea(location: GPS?, it: Restriction): Boolean {
        return if (location == null) false
        else {
            val latitude = location.latitude ?: return false
            val longitude = location.longitude
            val restAreaPoints = it.points
            val xs: DoubleArray = DoubleArray(restAreaPoints.size)
            val ys: DoubleArray = DoubleArray(restAreaPoints.size)
            restAreaPoints.forEachIndexed { index, vec2 -> xs[index] = vec2.x.toDouble()
                ys[index] = vec2.y.toDouble() }
            return PointPosition.inPolygon(xs, ys, latitude, longitude)
        }
    }

    private fun checkLocale(restriction: Restriction, locale: String?): Boolean {
        // With no locale given, the device's default language, such as "en", is compared.
        return restriction.locale == (locale ?: Locale.getDefault().language)
    }

    private fun checkDimension(restriction: Restriction, dimension: String?): Boolean {
        Log.d(TAG, "checkDimension: $restriction, $dimension")
        // A null dimension matches only a restriction whose dimension is also null.
        return restriction.dimension == dimension
    }

    /**
     * Fails when the location, its latitude, the circle centre or the radius is missing; the
     * centre's x and y are passed alongside latitude and longitude.
     */
    private fun checkCircleArea(it: Restriction, location: GPS?): Boolean {
        return if (location == null) false
        else {
            val latitude = location.latitude ?: return false
            val longitude = location.longitude
            val restCircle = it.center ?: return false
            val radius = it.radius?.toDouble() ?: return false
            PointPosition.inCircle(
                    restCircle.x.toDouble(),
                    restCircle.y.toDouble(),
                    radius,
                    latitude, longitude)
        }
    }

    private fun checkDays(restriction: Restriction): Boolean {
        val days = restriction.days
        // "EEE" in English gives short names such as "Mon", matched case-insensitively, so "mon"
        // also passes.
        val sdf = SimpleDateFormat("EEE", Locale.ENGLISH)
        val top = sdf.format(Date())
        days.forEach { if (it.equals(top, true)) return true }
        return false
    }

    /**
     * Serves both the period and the interval types. The current time is formatted with the
     * restriction's own pattern and turned back into a Date by toDate, so "yyyy-MM-dd" drops the
     * time of day. Both bounds are inclusive, and any missing field or null result fails.
     */
    private fun checkPeriod(restriction: Restriction): Boolean {
        val begin = restriction.beginDate ?: return false
        val end = restriction.endDate ?: return false
        val format = restriction.format ?: return false
        val current = SimpleDateFormat(format).format(Date())
        val currentDate = current.toDate(format) ?: return false
        return (begin.time == currentDate.time || begin.before(currentDate)) &&
                (end.time == currentDate.time || end.after(currentDate))
    }
}
