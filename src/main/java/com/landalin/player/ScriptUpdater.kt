package com.landalin.player

/**
 * Log tag, private to this file and not visible to other files.
 */
private const val TAG = "ScriptUpdater"

private const val LOCK = "UPDATER"
