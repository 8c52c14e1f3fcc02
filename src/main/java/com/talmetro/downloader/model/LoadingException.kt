/*
 * Exception that carries an ErrorType, exposed as type, besides its message.
 */
package com.talmetro.downloader.model

import com.talmetro.downloader.ErrorType

class LoadingException(
    val type: ErrorType,
    message: String
) : Exception(message)
