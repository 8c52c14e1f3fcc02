/*
 * Reads an ActionType for the Simple XML framework from the element's "type" attribute, matching
 * its text exactly against the enum constant names; a missing attribute or unknown name makes the
 * read throw.
 */
package com.landalin.common.models.scripts.converter

import com.landalin.common.models.scripts.ActionType
import org.simpleframework.xml.convert.Converter
import org.simpleframework.xml.stream.InputNode
import org.simpleframework.xml.stream.OutputNode

class ActionTypeConverter : Converter<ActionType> {
    override fun read(node: InputNode): ActionType {
        return ActionType.valueOf(node.getAttribute("type").value)
    }

    override fun write(node: OutputNode, value: ActionType) {
    }
}
