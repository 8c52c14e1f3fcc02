/*
 * Parses a Vec3F from text through the toVec3F extension and reports any failure as a
 * TransformException that carries the offending text.
 */
package com.landalin.common.models.scripts.converter

import com.landalin.common.models.math.Vec3F
import com.landalin.common.utils.toVec3F
import org.simpleframework.xml.transform.Transform
import org.simpleframework.xml.transform.TransformException

class Vec3FTransformer : Transform<Vec3F> {
    @Throws(Exception::class)
    override fun read(value: String): Vec3F {
        try {
            return value.toVec3F() ?: throw TransformException("vec3f is not correct ($value)")
        } catch (exc: Exception) {
            exc.printStackTrace()
            // The TransformException for a null result is thrown inside the try, so it is caught
            // here too and wrapped again, its message becoming the prefix.
            throw TransformException("${exc.message} vec3f is not correct ($value)")
        }
    }

    override fun write(value: Vec3F): String {
        return value.toString()
    }
}
