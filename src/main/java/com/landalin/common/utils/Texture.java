package com.landalin.common.utils;

import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.landalin.common.models.math.Vec2I;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.Arrays;

/**
 * Model class responsible for holding/loading texture from network/assets/SD card.
 */
public class Texture {

    /**
     * Image width.
     */
    private int mWidth;

    /**
     * Image height.
     */
    private int mHeight;

    /**
     * Image channels.
     */
    private int mChannels;

    /**
     * Texture data.
     */
    private ByteBuffer mData;

    /**
     * Texture id.
     */
    private int[] mTextureID = new int[1];

    /**
     * If texture loading was success.
     */
    private boolean mSuccess = false;

    /**
     * Texture file name.
     */
    private String mFileName;

    /**
     * Instantiates a new default texture.
     */
    public Texture() {
    }

    /**
     * Instantiates a new texture.
     *
     * @param id texture id
     * @param height the texture height
     * @param width the texture width
     */
    public Texture(int id, int height, int width) {
        mTextureID[0] = id;
        mHeight = height;
        mWidth = width;
    }

    /**
     * Instantiates a new texture.
     *
     * @param fileName the texture file name
     */
    public Texture(String fileName) {
        mFileName = fileName;
    }

    /**
     * Loading texture from apk.
     *
     * @param fileName apk file to be loaded name
     * @param assets   asset manager
     * @return loaded texture from apk
     */
    public static Texture loadTextureFromApk(String fileName, AssetManager assets) {
        InputStream inputStream;
        try {
            inputStream = assets.open(fileName, AssetManager.ACCESS_BUFFER);

            BufferedInputStream bufferedStream = new BufferedInputStream(inputStream);

            Bitmap bitMap;
            try {
                bitMap = BitmapFactory.decodeStream(bufferedStream);
            } finally {
                bufferedStream.close();
            }
            int[] data = new int[bitMap.getWidth() * bitMap.getHeight()];
            bitMap.getPixels(data, 0, bitMap.getWidth(), 0, 0, bitMap.getWidth(), bitMap.getHeight());
            return loadTextureFromIntBuffer(data, bitMap.getWidth(), bitMap.getHeight(), fileName);
        } catch (IOException e) {
            return null;
        }
    }

