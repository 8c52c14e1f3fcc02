/*
 * Sealed base for share payloads, holding the optional callback that receives a saved file path.
 */
package com.landalin.core.view.window

import java.io.Serializable

sealed class ShareData(
    val onSavePath: ((String) -> Unit)?
) : Serializable
