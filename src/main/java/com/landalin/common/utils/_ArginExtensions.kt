/*
 * Projects screen points onto a plane or an eight-face cylinder, builds Retrofit services, parses
 * text into vectors and query values, decodes QR codes from camera frames, and reads raw
 * resources. getIntersectCylinder turns the view matrix with rotate and move once per face and
 * hands each result to getIntersect. createRxService builds its client with createClient.
 * getBarcodeInfo falls back to getInvertedBarcodeInfo for light-on-dark codes.
 */
package com.landalin.common.utils

import android.content.Context
import android.net.Uri
import android.opengl.Matrix
import com.landalin.common.models.math.Matrix44F
import com.landalin.common.models.math.Vec2F
import com.landalin.common.models.math.Vec3F
import com.google.zxing.BinaryBitmap
import com.google.zxing.PlanarYUVLuminanceSource
import com.google.zxing.Result
import com.google.zxing.common.HybridBinarizer
import com.google.zxing.qrcode.QRCodeReader
import java.io.BufferedReader
import java.io.InputStreamReader
import java.util.concurrent.TimeUnit
import kotlin.math.PI
import kotlin.math.sin
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory

fun Vec2F.getIntersect(
        projectionMatrix: Matrix44F?, cameraViewMatrix: Matrix44F?,
        viewWidth: Int, viewHeight: Int,
        position: Vec3F
): Vec2F? {
    projectionMatrix ?: return null
    cameraViewMatrix ?: return null

    // SampleMath receives the inverted projection, the view matrix, this screen point, position
    // and the unit Z vector; a null result ends the call with null, as does a missing matrix.
    val intersect = SampleMath.getPointToPlaneIntersectionFix(
            SampleMath.Matrix44FInverse(projectionMatrix.copy()),
            cameraViewMatrix.copy(),
            viewWidth, viewHeight,
            this,
            position,
            Vec3F(0f, 0f, 1f)
    ) ?: return null

    // The z coordinate of the hit is dropped.
    return Vec2F(intersect.x, intersect.y)
}

/**
 * Tries each of the eight flat faces in turn and returns the first hit as (fraction of the full
 * turn from 0 to 1, height), or null if no face matches.
 */
fun Vec2F.getIntersectCylinder(
        projectionMatrix: Matrix44F?, cameraViewMatrix: Matrix44F?,
        viewWidth: Int, viewHeight: Int,
        position: Vec3F,
        bottomRadius: Float, topRadius: Float, height: Float
): Vec2F? {
    projectionMatrix ?: return null
    cameraViewMatrix ?: return null

    val cylinderPartsCount = 8
    val degInPart = 360f / cylinderPartsCount.toFloat()

    // Tilts the view 90° about X, then turns it back 1.5 faces (67.5°) about Y; each face then
    // adds 45° per index.
    val turnCamera = cameraViewMatrix
            .rotate(Vec3F(90f, 0f, 0f))
            .rotate(Vec3F(0f, -degInPart * 1.5f, 0f))

    for (i in 0 until cylinderPartsCount) {
        // Lean of each face from vertical, from the radius change over the height: equal radii
        // give 0°, while bottom 2 and top 1 over height 1 give atan(1) = 45°.
        val trapezDeg = Math.toDegrees(
                Math.atan(((bottomRadius - topRadius) / height).toDouble())
        ).toFloat()

        // Per face: turn by 45° times i, push out along Z by the mean radius, then tilt by the
        // lean. A face with no hit is skipped.
        val intersect = getIntersect(
                projectionMatrix, turnCamera
                .rotate(Vec3F(0f, degInPart * i.toFloat(), 0f))
                .move(Vec3F(0f, 0f, (bottomRadius + topRadius) / 2))
                .rotate(Vec3F(-trapezDeg, 0f, 0f)),
                viewWidth, viewHeight,
                position
        ) ?: continue

        // Face width at the hit height. The radius runs linearly from bottomRadius at y =
        // -height/2 to topRadius at y = +height/2, and the chord of a 45° sector is 2·r·sin(π/8),
        // so r = 1 gives about 0.765.
        val cylinderPartHeight = 2 * (
                (bottomRadius - topRadius) *
                        (height - (intersect.y + height / 2)) / height + topRadius
        ) * sin(PI.toFloat() / cylinderPartsCount)

        // Shifts x by half the width so a point on this face falls in 0..width, measured from the
        // face's edge.
        val intersectOnCircleCenter = Vec2F(
            intersect.x + cylinderPartHeight / 2,
            intersect.y
        )

        // Maps to a fraction of the full turn: for i = 2 and x at half the width, (90 + 22.5) /
        // 360 = 0.3125.
        if (intersectOnCircleCenter.x in 0f..cylinderPartHeight) {
            // 8 - количество сторон цилиндра
            return Vec2F(
                    (degInPart * i + degInPart * intersectOnCircleCenter.x / cylinderPartHeight) / 360,
                    intersectOnCircleCenter.y
            )
        }
    }

    return null
}

/**
 * Angles are in degrees. The rotation is multiplied on the right, so it acts in the matrix's own
 * frame and applies X, then Y, then Z to a vertex. The receiver's data is cloned and left
 * unchanged.
 */
