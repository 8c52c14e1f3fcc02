#extension GL_OES_EGL_image_external : require
// Video with a green background keyed out: the closer a pixel is to pure green, the more transparent.
precision mediump float;
uniform samplerExternalOES texSampler;
uniform float alpha;
varying vec2 vTexCoord;
varying float vX;

void main() {
    vec4 color = texture2D(texSampler, vTexCoord);
    float keyAlpha = smoothstep(0.35, 0.55, distance(color.rgb, vec3(0.0, 1.0, 0.0)));
    gl_FragColor = vec4(color.rgb, color.a * keyAlpha * alpha);
}
