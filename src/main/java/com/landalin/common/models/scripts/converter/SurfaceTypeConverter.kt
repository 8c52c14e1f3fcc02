/*
 * Reads a SurfaceType from the element's "surface" attribute by exact enum-name lookup; a missing
 * attribute or unknown name makes the read throw.
 */
package com.landalin.common.models.scripts.converter

import com.landalin.common.models.scripts.SurfaceType
import org.simpleframework.xml.convert.Converter
import org.simpleframework.xml.stream.InputNode
import org.simpleframework.xml.stream.OutputNode

class SurfaceTypeConverter : Converter<SurfaceType> {
    override fun read(node: InputNode): SurfaceType {
        return SurfaceType.valueOf(node.getAttribute("surface").value)
    }

    override fun write(node: OutputNode, value: SurfaceType) {
    }
}
