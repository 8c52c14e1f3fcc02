package com.landalin.common.utils

import android.opengl.Matrix
import com.landalin.common.models.math.Matrix44F
import com.landalin.common.models.math.Vec2F
import com.landalin.common.models.math.Vec3F
import kotlin.math.abs

/**
 * Pose and matrix maths on column-major OpenGL 4x4 matrices.
 */
object SampleMath {

    /**
     * Casts a ray from the screen point p (pixels, origin top left) through the scene and returns
     * where it meets the plane through planeCenter with the given normal, in the coordinates of
     * camView's model space. Null when the ray runs parallel to the plane.
     */
    fun getPointToPlaneIntersectionFix(
        invProj: Matrix44F, camView: Matrix44F, w: Int, h: Int,
        p: Vec2F, planeCenter: Vec3F, normal: Vec3F
    ): Vec3F? {
        val ndcX = 2f * p.x / w - 1f
        val ndcY = 1f - 2f * p.y / h
        val invView = Matrix44FInverse(camView).data
        val near = unproject(invProj.data, invView, ndcX, ndcY, -1f)
        val far = unproject(invProj.data, invView, ndcX, ndcY, 1f)
        val dir = far - near
        val denominator = dot(dir, normal)
        if (abs(denominator) < 1e-6f) return null
        val t = dot(planeCenter - near, normal) / denominator
        return near + dir * t
    }

    fun Matrix44FInverse(m: Matrix44F): Matrix44F {
        val result = FloatArray(16)
        if (!Matrix.invertM(result, 0, m.data, 0)) Matrix.setIdentityM(result, 0)
        return Matrix44F(result)
    }

    /**
     * Turns a camera pose (camera looking down +z with y down) into the OpenGL convention the jME
     * scene uses (looking down -z with y up): a half turn about x applied on the camera side.
     * A missing pose gives the identity.
     */
    fun poseToJME(pose: FloatArray?): FloatArray {
        val result = FloatArray(16)
        if (pose == null || pose.size < 16) {
            Matrix.setIdentityM(result, 0)
            return result
        }
        val flip = FloatArray(16)
        Matrix.setRotateM(flip, 0, 180f, 1f, 0f, 0f)
        Matrix.multiplyMM(result, 0, flip, 0, pose, 0)
        return result
    }

    private fun unproject(invProj: FloatArray, invView: FloatArray, x: Float, y: Float, z: Float): Vec3F {
        val eye = FloatArray(4)
        Matrix.multiplyMV(eye, 0, invProj, 0, floatArrayOf(x, y, z, 1f), 0)
        val world = FloatArray(4)
        Matrix.multiplyMV(world, 0, invView, 0, eye, 0)
        val wComponent = if (world[3] != 0f) world[3] else 1f
        return Vec3F(world[0] / wComponent, world[1] / wComponent, world[2] / wComponent)
    }

    private fun dot(a: Vec3F, b: Vec3F): Float = a.x * b.x + a.y * b.y + a.z * b.z
}
