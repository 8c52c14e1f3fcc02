/*
 * Enumerates informational analytics event kinds, the counterpart of ErrorEventType for non-error
 * events; unlike that enum it does not implement Parcelable, and its constant names are lowercase
 * snake case.
 */
package com.landalin.common.models.analytics

enum class InfoEventType {
    detect,

    action,

    control,

    content,

    app_start,

    app_end,

    flash,

    infographic,

    albums,

    link_site,

    link_site_problems,

    link_site_markers,

    email_support,

    email_contact,

    screenshot_create,

    screenshot_save,

    screenshot_share,

    videorecord_create,

    videorecord_save,

    videorecord_share,

    external_url,

    request_timing,

    download_timing,

    album_download,

    album_share,

    album_remove,

    album_pin,

    facebook_login,

    facebook_logout,

    google_login,

    google_logout,

    vkontakte_login,

    vkontakte_logout
}
