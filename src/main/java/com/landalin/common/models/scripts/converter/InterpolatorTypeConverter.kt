/*
 * Reads an InterpolatorType for the Simple XML framework from the element's "interpolator"
 * attribute by exact enum-name lookup; a missing attribute or unknown name makes the read throw.
 */
package com.landalin.common.models.scripts.converter

import com.landalin.common.models.scripts.InterpolatorType
import org.simpleframework.xml.convert.Converter
import org.simpleframework.xml.stream.InputNode
import org.simpleframework.xml.stream.OutputNode

class InterpolatorTypeConverter : Converter<InterpolatorType> {
    override fun read(node: InputNode): InterpolatorType {
        return InterpolatorType.valueOf(node.getAttribute("interpolator").value)
    }

    override fun write(node: OutputNode, value: InterpolatorType) {
    }

}
