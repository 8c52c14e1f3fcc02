/*
 * Subclasses FileProvider unchanged, inheriting its content-URI file sharing behavior.
 */
package com.landalin.core.providers

import androidx.core.content.FileProvider

class GenericFileProvider: FileProvider()
