/*
 * Builds the mesh for a band around the z axis whose top and bottom rings may have different
 * radii, split into sectors that each carry four vertices, two triangles and their texture
 * coordinates. The constructor fills the vertex, index and texture arrays in one pass and wraps
 * them in buffers that getBuffer returns by type. The texture coordinates spread the Border
 * horizontally across the sectors. refresh() recomputes only those coordinates after the border
 * changes, while updateVideoDimensions replaces just the texture buffer with a matrix-transformed
 * copy.
 */
package com.landalin.player.renderer.drawers.utils

import com.landalin.common.models.scripts.Border
import java.nio.Buffer
import kotlin.math.roundToInt

internal class CylinderModel(
        private val topRadius: Float,
        private val bottomRadius: Float,
        val height: Float,
        val border: Border,
        lengthTexture: Float = 1f
) : MeshObject() {
    /**
     * Declared above init, so the counts set by prepareData are not reset to 0 by a later
     * initializer.
     */
    private var indicesNumber = 0
    private var verticesNumber = 0
    /**
     * Arc covered by the band is lengthTexture of a full turn; for example, 0.5 spans pi radians.
     */
    private var sectorAngle: Double = lengthTexture * 2.0 * Math.PI / 1.0

    private val cylinderVertices: DoubleArray
    private val cylinderIndices: ShortArray
    private var cylinderTexCoords: DoubleArray
    private val cylinderNormals: DoubleArray

    private val mVertBuff: Buffer
    private var mTexCoordBuff: Buffer
    private val mIndBuff: Buffer
    private val mNormBuff: Buffer

    init {
        // Sector count is ceil(45 x lengthTexture): 45 for a full turn and ceil(22.5) = 23 for a
        // half. A count of zero gives empty arrays and no geometry, and a negative count makes the
        // allocations below throw.
        val sectors = Math.ceil((45 * sectorAngle / (2 * Math.PI))).roundToInt()

        // Per sector the arrays hold 4 vertices x 3 coordinates, 2 triangles x 3 indices and 4
        // vertices x 2 texture coordinates. Neighbouring sectors repeat their shared edge
        // vertices, so each sector keeps its own texture coordinates.
        cylinderVertices = DoubleArray(sectors * 2 * 3 * 2)
        cylinderIndices = ShortArray(sectors * 2 * 3)
        cylinderTexCoords = DoubleArray(sectors * 2 * 2 * 2)
        cylinderNormals = DoubleArray(sectors * 2 * 3)

        prepareData(sectors)

        mVertBuff = fillBuffer(cylinderVertices)
        mTexCoordBuff = fillBuffer(cylinderTexCoords)
        mIndBuff = fillBuffer(cylinderIndices)
        mNormBuff = fillBuffer(cylinderNormals)
    }

    override fun getBuffer(bufferType: BUFFER_TYPE): Buffer {
        val result: Buffer = when (bufferType) {
            BUFFER_TYPE.BUFFER_TYPE_VERTEX -> mVertBuff
            BUFFER_TYPE.BUFFER_TYPE_TEXTURE_COORD -> mTexCoordBuff
            BUFFER_TYPE.BUFFER_TYPE_INDICES -> mIndBuff
            BUFFER_TYPE.BUFFER_TYPE_NORMALS -> mNormBuff
        }

        return result
    }

    /**
     * Runs i from 0 to sides - 1; deltaTex is the u width of one sector, so a border width of 1
     * over 45 sectors gives 1/45.
     */
    private fun prepareData(sides: Int) {
        val deltaTex = border.width.toDouble() / sides

        if (sides > 0) {
            var i = 0
            while (true) {
                calculateVert(i, sides)
                calculateTex(i, deltaTex)
                calculateIndecies(i)
                if (i + 1 < sides) {
                    i++
                    continue
                }
                break
            }
        }

        // These are the counts returned by getNumObjectVertex and getNumObjectIndex: 4 and 6 per
        // sector.
        verticesNumber = cylinderVertices.size / 3
        indicesNumber = cylinderIndices.size
    }

    /**
     * Sector i spans angles i*sectorAngle/sides to (i+1)*sectorAngle/sides. Vertices 0 and 1 lie
     * on the top ring at z = height/2, and vertices 2 and 3 on the bottom ring at z = -height/2,
     * each using its ring's radius.
     */
    private fun calculateVert(i: Int, sides: Int) {
        val alpha1 = i * sectorAngle / sides
        val alpha2 = sectorAngle * (i.toDouble() + 1.0) / sides
        val cosA1 = Math.cos(alpha1)
        val sinA1 = Math.sin(alpha1)
        val cosA2 = Math.cos(alpha2)
        val sinA2 = Math.sin(alpha2)

        val d = height * .5
        val d1 = height * -.5

        val currentIndex = i * 12
        val currentSecondIndex = currentIndex + 6

        //Top
        cylinderVertices[currentIndex] = cosA1 * topRadius
        cylinderVertices[currentIndex + 1] = sinA1 * topRadius
        cylinderVertices[currentIndex + 2] = d

        cylinderVertices[currentIndex + 3] = cosA2 * topRadius
        cylinderVertices[currentIndex + 4] = sinA2 * topRadius
        cylinderVertices[currentIndex + 5] = d

        //Down
        cylinderVertices[currentSecondIndex + 0] = cosA1 * bottomRadius
        cylinderVertices[currentSecondIndex + 1] = sinA1 * bottomRadius
        cylinderVertices[currentSecondIndex + 2] = d1

        cylinderVertices[currentSecondIndex + 3] = cosA2 * bottomRadius
        cylinderVertices[currentSecondIndex + 4] = sinA2 * bottomRadius
        cylinderVertices[currentSecondIndex + 5] = d1
    }

    /**
     * Top vertices get v = border.y + border.height and bottom vertices v = border.y, while u
     * steps by deltaTex from border.x, so all sectors together cover u from border.x to border.x +
     * border.width.
     */
    private fun calculateTex(i: Int, deltaTex: Double) {
        val currentIndex = i * 8
        val currentSecondIndex = currentIndex + 4

        cylinderTexCoords[currentIndex + 0] = border.x + i * deltaTex
        cylinderTexCoords[currentIndex + 1] = border.y.toDouble() + border.height
        cylinderTexCoords[currentIndex + 2] = border.x + (i + 1) * deltaTex
        cylinderTexCoords[currentIndex + 3] = border.y.toDouble() + border.height
        cylinderTexCoords[currentSecondIndex + 0] = border.x + i * deltaTex
        cylinderTexCoords[currentSecondIndex + 1] = border.y.toDouble()
        cylinderTexCoords[currentSecondIndex + 2] = border.x + (i + 1) * deltaTex
        cylinderTexCoords[currentSecondIndex + 3] = border.y.toDouble()
    }

    /**
     * Triangles (3,1,0) and (2,3,0), offset by 4*i, cover the sector's quad: bottom-right,
     * top-right, top-left, then bottom-left, bottom-right, top-left.
     */
    private fun calculateIndecies(i: Int) {
        val currentIndex = i * 6
        val currentSecondIndex = currentIndex + 3
        val temp = i * 4

        cylinderIndices[currentIndex + 0] = (temp + 3).toShort()
        cylinderIndices[currentIndex + 1] = (temp + 1).toShort()
        cylinderIndices[currentIndex + 2] = temp.toShort()

        cylinderIndices[currentSecondIndex + 0] = (temp + 2).toShort()
        cylinderIndices[currentSecondIndex + 1] = (temp + 3).toShort()
        cylinderIndices[currentSecondIndex + 2] = temp.toShort()
    }

    /**
     * Transforms a copy and leaves cylinderTexCoords as plain border coordinates, so calling it
     * every frame does not compound; refresh() discards the transformed buffer until this runs
     * again.
     */
    internal fun updateVideoDimensions(correctMatrix: FloatArray) {
        val cloneArray = correctMatrix.clone()
        val tempArray = DoubleArray(cylinderTexCoords.size)

        for (i in cylinderTexCoords.indices step 2) {
            val result = uvMultMat4f(cylinderTexCoords[i], cylinderTexCoords[i + 1], cloneArray)
            tempArray[i] = result[0]
            tempArray[i + 1] = result[1]
        }

        mTexCoordBuff = fillBuffer(tempArray)
    }

    /**
     * Same column-major 2D affine step as PlaneDrawer.uvMultMat4f: u' = m0*u + m4*v + m12, v' =
     * m1*u + m5*v + m13.
     */
    internal fun uvMultMat4f(u: Double, v: Double, correctMatrix: FloatArray): DoubleArray {
        return doubleArrayOf(
                correctMatrix[0] * u + correctMatrix[4] * v + correctMatrix[12],
                correctMatrix[1] * u + correctMatrix[5] * v + correctMatrix[13]
        )
    }

    override fun getNumObjectVertex(): Int = verticesNumber

    override fun getNumObjectIndex(): Int = indicesNumber

    /**
     * Recomputes the sector count with the same formula as init, which keeps every index inside
     * the arrays. It then rewrites only the texture coordinates from the current border, leaving
     * vertices and indices as first built.
     */
    fun refresh() {
        val sectors = Math.ceil((45 * sectorAngle / (2 * Math.PI))).roundToInt()
        val deltaTex = border.width.toDouble() / sectors

        if (sectors > 0) {
            var i = 0
            while (true) {
                calculateTex(i, deltaTex)
                if (i + 1 < sectors) {
                    i++
                    continue
                }
                break
            }
        }
        mTexCoordBuff = fillBuffer(cylinderTexCoords)
    }

}
