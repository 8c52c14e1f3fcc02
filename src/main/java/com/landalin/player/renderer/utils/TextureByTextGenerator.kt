/*
 * Renders a TDText's text into an ARGB bitmap of its width and height, and uploads that bitmap as
 * a Texture. The text is drawn in one of two ways. Centered text is a single line placed by its
 * measured glyph bounds. Otherwise a StaticLayout wraps the text at the canvas width and centers
 * each line horizontally. The bitmap goes to onBitmapCreated before the texture is created.
 */
package com.landalin.player.renderer.utils

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.text.Layout
import android.text.StaticLayout
import android.text.TextPaint
import com.landalin.common.ResourceManager
import com.landalin.common.utils.Texture

/**
 * Text bitmap.
 */
internal class TextureByTextGenerator {
    /**
     * @param textureData data about text
     */
    fun loadFromText(textureData: TDText): Texture {
        val layer = TextLayer(
            textureData.text,
            textureData.textColor,
            textureData.fontSize,
        )
        // Width and height are truncated to Int, and Bitmap.createBitmap throws if either ends up
        // 0 or less.
        val bitmap = createBitmap(
            layer,
            textureData.height.toInt(),
            textureData.width.toInt(),
            textureData.isCentered,
        )
        textureData.onBitmapCreated.invoke(bitmap)
        return Texture.loadTextureFromBitmap("generated: ${textureData.textPath}", bitmap)
    }

    private fun createBitmap(
        textLayer: TextLayer,
        canvasHeight: Int,
        canvasWidth: Int,
        isCentered: Boolean,
    ): Bitmap {
        val bitmap = Bitmap.createBitmap(canvasWidth, canvasHeight, Bitmap.Config.ARGB_8888)
        val c = Canvas(bitmap)
        c.save()

        if (canvasHeight < bitmap.height) {
            c.translate(0f, ((bitmap.height - canvasHeight) / 2).toFloat())
        }

        if (isCentered) {
            drawCenter(c, textLayer)

        } else {
            // Wrapped text starts at the top, so this branch does not center it vertically.
            getSLText(textLayer, canvasWidth).draw(c)
        }
        c.restore()

        return bitmap
    }

    private fun getSLText(textLayer: TextLayer, width: Int): StaticLayout {
        val textPaint = getTextPaint(textLayer.fontSize, textLayer.textColor)
        return toStaticLayout(textPaint, textLayer.text, width)
    }

    private fun toStaticLayout(
        textPaint: TextPaint,
        text: String,
        width: Int,
    ): StaticLayout {
        return StaticLayout(
            text,
            textPaint,
            width,
            Layout.Alignment.ALIGN_CENTER,
            1f,
            1f,
            false,
        )
    }

    private fun getTextPaint(fontSize: Float, textColor: String): TextPaint {
        val textPaint = getPaint(fontSize)
        textPaint.style = Paint.Style.FILL
        // Color.parseColor throws IllegalArgumentException for an unrecognized color string.
        textPaint.color = Color.parseColor(textColor)
        return textPaint
    }

    fun getPaint(fontSize: Float): TextPaint {
        val result = TextPaint()
        result.textAlign = Paint.Align.LEFT
        result.textSize = fontSize
        result.typeface = ResourceManager.defaultTypeface
        result.isAntiAlias = true
        return result
    }

    private fun drawCenter(canvas: Canvas, textLayer: TextLayer) {
        val text = textLayer.text
        var textPaint: TextPaint = getTextPaint(textLayer.fontSize, textLayer.textColor)

        val bounds = Rect()
        // The canvas size is read from this Rect before the Rect is reused for the glyph bounds.
        canvas.getClipBounds(bounds)
        val cHeight = bounds.height()
        val cWidth = bounds.width()
        textPaint.getTextBounds(text, 0, text.length, bounds)
        // Subtracting bounds.left and bounds.bottom centers the glyph box rather than the drawing
        // origin. For example, a 100-wide canvas and 40-wide text with left 2 gives x = 50 − 20 −
        // 2 = 28.
        val x = cWidth / 2f - bounds.width() / 2f - bounds.left
        val y = cHeight / 2f + bounds.height() / 2f - bounds.bottom
        canvas.drawText(text, x, y, textPaint)
    }
}
