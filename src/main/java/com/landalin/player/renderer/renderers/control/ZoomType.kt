/*
 * Which of the two zoom buttons a tap or held press reports.
 */
package com.landalin.player.renderer.renderers.control

enum class ZoomType {
    PLUS,
    MINUS
}
