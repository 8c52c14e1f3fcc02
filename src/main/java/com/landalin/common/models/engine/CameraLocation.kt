/*
 * Holds a camera position as three fixed floats, with a toString listing each coordinate for
 * debugging.
 */
package com.landalin.common.models.engine

class CameraLocation(val cam_x: Float, val cam_y: Float, val cam_z: Float) {

    override fun toString(): String {
        return "CameraLocation" +
                "cam_x=$cam_x, "+
                "cam_y=$cam_y, "+
                "cam_z='$cam_z'"+
                "}"
    }
}
