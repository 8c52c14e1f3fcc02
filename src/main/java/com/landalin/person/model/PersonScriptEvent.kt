/*
 * One event, made of an id, its PersonEventType and a script string.
 */
package com.landalin.person.model

class PersonScriptEvent(
    val id: String,
    val type: PersonEventType,
    val script: String
)
