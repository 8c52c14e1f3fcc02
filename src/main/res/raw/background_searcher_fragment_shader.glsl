// Camera video background while searching for markers: the camera image, slightly dimmed.
precision mediump float;
uniform sampler2D texSampler2D;
varying vec2 texCoord;

void main() {
    vec3 color = texture2D(texSampler2D, texCoord).rgb;
    gl_FragColor = vec4(color * 0.9, 1.0);
}
