package com.landalin.player.renderer.drawers.utils;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * A mesh whose vertex, texture coordinate, normal and index buffers feed GLES20 draw calls.
 */
public abstract class MeshObject {

    public enum BUFFER_TYPE {
        BUFFER_TYPE_VERTEX, BUFFER_TYPE_TEXTURE_COORD, BUFFER_TYPE_NORMALS, BUFFER_TYPE_INDICES
    }

    public Buffer getVertices() {
        return getBuffer(BUFFER_TYPE.BUFFER_TYPE_VERTEX);
    }

    public Buffer getTexCoords() {
        return getBuffer(BUFFER_TYPE.BUFFER_TYPE_TEXTURE_COORD);
    }

    public Buffer getNormals() {
        return getBuffer(BUFFER_TYPE.BUFFER_TYPE_NORMALS);
    }

    public Buffer getIndices() {
        return getBuffer(BUFFER_TYPE.BUFFER_TYPE_INDICES);
    }

    /**
     * Doubles go to GL as little-endian floats in a direct buffer rewound to 0.
     */
    protected Buffer fillBuffer(double[] array) {
        ByteBuffer bb = ByteBuffer.allocateDirect(4 * array.length).order(ByteOrder.LITTLE_ENDIAN);
        for (double d : array) {
            bb.putFloat((float) d);
        }
        bb.rewind();
        return bb;
    }

    public abstract Buffer getBuffer(BUFFER_TYPE bufferType);

    public abstract int getNumObjectVertex();

    public abstract int getNumObjectIndex();
}
