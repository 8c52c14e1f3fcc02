/*
 * Fits a scene into a full-screen OpenGL view and keeps a shared tilt and zoom for it.
 * calculateSceneToFullscreen reduces every view-state rectangle, plus an optional marker, to one
 * bounding box in FullScreenData. createFullScreenMatrix turns that box and the surface size into
 * frustum and look-at matrices. The file-level angle and translation are set by start and clear,
 * stepped by the rotation helpers, and read only when a view matrix is built, so a step takes
 * effect on the next build.
 */
package com.landalin.player.utils

import android.graphics.Bitmap
import android.opengl.GLSurfaceView
import com.landalin.common.models.scripts.Scene
import com.landalin.player.renderer.renderers.scene.FullScreenData

/**
 * Tilt in degrees about the X axis; it is 0 only until start or clear runs, since the helpers
 * never reach 0.
 */
private var angle = 0F
/**
 * Offset added to the camera distance on the tilted path; the Z helpers keep it roughly between
 * -0.41 and 1.01.
 */
private var translation = 0F

fun calculateSceneToFullscreen(data: Scene, markerDataToUI: Triple<Float, Float, Bitmap>? = null): FullScreenData {
    val xList = ArrayList<Float>()
    val yList = ArrayList<Float>()

    // Position is treated as the center of each size, so each view state adds both horizontal and
    // both vertical edges.
    data.layouts.forEach { layout ->
        layout.items.forEach { item ->
            item.viewStates.forEach { viewState ->
                xList.add(viewState.position.x + viewState.size.x / 2)
                xList.add(viewState.position.x - viewState.size.x / 2)
                yList.add(viewState.position.y - viewState.size.y / 2)
                yList.add(viewState.position.y + viewState.size.y / 2)
            }
        }
    }
    // The marker spans a fixed width from -0.5 to 0.5 and a height of its second component,
    // centered on the origin.
    markerDataToUI?.let {
        xList.add(-0.5F)
        xList.add(0.5F)
        yList.add(markerDataToUI.second / 2)
        yList.add(-markerDataToUI.second / 2)
    }
    // Sorting makes the ends the min and max; with no view states and no marker the lists are
    // empty and the indexing below throws.
    xList.sort()
    yList.sort()

    val x1Value = xList[0]
    val x2Value = xList[xList.size - 1]
    val y1Value = yList[0]
    val y2Value = yList[yList.size - 1]

    // Every branch equals x2Value minus x1Value; edges -1 and 3 give width 4.
    val width = when {
        x1Value < 0F && x2Value > 0F -> -1 * x1Value + x2Value//пересекаются положительное значение и отрицательное
        x1Value < 0F && x2Value < 0F -> -1 * x1Value - (-1) * x2Value//оба значения отрицательные
        else -> x2Value - x1Value
    }
    val height = when {
        y1Value < 0F && y2Value > 0F -> -1 * y1Value + y2Value//пересекаются положительное значение и отрицательное
        y1Value < 0F && y2Value < 0F -> -1 * y1Value - (-1) * y2Value//оба значения отрицательные
        else -> y2Value - y1Value
    }

    // Both branches land on the midpoint; with -1 and 3, -1 + 2 gives center 1.
    val sceneCenterX = when {
        x1Value < 0F -> x1Value + width / 2
        else -> x2Value - width / 2
    }
    val sceneCenterY = when {
        y1Value < 0F -> y1Value + height / 2
        else -> y2Value - height / 2
    }

    return FullScreenData(width, height, sceneCenterX, sceneCenterY)
}

/**
 * Moves the camera closer in 0.01 steps until translation drops below -0.4.
 */
fun calculateRotationByZ() {
    if (translation >= -0.4) {
        translation -= 0.01F
    }
}

/**
 * Moves the camera away in 0.01 steps until translation passes 1.0.
 */
fun calculateRotationByZMinus() {
    if (translation <= 1.0) {
        translation += 0.01F
    }
}

