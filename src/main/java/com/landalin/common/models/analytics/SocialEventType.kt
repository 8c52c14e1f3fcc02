/*
 * Social login and logout events, each carrying the string SocialMessage sends as its type.
 */
package com.landalin.common.models.analytics

enum class SocialEventType(val type: String) {
    FB_LOGIN("facebook_login"),
    FB_LOGOUT("facebook_logout"),
    G_LOGIN("google_login"),
    G_LOGOUT("google_logout"),
    VK_LOGIN("vkontakte_login"),
    VK_LOGOUT("vkontakte_logout")
}
