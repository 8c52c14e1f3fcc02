// Content quads and cylinders: model position and texture coordinate, camera pose and projection.
attribute vec4 coord;
attribute vec2 texcoord;
uniform mat4 proj;
uniform mat4 trans;
varying vec2 vTexCoord;
varying float vX;

void main() {
    vTexCoord = texcoord;
    vX = coord.x;
    gl_Position = proj * trans * coord;
}
