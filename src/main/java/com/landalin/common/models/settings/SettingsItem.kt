/*
 * Holds one social-network toggle for settings: its network type, display name, checked state, and
 * logos for both states.
 */
package com.landalin.common.models.settings

import android.graphics.drawable.Drawable

class SettingsItem(val type: SocialNetwork,
                   var name: String,
                   var checked: Boolean = false,
                   val checkedLogo: Drawable,
                   val uncheckedLogo: Drawable) {

    enum class SocialNetwork { VK, FB, G }
}
