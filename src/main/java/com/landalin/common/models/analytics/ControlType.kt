/*
 * Set of control kinds that a Control record carries, with constant names in lowercase snake case.
 */
package com.landalin.common.models.analytics

enum class ControlType {
    swipe_to_left,
    swipe_to_right,
    arrow_left,
    arrow_right,
    hint_link,
    hint_scroll,
    zoom_plus,
    zoom_minus,
    zoom_pinch,
    full_screen,
    double_tap,
    move,
    play_button_resume,
    play_button_pause,
    play_button_show
}
