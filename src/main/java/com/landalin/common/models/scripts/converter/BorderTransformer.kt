/*
 * Turns a semicolon-separated string of four floats, in the order left;top;right;bottom, into a
 * Border, and falls back to the full unit rectangle on any other input.
 */
package com.landalin.common.models.scripts.converter

import com.landalin.common.models.scripts.Border
import org.simpleframework.xml.transform.Transform

class BorderTransformer : Transform<Border> {
    override fun read(value: String): Border {
        try {
            // Trailing empty pieces are dropped, so "0;0;1;1;" still splits into four parts.
            val parts = value.split(";".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
            if (parts.size == 4) {
                val left = java.lang.Float.parseFloat(parts[0])
                val top = java.lang.Float.parseFloat(parts[1])
                val right = java.lang.Float.parseFloat(parts[2])
                val bottom = java.lang.Float.parseFloat(parts[3])
                return Border(left, top, right, bottom)
            }
        } catch (exc: Exception) {
            exc.printStackTrace()
        }
        // Reached when the count isn't four or a float fails to parse, so "0.5;x;1;1" yields
        // Border(0, 0, 1, 1).
        return Border(0.0f, 0.0f, 1.0f, 1.0f)
    }

    @Throws(Exception::class)
    override fun write(border: Border): String {
        return border.toString()
    }
}
