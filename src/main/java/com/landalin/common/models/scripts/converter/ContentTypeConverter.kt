/*
 * Reads a ContentType from the element's "type" attribute by exact enum-name lookup; a missing
 * attribute or unknown name makes the read throw.
 */
package com.landalin.common.models.scripts.converter

import com.landalin.common.models.scripts.ContentType
import org.simpleframework.xml.convert.Converter
import org.simpleframework.xml.stream.InputNode
import org.simpleframework.xml.stream.OutputNode

class ContentTypeConverter : Converter<ContentType> {
    override fun read(node: InputNode): ContentType {
        return ContentType.valueOf(node.getAttribute("type").value)
    }
    override fun write(node: OutputNode, value: ContentType) {
    }
}
