/*
 * Reads a RestrictionType for the Simple XML framework from the element's "type" attribute by
 * exact enum-name lookup; a missing attribute or unknown name makes the read throw.
 */
package com.landalin.common.models.scripts.converter

import com.landalin.common.models.scripts.RestrictionType
import org.simpleframework.xml.convert.Converter
import org.simpleframework.xml.stream.InputNode
import org.simpleframework.xml.stream.OutputNode

class RestrictionTypeConverter : Converter<RestrictionType> {
    override fun read(node: InputNode): RestrictionType {
        return RestrictionType.valueOf(node.getAttribute("type").value)
    }
    override fun write(node: OutputNode, value: RestrictionType) {
    }
}
