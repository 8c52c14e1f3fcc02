// Stand-in for jME3's Android backend (jme3-android, not served): texture images through Bitmap.
package com.jme3.texture.plugins;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import com.jme3.asset.AssetInfo;
import com.jme3.asset.AssetLoader;
import com.jme3.asset.TextureKey;
import com.jme3.texture.Image;
import com.jme3.util.BufferUtils;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;

/**
 * Decodes an image file with BitmapFactory into an RGBA8 jME image, flipped when the texture key
 * asks for it (GL's first row is the bottom one).
 */
public class AndroidBufferImageLoader implements AssetLoader {

    @Override
    public Object load(AssetInfo info) throws IOException {
        Bitmap bitmap;
        try (InputStream in = info.openStream()) {
            bitmap = BitmapFactory.decodeStream(in);
        }
        if (bitmap == null) throw new IOException("Cannot decode " + info.getKey());
        boolean flip = info.getKey() instanceof TextureKey && ((TextureKey) info.getKey()).isFlipY();
        int width = bitmap.getWidth(), height = bitmap.getHeight();
        ByteBuffer data = BufferUtils.createByteBuffer(width * height * 4);
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                int argb = bitmap.getPixel(x, flip ? height - 1 - y : y);
                data.put((byte) (argb >> 16)).put((byte) (argb >> 8)).put((byte) argb).put((byte) (argb >>> 24));
            }
        }
        data.flip();
        bitmap.recycle();
        return new Image(Image.Format.RGBA8, width, height, data, null, com.jme3.texture.image.ColorSpace.sRGB);
    }
}
