/*
 * The kinds of resource that ResourceManager stores and looks up, with one item per kind and
 * locale.
 */
package com.landalin.common

enum class ResourceType {
    FULL_SCREEN_ENABLE,
    FULL_SCREEN_DISABLE,
    ARROW_LEFT,
    ARROW_RIGHT,
    ZOOM_PLUS,
    ZOOM_MINUS,
    AUDIO,
    LINK,
    DEFAULT_CONTENT,
    DEFAULT_BUTTON,
    PLAY_BUTTON,
    PAUSE_BUTTON,
    BARCODE_SEARCH,
    LOADING_VIDEO,
    LOADING_IMAGE
}
