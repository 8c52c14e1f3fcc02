/*
 * Holds a camera orientation as three axis vectors (right, up and direction), each split into x, y
 * and z floats that are fixed at construction.
 */
package com.landalin.common.models.engine

class CameraOrientation(
    val cam_right_x: Float, val cam_right_y: Float, val cam_right_z: Float,
    val cam_up_x: Float, val cam_up_y: Float, val cam_up_z: Float,
    val cam_dir_x: Float, val cam_dir_y: Float, val cam_dir_z: Float) {

    /**
     * Joins all nine components into one string, in right, up, then direction order, for debugging
     * output.
     */
    override fun toString(): String {
        return "CameraOrientation" +
                "cam_right_x=$cam_right_x, "+
                "cam_right_y=$cam_right_y, "+
                "cam_right_z=$cam_right_z"+
                "cam_up_x=$cam_up_x, "+
                "cam_up_y=$cam_up_y, "+
                "cam_up_z=$cam_up_z"+
                "cam_dir_x=$cam_dir_x, "+
                "cam_dir_y=$cam_dir_y, "+
                "cam_dir_z=$cam_dir_z"+
                "'}"
    }
}
