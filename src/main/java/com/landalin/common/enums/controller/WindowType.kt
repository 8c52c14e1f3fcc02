package com.landalin.common.enums.controller

import com.landalin.common.models.scripts.ActionType

/**
 * A window opens only over a window of strictly lower priority. NONE (the bare camera) is the
 * lowest, ERROR the highest.
 */
enum class WindowType(val priority: Int) {
    NONE(0),
    FIND_MARKERS(1),
    FIND_MARKERS_INITIAL(1),
    RATE(2),
    INFO(3),
    SETTINGS(3),
    WRITE_US(3),
    ALBUMS(3),
    SHARE(3),
    LIKE_DISLIKE(4),
    EMOTIONS(4),
    MESSAGES(4),
    INTERVIEW(4),
    FULL_SCREEN(4),
    ALBUM_LOADING(5),
    ERROR(6);

    companion object {
        /**
         * The window an action of a scene opens, or null when the action opens none.
         */
        fun getByActionType(type: ActionType): WindowType? = when (type) {
            ActionType.like -> LIKE_DISLIKE
            ActionType.emotions -> EMOTIONS
            ActionType.messages -> MESSAGES
            ActionType.questionnaire_single, ActionType.questionnaire_multi -> INTERVIEW
            else -> null
        }
    }
}