    /**
     * Load texture from int buffer.
     *
     * @param data     the data
     * @param width    the width
     * @param height   the height
     * @param fileName the texture file name
     * @return the texture
     */
    public static Texture loadTextureFromIntBuffer(int[] data, int width, int height, String fileName) {
        int numPixels = width * height;
        try {
            // Caps the image at 42,000,000 pixels before the numPixels * 4 byte allocation. Larger
            // images throw, are caught below and yield null.
            if (numPixels > 7000 * 6000) {
                throw new Exception();
            }

            byte[] dataBytes = new byte[numPixels * 4];

            // ARGB pixels to RGBA bytes
            for (int p = 0; p < numPixels; ++p) {
                int colour = data[p];
                // Stores the pixel as R, G, B, A bytes. Example: 0x80FF4020 becomes FF 40 20 80.
                dataBytes[p * 4] = (byte) (colour >>> 16);
                dataBytes[p * 4 + 1] = (byte) (colour >>> 8);
                dataBytes[p * 4 + 2] = (byte) colour;
                dataBytes[p * 4 + 3] = (byte) (colour >>> 24);
            }

            Texture texture = new Texture();
            texture.mWidth = width;
            texture.mHeight = height;
            texture.mChannels = 4;
            texture.mFileName = fileName;
            // A direct buffer in native order can be handed to native code without copying. Its
            // capacity equals dataBytes.length.
            texture.mData = ByteBuffer.allocateDirect(width * height * texture.mChannels).order(ByteOrder.nativeOrder());

            // Rows are copied bottom-up, flipping the image vertically
            int rowSize = texture.mWidth * texture.mChannels;
            // Buffer row r takes source row height-1-r. With height 3, source rows 2, 1, 0 are
            // written in that order.
            for (int r = 0; r < texture.mHeight; r++)
                texture.mData.put(dataBytes, rowSize * (texture.mHeight - 1 - r), rowSize);
            // After the puts the position equals capacity; rewinding lets readers start from byte
            // 0.
            texture.mData.rewind();
            // This is the only place mSuccess becomes true; constructed textures keep it false.
            texture.mSuccess = true;

            return texture;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Load texture from network.
     *
     * @param httpString the http string
     * @return the texture
     */
    public static Texture loadTextureFromNetwork(String httpString) {
        Bitmap bitMap;
        HttpURLConnection conn = null;
        // Keeps the text after the last '/'. With no '/', lastIndexOf gives -1 and the whole
        // string is kept.
        String fileName = httpString.substring(httpString.lastIndexOf('/') + 1);
        try {
            URL url = new URL(httpString);
            conn = (HttpURLConnection) url.openConnection();
            conn.setDoInput(true);
            conn.connect();
            InputStream is = conn.getInputStream();
            try {
                bitMap = BitmapFactory.decodeStream(is);
            } finally {
                is.close();
            }
            // decodeStream returns null for data it cannot decode; that case yields null instead
            // of a Texture.
            if (bitMap == null) {
                return null;
            }
            int[] data = new int[bitMap.getWidth() * bitMap.getHeight()];
            bitMap.getPixels(data, 0, bitMap.getWidth(), 0, 0, bitMap.getWidth(), bitMap.getHeight());
            return loadTextureFromIntBuffer(data, bitMap.getWidth(), bitMap.getHeight(), fileName);
        } catch (IOException e) {
            return null;
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }

    /**
     * Load texture from file.
     *
     * @param fileName the file name
     * @return the texture
     */
    public static Texture loadTextureFromFile(String fileName) {
        if (fileName == null) {
            return null;
        }
        String fileNameClear = fileName.substring(fileName.lastIndexOf('/') + 1);

        try {
            Bitmap bitmap;
            File f = new File(fileName);
            BitmapFactory.Options options = new BitmapFactory.Options();
            // Asks for 32-bit ARGB decoding, the packing the byte conversion expects.
            options.inPreferredConfig = Bitmap.Config.ARGB_8888;
            FileInputStream fis = new FileInputStream(f);
            try {
                bitmap = BitmapFactory.decodeStream(fis, null, options);
            } finally {
                fis.close();
            }

            if (bitmap == null) {
                return null;
            }

            int[] data = new int[bitmap.getWidth() * bitmap.getHeight()];
            bitmap.getPixels(data, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
            return loadTextureFromIntBuffer(data, bitmap.getWidth(), bitmap.getHeight(), fileNameClear);
        } catch (IOException e) {
            return null;
        }
    }

    /**
     * Load texture from bitmap.
     *
     * @param fileName  the file name
     * @param rgbBitmap the rgb bitmap
     * @return the texture
     */
    public static Texture loadTextureFromBitmap(String fileName, Bitmap rgbBitmap) {
        int[] data = new int[rgbBitmap.getWidth() * rgbBitmap.getHeight()];
        rgbBitmap.getPixels(data, 0, rgbBitmap.getWidth(), 0, 0, rgbBitmap.getWidth(), rgbBitmap.getHeight());
        return loadTextureFromIntBuffer(data, rgbBitmap.getWidth(), rgbBitmap.getHeight(), fileName);
    }

    /**
     * Getting channels count.
     *
     * @return the channels count
     */
    public int getChannels() {
        return mChannels;
    }

    /**
     * Getting  image data.
     *
     * @return the image data
     */
    public ByteBuffer getData() {
        return mData;
    }

    /**
     * Getting texture id from array.
     *
     * @return the texture id
     */
    public int getID() {
        if (mTextureID != null)
            return mTextureID[0];
        else
            return 0;
    }

    /**
     * Texture id array.
     *
     * @return the texture id array
     */
    public int[] getTextureID() {
        // Returns the array itself, so a value the caller writes into element 0 is what getID()
        // returns.
        return mTextureID;
    }


    /**
     * If texture loading a success.
     *
     * @return boolean markup
     */
    public boolean isSuccess() {
        return mSuccess;
    }

    /**
     * Getting file name of the texture.
     *
     * @return the texture file name
     */
    public String getFileName() {
        return mFileName;
    }

    /**
     * Overriding method to get the string representation of the object.
     *
     * @return string representing the object.
     */
    @Override
    public String toString() {
        return " mWidth: " + mWidth + " mHeight: " + mHeight + " mChannels: " + mChannels + " mData: " + mData + " mTextureID: " + Arrays.toString(mTextureID) + " mSuccess: " + mSuccess + " mFileName: " + mFileName;
    }

    public Vec2I getSize() {
        // Height is passed before width.
        return new Vec2I(getHeight(), getWidth());
    }

    public int getHeight() {
        return mHeight;
    }

    public int getWidth() {
        return mWidth;
    }
}
