// Stand-in for jME3's Android backend (jme3-android, not served): jME's GL interfaces on GLES20.
package com.jme3.renderer.android;

import android.opengl.GLES20;
import com.jme3.renderer.opengl.GL;
import com.jme3.renderer.opengl.GLExt;
import com.jme3.renderer.opengl.GLFbo;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.FloatBuffer;
import java.nio.IntBuffer;
import java.nio.ShortBuffer;

/**
 * jME's renderer calls on an OpenGL ES 2.0 context. Calls that ES 2.0 lacks (queries, instancing,
 * syncs, multisampling, blits) throw UnsupportedOperationException; GLRenderer does not make them
 * when the capabilities read from glGetString leave them out.
 */
public class AndroidGL implements GL, GLExt, GLFbo {

    private static UnsupportedOperationException unsupported() {
        return new UnsupportedOperationException("Not available in OpenGL ES 2.0");
    }

    private static int bytes(Buffer b, int elementSize) {
        return b == null ? 0 : b.remaining() * elementSize;
    }

    public void resetStats() {
    }

    /**
     * Without a driver (a JVM test), GLES20 answers null: the context then reads as ES 2.0
     * without extensions.
     */
    public String glGetString(int name) {
        String value = GLES20.glGetString(name);
        if (value != null) return value;
        // jME3's own AndroidGL returns GLES20.glGetString as it is; the fixed fallback strings
        // exist only in this stub.
        switch (name) {
            case GL_VERSION: return "OpenGL ES 2.0";
            case GL_SHADING_LANGUAGE_VERSION: return "OpenGL ES GLSL ES 1.00";
            case GL_VENDOR: return "none";
            case GL_RENDERER: return "none";
            default: return "";
        }
    }

