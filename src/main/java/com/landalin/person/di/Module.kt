/*
 * Registers one shared PersonHandler built from the Koin property appId.
 */
package com.landalin.person.di

import com.landalin.person.PersonHandler
import org.koin.dsl.module

val personModule = module {
    single { PersonHandler(getProperty("appId")) }
}
