// Camera video background: full-screen mesh with its texture coordinates.
attribute vec4 vertexPosition;
attribute vec2 vertexTexCoord;
uniform mat4 projectionMatrix;
varying vec2 texCoord;

void main() {
    gl_Position = projectionMatrix * vertexPosition;
    texCoord = vertexTexCoord;
}
