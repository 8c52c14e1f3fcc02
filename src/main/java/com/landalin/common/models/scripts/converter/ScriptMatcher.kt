/*
 * Tells the Simple XML framework which string transform to use for a field type: Border and Vec3F
 * each get a new transformer on every call, and null leaves all other types to the framework's own
 * handling.
 */
package com.landalin.common.models.scripts.converter

import com.landalin.common.models.math.Vec3F
import com.landalin.common.models.scripts.Border
import org.simpleframework.xml.transform.Matcher
import org.simpleframework.xml.transform.Transform

class ScriptMatcher : Matcher {
    override fun match(type: Class<*>): Transform<*>? {
        return when(type) {
            Border::class.java -> {
                BorderTransformer()
            }
            Vec3F::class.java -> {
                Vec3FTransformer()
            }
            else -> {
                null
            }
        }
    }

}
