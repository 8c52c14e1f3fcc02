/*
 * Chooses the fragment shader that EAShader compiles; the comment on each entry names its raw
 * resource.
 */
package com.landalin.player.renderer.shaders

enum class ShaderType {
    // fragment_video_shader
    VIDEO,

    // fragment_image_shader
    IMAGE,

    // fragment_green_chromakey_video_shader
    GREEN_CHROMAKEY,

    // fragment_blue_chromakey_video_shader
    BLUE_CHROMAKEY
}
