// Stand-in for jME3's Android backend (jme3-android, not served): the platform delegate.
package com.jme3.system.android;

import android.graphics.Bitmap;
import android.view.View;
import com.jme3.audio.AudioRenderer;
import com.jme3.system.AppSettings;
import com.jme3.system.JmeContext;
import com.jme3.system.JmeSystemDelegate;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLStreamHandler;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;

/**
 * JmeSystem finds this class by name when no desktop delegate is present. It keeps the view the
 * player draws in and gives the asset configuration: jME's general loaders plus a bitmap loader
 * for png/jpg textures. Contexts and audio are not used by the player (it drives GLRenderer itself).
 */
public class JmeAndroidSystem extends JmeSystemDelegate {

    private static final String ASSET_CONFIG = "INCLUDE com/jme3/asset/General.cfg\n"
            + "LOADER com.jme3.texture.plugins.AndroidBufferImageLoader : jpg, bmp, gif, png, jpeg, webp\n";

    private static View view;

    public static void setView(View view) {
        JmeAndroidSystem.view = view;
    }

    public static View getView() {
        return view;
    }

    @Override
    public URL getPlatformAssetConfigURL() {
        try {
            return new URL(null, "jme-android:Android.cfg", new URLStreamHandler() {
                @Override
                protected URLConnection openConnection(URL u) {
                    return new URLConnection(u) {
                        @Override
                        public void connect() {
                        }

                        @Override
                        public InputStream getInputStream() {
                            return new ByteArrayInputStream(ASSET_CONFIG.getBytes(StandardCharsets.UTF_8));
                        }
                    };
                }
            });
        } catch (MalformedURLException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Writes RGBA8 pixels (bottom row first, as GL reads them) as a PNG or JPEG.
     */
    @Override
    public void writeImageFile(OutputStream out, String format, ByteBuffer imageData, int width, int height)
            throws IOException {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                int i = ((height - 1 - y) * width + x) * 4;
                int r = imageData.get(i) & 0xff, g = imageData.get(i + 1) & 0xff;
                int b = imageData.get(i + 2) & 0xff, a = imageData.get(i + 3) & 0xff;
                bitmap.setPixel(x, y, (a << 24) | (r << 16) | (g << 8) | b);
            }
        }
        Bitmap.CompressFormat compress = "jpg".equals(format) ? Bitmap.CompressFormat.JPEG : Bitmap.CompressFormat.PNG;
        if (!bitmap.compress(compress, 95, out)) throw new IOException("Cannot write " + format);
        bitmap.recycle();
    }

    @Override
    public JmeContext newContext(AppSettings settings, JmeContext.Type contextType) {
        throw new UnsupportedOperationException("The player drives GLRenderer on its own GL thread");
    }

    @Override
    public AudioRenderer newAudioRenderer(AppSettings settings) {
        throw new UnsupportedOperationException("The player plays sound with MediaPlayer");
    }

    @Override
    public void initialize(AppSettings settings) {
        initialized = true;
    }

    @Override
    public void showSoftKeyboard(boolean show) {
    }
}
