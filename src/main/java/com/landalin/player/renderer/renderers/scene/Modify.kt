/*
 * A mutable bundle of settings and callbacks that SceneRenderer fills in and passes to each
 * content renderer it builds. The callbacks default to lambdas that do nothing and the providers
 * to null, so any field left unset has no effect when used.
 */
package com.landalin.player.renderer.renderers.scene

import com.landalin.common.SerialData
import com.landalin.common.models.action.ActionData
import com.landalin.player.renderer.VariableProvider
import com.landalin.player.renderer.renderers.publication.ContentAliasProvider
import com.landalin.player.renderer.renderers.publication.OnPreparedListener

class Modify {
    var serialData: SerialData? = null
    var isRunImmediately: Boolean = false
    var onPrepareListener: OnPreparedListener? = null

    var onChangeTarget: (String) -> Unit = {}
    var onShowAction: (ActionData) -> Unit = {}
    var onTap: () -> Unit = {}
    var goBack: () -> Unit = {}
    var sceneToUi: (String) -> Unit = {}
    var goToScene: (String, Boolean, String?) -> Unit = { _, _, _ -> }
    var contentAliasProvider: ContentAliasProvider? = null
    var sceneParamsProvider: VariableProvider? = null
    var isActive: Boolean = true

    constructor()
    /**
     * Keeps the same defaults as the no-argument constructor, apart from isActive.
     */
    constructor(isActive: Boolean) : this() {
        this.isActive = isActive
    }
}