fun Matrix44F.rotate(rotation: Vec3F): Matrix44F {
    // Исходная матрица
    val sourceMatrix = data.clone()

    // Промежуточные матрицы для хранения трансформаций
    val matrixX = FloatArray(16)
    val matrixY = FloatArray(16)
    val matrixZ = FloatArray(16)
    val rotationMatrix = FloatArray(16)
    val resultMatrix = FloatArray(16)

    Matrix.setIdentityM(matrixX, 0)
    Matrix.setIdentityM(matrixY, 0)
    Matrix.setIdentityM(matrixZ, 0)

    // Установить матрицы вращения
    Matrix.setRotateM(matrixX, 0, rotation.x, 1f, 0f, 0f) // Вращение вокруг оси X
    Matrix.setRotateM(matrixY, 0, rotation.y, 0f, 1f, 0f) // Вращение вокруг оси Y
    Matrix.setRotateM(matrixZ, 0, rotation.z, 0f, 0f, 1f) // Вращение вокруг оси Z

    // Умножение матриц вращения
    Matrix.multiplyMM(resultMatrix, 0, matrixZ, 0, matrixY, 0) // Результат: Z * Y
    Matrix.multiplyMM(rotationMatrix, 0, resultMatrix, 0, matrixX, 0) // Результат: (Z * Y) * X


    // Применить итоговую матрицу вращения к исходной матрице
    Matrix.multiplyMM(resultMatrix, 0, sourceMatrix, 0, rotationMatrix, 0)

    return Matrix44F(resultMatrix)
}

/**
 * translateM also multiplies on the right, so the offset is in the matrix's own frame; the clone
 * leaves the receiver unchanged.
 */
fun Matrix44F.move(position: Vec3F): Matrix44F {
    val matrix = data.clone()
    Matrix.translateM(matrix, 0, position.x, position.y, position.z)

    return Matrix44F(matrix)
}

/**
 * Bounds are inclusive: x spans 0..textureLength and y is centred, so height 2 accepts y from -1
 * to 1.
 */
fun isIntersectCylinder(point: Vec2F, textureLength: Float, height: Float): Boolean {
    return point.x in 0f..textureLength && point.y in -height / 2f..height / 2
}

/**
 * Tests a rectangle centred on position: size (2, 4) at (0, 0) accepts x in -1..1 and y in -2..2,
 * edges included.
 */
fun isIntersect(point: Vec2F, size: Vec2F, position: Vec2F): Boolean {
    return point.x in (position.x - size.x / 2)..(position.x + size.x / 2) &&
            point.y in (position.y - size.y / 2)..(position.y + size.y / 2)
}

/**
 * Null when the query has no such parameter.
 */
fun String.getValue(parameter: String) : String? =
    Uri.parse(this).getQueryParameter(parameter)

/**
 * Each call builds a new Retrofit and client; bodies go through Gson and calls can return RxJava 2
 * types. Retrofit requires baseUrl to end in a slash.
 */
fun <S> createRxService(serviceClass: Class<S>, baseUrl: String): S =
        Retrofit.Builder()
                .baseUrl(baseUrl)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .client(createClient())
                .build()
                .create(serviceClass)

/**
 * Only the connect timeout is set, to 5 seconds; the other timeouts keep OkHttp's defaults.
 */
fun createClient(): OkHttpClient = OkHttpClient.Builder()
        .connectTimeout(5, TimeUnit.SECONDS)
        .apply {

            // Sets Content-Type to JSON on every request, replacing any value already there, and
            // keeps the method and body unchanged.
            addInterceptor { chain ->
                val original = chain.request()
                val request = original.newBuilder()
                        .header("Content-Type", "application/json")
                        .method(original.method(), original.body())
                        .build()

                chain.proceed(request)
            }
        }
        .build()

fun Vec3F.toVec2F() = Vec2F(x, y)

fun String.toVec3F(): Vec3F? {
    // split keeps trailing empty strings, so they are dropped: "1;2;3;" gives three parts.
    val pos = this.split(";".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()

    // Fewer than three parts or a part that is not a number throws, which gives null; parts after
    // the third are ignored.
    return try {
        Vec3F(pos[0].toFloat(), pos[1].toFloat(), pos[2].toFloat())
    } catch (e: Exception) {
        null
    }
}

/**
 * The array is read as a luminance plane of width × height bytes, whole frame, mirrored
 * horizontally. An empty text or a failed decode tries the inverted image once when needInvert is
 * set; otherwise the result is null.
 */
fun getBarcodeInfo(array: ByteArray, width: Int, height: Int, needInvert: Boolean): String? {
    var rawResult: Result?
    try {
        val binaryBitmap = BinaryBitmap(
                HybridBinarizer(PlanarYUVLuminanceSource(array, width, height, 0, 0, width, height, true))
        )
        rawResult = QRCodeReader().decode(binaryBitmap)
        if (rawResult != null && !rawResult.text.isEmpty())
            return rawResult.text
        else if (needInvert)
            return getInvertedBarcodeInfo(array, width, height)
    } catch (e: Exception) {
        if (!needInvert)
            return null

        return getInvertedBarcodeInfo(array, width, height)
    }

    return null
}

/**
 * Same decode on the inverted luminance, so light codes on a dark background can be found; any
 * failure gives null.
 */
fun getInvertedBarcodeInfo(array: ByteArray, width: Int, height: Int): String? = try {
    val invertedBinaryBitmap = BinaryBitmap(
            HybridBinarizer(
                    PlanarYUVLuminanceSource(array, width, height, 0, 0, width, height, true).invert()
            )
    )
    val invertedRawResult = QRCodeReader().decode(invertedBinaryBitmap)
    if (invertedRawResult != null && !invertedRawResult.text.isEmpty())
        invertedRawResult.text
    else
        null
} catch (e: Exception) {
    null
}

/**
 * use closes the reader. If opening or reading fails, the stack trace is printed and an empty
 * string is returned.
 */
fun Context.readTextFromRaw(resourceId: Int): String {
    return try {
        BufferedReader(
                InputStreamReader(this.resources.openRawResource(resourceId))
        ).use { it.readText() }
    } catch (e: Exception){
        e.printStackTrace()
        ""
    }

}