    public void glActiveTexture(int texture) { GLES20.glActiveTexture(texture); }
    public void glAttachShader(int program, int shader) { GLES20.glAttachShader(program, shader); }
    public void glBeginQuery(int target, int query) { throw unsupported(); }
    public void glBindBuffer(int target, int buffer) { GLES20.glBindBuffer(target, buffer); }
    public void glBindTexture(int target, int texture) { GLES20.glBindTexture(target, texture); }
    public void glBlendEquationSeparate(int rgb, int alpha) { GLES20.glBlendEquationSeparate(rgb, alpha); }
    public void glBlendFunc(int s, int d) { GLES20.glBlendFunc(s, d); }
    public void glBlendFuncSeparate(int sRgb, int dRgb, int sA, int dA) { GLES20.glBlendFuncSeparate(sRgb, dRgb, sA, dA); }
    public void glBufferData(int target, long size, int usage) { GLES20.glBufferData(target, (int) size, null, usage); }
    public void glBufferData(int target, FloatBuffer data, int usage) { GLES20.glBufferData(target, bytes(data, 4), data, usage); }
    public void glBufferData(int target, ShortBuffer data, int usage) { GLES20.glBufferData(target, bytes(data, 2), data, usage); }
    public void glBufferData(int target, ByteBuffer data, int usage) { GLES20.glBufferData(target, bytes(data, 1), data, usage); }
    public void glBufferData(int target, IntBuffer data, int usage) { GLES20.glBufferData(target, bytes(data, 4), data, usage); }
    public void glBufferSubData(int target, long offset, FloatBuffer data) { GLES20.glBufferSubData(target, (int) offset, bytes(data, 4), data); }
    public void glBufferSubData(int target, long offset, ShortBuffer data) { GLES20.glBufferSubData(target, (int) offset, bytes(data, 2), data); }
    public void glBufferSubData(int target, long offset, ByteBuffer data) { GLES20.glBufferSubData(target, (int) offset, bytes(data, 1), data); }
    public void glBufferSubData(int target, long offset, IntBuffer data) { GLES20.glBufferSubData(target, (int) offset, bytes(data, 4), data); }
    public void glClear(int mask) { GLES20.glClear(mask); }
    public void glClearColor(float r, float g, float b, float a) { GLES20.glClearColor(r, g, b, a); }
    public void glColorMask(boolean r, boolean g, boolean b, boolean a) { GLES20.glColorMask(r, g, b, a); }
    public void glCompileShader(int shader) { GLES20.glCompileShader(shader); }
    public void glCompressedTexImage2D(int target, int level, int format, int w, int h, int border, ByteBuffer data) {
        GLES20.glCompressedTexImage2D(target, level, format, w, h, border, bytes(data, 1), data);
    }
    public void glCompressedTexSubImage2D(int target, int level, int x, int y, int w, int h, int format, ByteBuffer data) {
        GLES20.glCompressedTexSubImage2D(target, level, x, y, w, h, format, bytes(data, 1), data);
    }
    public int glCreateProgram() { return GLES20.glCreateProgram(); }
    public int glCreateShader(int type) { return GLES20.glCreateShader(type); }
    public void glCullFace(int mode) { GLES20.glCullFace(mode); }
    public void glDeleteBuffers(IntBuffer buffers) { GLES20.glDeleteBuffers(buffers.remaining(), buffers); }
    public void glDeleteProgram(int program) { GLES20.glDeleteProgram(program); }
    public void glDeleteShader(int shader) { GLES20.glDeleteShader(shader); }
    public void glDeleteTextures(IntBuffer textures) { GLES20.glDeleteTextures(textures.remaining(), textures); }
    public void glDepthFunc(int func) { GLES20.glDepthFunc(func); }
    public void glDepthMask(boolean flag) { GLES20.glDepthMask(flag); }
    public void glDepthRange(double near, double far) { GLES20.glDepthRangef((float) near, (float) far); }
    public void glDetachShader(int program, int shader) { GLES20.glDetachShader(program, shader); }
    public void glDisable(int cap) { GLES20.glDisable(cap); }
    public void glDisableVertexAttribArray(int index) { GLES20.glDisableVertexAttribArray(index); }
    public void glDrawArrays(int mode, int first, int count) { GLES20.glDrawArrays(mode, first, count); }
    public void glDrawRangeElements(int mode, int start, int end, int count, int type, long offset) {
        GLES20.glDrawElements(mode, count, type, (int) offset);
    }
    public void glEnable(int cap) { GLES20.glEnable(cap); }
    public void glEnableVertexAttribArray(int index) { GLES20.glEnableVertexAttribArray(index); }
    public void glEndQuery(int target) { throw unsupported(); }
    public void glGenBuffers(IntBuffer buffers) { GLES20.glGenBuffers(buffers.remaining(), buffers); }
    public void glGenTextures(IntBuffer textures) { GLES20.glGenTextures(textures.remaining(), textures); }
    public void glGenQueries(int n, IntBuffer ids) { throw unsupported(); }
    public int glGetAttribLocation(int program, String name) { return GLES20.glGetAttribLocation(program, name); }
    public void glGetBoolean(int pname, ByteBuffer params) {
        IntBuffer values = IntBuffer.allocate(Math.max(1, params.remaining()));
        GLES20.glGetBooleanv(pname, values);
        for (int i = 0; i < params.remaining(); i++) params.put(params.position() + i, (byte) values.get(i));
    }
    public void glGetBufferSubData(int target, long offset, ByteBuffer data) { throw unsupported(); }
    public int glGetError() { return GLES20.glGetError(); }
    public void glGetFloat(int pname, FloatBuffer params) { GLES20.glGetFloatv(pname, params); }
    public void glGetInteger(int pname, IntBuffer params) { GLES20.glGetIntegerv(pname, params); }
    public void glGetProgram(int program, int pname, IntBuffer params) { GLES20.glGetProgramiv(program, pname, params); }
    public String glGetProgramInfoLog(int program, int maxSize) { return GLES20.glGetProgramInfoLog(program); }
    public long glGetQueryObjectui64(int query, int pname) { throw unsupported(); }
    public int glGetQueryObjectiv(int query, int pname) { throw unsupported(); }
    public void glGetShader(int shader, int pname, IntBuffer params) { GLES20.glGetShaderiv(shader, pname, params); }
    public String glGetShaderInfoLog(int shader, int maxSize) { return GLES20.glGetShaderInfoLog(shader); }
    public int glGetUniformLocation(int program, String name) { return GLES20.glGetUniformLocation(program, name); }
    public boolean glIsEnabled(int cap) { return GLES20.glIsEnabled(cap); }
    public void glLineWidth(float width) { GLES20.glLineWidth(width); }
    public void glLinkProgram(int program) { GLES20.glLinkProgram(program); }
    public void glPixelStorei(int pname, int param) { GLES20.glPixelStorei(pname, param); }
    public void glPolygonOffset(float factor, float units) { GLES20.glPolygonOffset(factor, units); }
    public void glReadPixels(int x, int y, int w, int h, int format, int type, ByteBuffer data) {
        GLES20.glReadPixels(x, y, w, h, format, type, data);
    }
    public void glReadPixels(int x, int y, int w, int h, int format, int type, long offset) { throw unsupported(); }
    public void glScissor(int x, int y, int w, int h) { GLES20.glScissor(x, y, w, h); }
    public void glShaderSource(int shader, String[] strings, IntBuffer length) {
        // jME3's AndroidGL throws UnsupportedOperationException for more than one string and
        // passes strings[0]; this stub joins all of them, and, like jME3, ignores length.
        StringBuilder source = new StringBuilder();
        for (String s : strings) source.append(s);
        GLES20.glShaderSource(shader, source.toString());
    }
    public void glStencilFuncSeparate(int face, int func, int ref, int mask) { GLES20.glStencilFuncSeparate(face, func, ref, mask); }
    public void glStencilOpSeparate(int face, int sfail, int dpfail, int dppass) { GLES20.glStencilOpSeparate(face, sfail, dpfail, dppass); }
    public void glTexImage2D(int target, int level, int internalFormat, int w, int h, int border, int format, int type, ByteBuffer data) {
        GLES20.glTexImage2D(target, level, internalFormat, w, h, border, format, type, data);
    }
    public void glTexParameterf(int target, int pname, float param) { GLES20.glTexParameterf(target, pname, param); }
    public void glTexParameteri(int target, int pname, int param) { GLES20.glTexParameteri(target, pname, param); }
    public void glTexSubImage2D(int target, int level, int x, int y, int w, int h, int format, int type, ByteBuffer data) {
        GLES20.glTexSubImage2D(target, level, x, y, w, h, format, type, data);
    }
    public void glUniform1(int loc, FloatBuffer v) { GLES20.glUniform1fv(loc, v.remaining(), v); }
    public void glUniform1(int loc, IntBuffer v) { GLES20.glUniform1iv(loc, v.remaining(), v); }
    public void glUniform1f(int loc, float x) { GLES20.glUniform1f(loc, x); }
    public void glUniform1i(int loc, int x) { GLES20.glUniform1i(loc, x); }
    public void glUniform2(int loc, IntBuffer v) { GLES20.glUniform2iv(loc, v.remaining() / 2, v); }
    public void glUniform2(int loc, FloatBuffer v) { GLES20.glUniform2fv(loc, v.remaining() / 2, v); }
    public void glUniform2f(int loc, float x, float y) { GLES20.glUniform2f(loc, x, y); }
    public void glUniform3(int loc, IntBuffer v) { GLES20.glUniform3iv(loc, v.remaining() / 3, v); }
    public void glUniform3(int loc, FloatBuffer v) { GLES20.glUniform3fv(loc, v.remaining() / 3, v); }
    public void glUniform3f(int loc, float x, float y, float z) { GLES20.glUniform3f(loc, x, y, z); }
    public void glUniform4(int loc, FloatBuffer v) { GLES20.glUniform4fv(loc, v.remaining() / 4, v); }
    public void glUniform4(int loc, IntBuffer v) { GLES20.glUniform4iv(loc, v.remaining() / 4, v); }
    public void glUniform4f(int loc, float x, float y, float z, float w) { GLES20.glUniform4f(loc, x, y, z, w); }
    public void glUniformMatrix3(int loc, boolean transpose, FloatBuffer m) { GLES20.glUniformMatrix3fv(loc, m.remaining() / 9, transpose, m); }
    public void glUniformMatrix4(int loc, boolean transpose, FloatBuffer m) { GLES20.glUniformMatrix4fv(loc, m.remaining() / 16, transpose, m); }
    public void glUseProgram(int program) { GLES20.glUseProgram(program); }
    public void glVertexAttribPointer(int index, int size, int type, boolean normalized, int stride, long offset) {
        GLES20.glVertexAttribPointer(index, size, type, normalized, stride, (int) offset);
    }
    public void glViewport(int x, int y, int w, int h) { GLES20.glViewport(x, y, w, h); }