/**
 * From start's 330 the angle climbs to 361, wraps to 1 on the next call, then rises to 70 and
 * stops.
 */
fun calculateRotationByY() {
    if (angle > 360F) angle = 1F
    if (angle > 0F && angle < 70F) {
        angle++
    } else if (angle > 270F && angle < 361F) {
        angle++
    }
}

/**
 * Mirror of calculateRotationByY: from 330 it falls to 291 and stops; at 1 it wraps to 359.
 */
fun calculateRotationByYMinus() {
    if (angle <= 1F) angle = 359F
    if (angle > 291F && angle < 360F) {
        angle--
    } else if (angle > 0F && angle < 90F) {
        angle--
    }
}

fun start() {
    angle = 330F
    translation = 0.4F
}

/**
 * Angle 1, not 0, so the tilted branch in createFullScreenMatrix is still used.
 */
fun clear() {
    angle = 1F
    translation = 0.00F
}

fun createFullScreenMatrix(glSurfaceView: GLSurfaceView, fullScreenData: FullScreenData): Pair<FloatArray, FloatArray> {
    val matrixProjection = FloatArray(16)
    val matrixView = FloatArray(16)
    val x = fullScreenData.sceneCenterX
    val y = fullScreenData.sceneCenterY
    val cx = fullScreenData.sceneCenterX
    val cy = fullScreenData.sceneCenterY

    val width = fullScreenData.width
    val height = fullScreenData.height

    val sceneRatio: Float
    val glViewRatio: Float
    val left: Float // < 0
    val right: Float
    val bottom: Float // < 0
    val top: Float
    val z: Float // > near

    // With near 0.01 and a near-plane half-size of 0.01, the visible half-extent on the short axis
    // equals the camera distance; the long axis is scaled by glViewRatio.
    if (glSurfaceView.width > glSurfaceView.height) {//ландшафт
        glViewRatio = glSurfaceView.width.toFloat() / glSurfaceView.height//чем больше тем шире
        sceneRatio = width / height//чем больше тем шире

        left = -0.01F * glViewRatio
        right = 0.01F * glViewRatio
        bottom = -0.01F
        top = 0.01F

        // A 2:1 view and a 4-by-1 scene give cameraDistance 1 and z 1, so the visible half-width
        // is 1 * 2 = 2, covering width 4; otherwise height / 2 fits the height exactly.
        z = if (sceneRatio > glViewRatio) {//если сцена шире чем вью
            val cameraDistance = 2F / (sceneRatio / glViewRatio)
            height / cameraDistance
        } else {//если вью шире
            height / 2F
        }
    } else {//портрет
        glViewRatio = glSurfaceView.height.toFloat() / glSurfaceView.width//чем больше тем шире
        sceneRatio = height / width//чем больше тем шире

        left = -0.01F
        right = 0.01F
        bottom = -0.01F * glViewRatio
        top = 0.01F * glViewRatio

        z = if (sceneRatio > glViewRatio) {//если сцена шире чем вью
            val cameraDistance = 2F / (sceneRatio / glViewRatio)
            width / cameraDistance
        } else {//если вью шире
            width / 2
        }
    }

    android.opengl.Matrix.frustumM(matrixProjection, 0, left, right, bottom, top, 0.01F, 8F)
    // Eye and target share the scene center in x and y, so the camera looks straight down -Z
    // before the tilt about X is applied.
    if (angle != 0.00F) {
        android.opengl.Matrix.setLookAtM(
            matrixView,
            0,
            x,
            y,
            z + translation,
            cx,
            cy,
            0f,
            0f,
            1.0f,
            0.0f
        )
        android.opengl.Matrix.rotateM(matrixView, 0, angle, 1F, 0F, 0F)
    } else {
        android.opengl.Matrix.setLookAtM(matrixView, 0, x, y, z, cx, cy, 0f, 0f, 1.0f, 0.0f)
    }
    return matrixProjection to matrixView
}
