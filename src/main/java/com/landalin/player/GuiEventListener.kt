/*
 * A callback interface that adds to OnErrorShow a hook for showing an action and a hook for
 * showing data full screen.
 */
package com.landalin.player

import com.landalin.common.intefaces.OnErrorShow
import com.landalin.common.models.action.ActionData
import com.landalin.player.model.FullScreenData

interface GuiEventListener: OnErrorShow {
    fun showAction(data: ActionData)
    fun showInFullScreen(data: FullScreenData)
}
