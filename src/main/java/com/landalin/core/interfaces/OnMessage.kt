package com.landalin.core.interfaces

/**
 * Receives the outcome of a message input: the typed text on send, or a cancel.
 */
interface OnMessage {
    /**
     * Нажатие на кнопку ОТПРАВИТЬ
     * */
    fun send(message: String)

    /**
     * Нажатие на кнопку ОТМЕНА
     * */
    fun cancel()

}
