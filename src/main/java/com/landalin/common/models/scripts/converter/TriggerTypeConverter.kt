/*
 * Reads a TriggerType from the element's "trigger" attribute by exact enum-name lookup; a missing
 * attribute or unknown name makes the read throw.
 */
package com.landalin.common.models.scripts.converter

import com.landalin.common.models.scripts.TriggerType
import org.simpleframework.xml.convert.Converter
import org.simpleframework.xml.stream.InputNode
import org.simpleframework.xml.stream.OutputNode

class TriggerTypeConverter : Converter<TriggerType> {
    override fun read(node: InputNode): TriggerType {
        return TriggerType.valueOf(node.getAttribute("trigger").value)
    }

    override fun write(node: OutputNode, value: TriggerType) {
    }
}
