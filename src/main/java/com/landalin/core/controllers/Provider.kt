package com.landalin.core.controllers

/**
 * Declares Provider as an empty singleton object with no members.
 */
object Provider
