#extension GL_OES_EGL_image_external : require
// Video frames from a SurfaceTexture (OES texture on unit 0).
precision mediump float;
uniform samplerExternalOES texSampler;
uniform float alpha;
varying vec2 vTexCoord;
varying float vX;

void main() {
    vec4 color = texture2D(texSampler, vTexCoord);
    gl_FragColor = vec4(color.rgb, color.a * alpha);
}
