/*
 * Reads a LayoutType from the element's "type" attribute by exact enum-name lookup; a missing
 * attribute or unknown name makes the read throw.
 */
package com.landalin.common.models.scripts.converter

import com.landalin.common.models.scripts.LayoutType
import org.simpleframework.xml.convert.Converter
import org.simpleframework.xml.stream.InputNode
import org.simpleframework.xml.stream.OutputNode

class LayoutTypeConverter : Converter<LayoutType> {
    override fun read(node: InputNode): LayoutType {
        return LayoutType.valueOf(node.getAttribute("type").value)
    }

    override fun write(node: OutputNode, value: LayoutType) {
    }
}
