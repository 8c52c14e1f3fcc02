// Images (2D texture on unit 0); with xLeft != xRight, parts outside [xLeft, xRight] are cut off.
precision mediump float;
uniform sampler2D texSampler;
uniform float alpha;
uniform float xLeft;
uniform float xRight;
varying vec2 vTexCoord;
varying float vX;

void main() {
    if (xLeft != xRight && (vX < min(xLeft, xRight) || vX > max(xLeft, xRight))) {
        discard;
    }
    vec4 color = texture2D(texSampler, vTexCoord);
    gl_FragColor = vec4(color.rgb, color.a * alpha);
}