    // GLExt: nothing of it exists in ES 2.0 beyond the int buffer uploads above.
    public int glClientWaitSync(Object sync, int flags, long timeout) { throw unsupported(); }
    public void glDeleteSync(Object sync) { throw unsupported(); }
    public void glDrawArraysInstancedARB(int mode, int first, int count, int primcount) { throw unsupported(); }
    public void glDrawBuffers(IntBuffer bufs) { throw unsupported(); }
    public void glDrawElementsInstancedARB(int mode, int count, int type, long offset, int primcount) { throw unsupported(); }
    public Object glFenceSync(int condition, int flags) { throw unsupported(); }
    public void glGetMultisample(int pname, int index, FloatBuffer val) { throw unsupported(); }
    public void glTexImage2DMultisample(int target, int samples, int format, int w, int h, boolean fixed) { throw unsupported(); }
    public void glVertexAttribDivisorARB(int index, int divisor) { throw unsupported(); }

    // GLFbo on the core ES 2.0 framebuffer calls.
    public void glBindFramebufferEXT(int target, int fb) { GLES20.glBindFramebuffer(target, fb); }
    public void glBindRenderbufferEXT(int target, int rb) { GLES20.glBindRenderbuffer(target, rb); }
    public void glBlitFramebufferEXT(int sx0, int sy0, int sx1, int sy1, int dx0, int dy0, int dx1, int dy1, int mask, int filter) {
        throw unsupported();
    }
    public int glCheckFramebufferStatusEXT(int target) { return GLES20.glCheckFramebufferStatus(target); }
    public void glDeleteFramebuffersEXT(IntBuffer fbs) { GLES20.glDeleteFramebuffers(fbs.remaining(), fbs); }
    public void glDeleteRenderbuffersEXT(IntBuffer rbs) { GLES20.glDeleteRenderbuffers(rbs.remaining(), rbs); }
    public void glFramebufferRenderbufferEXT(int target, int attachment, int rbTarget, int rb) {
        GLES20.glFramebufferRenderbuffer(target, attachment, rbTarget, rb);
    }
    public void glFramebufferTexture2DEXT(int target, int attachment, int texTarget, int texture, int level) {
        GLES20.glFramebufferTexture2D(target, attachment, texTarget, texture, level);
    }
    public void glFramebufferTextureLayerEXT(int target, int attachment, int texture, int level, int layer) { throw unsupported(); }
    public void glGenFramebuffersEXT(IntBuffer fbs) { GLES20.glGenFramebuffers(fbs.remaining(), fbs); }
    public void glGenRenderbuffersEXT(IntBuffer rbs) { GLES20.glGenRenderbuffers(rbs.remaining(), rbs); }
    public void glGenerateMipmapEXT(int target) { GLES20.glGenerateMipmap(target); }
    public void glRenderbufferStorageEXT(int target, int format, int w, int h) { GLES20.glRenderbufferStorage(target, format, w, h); }
    public void glRenderbufferStorageMultisampleEXT(int target, int samples, int format, int w, int h) { throw unsupported(); }
}
