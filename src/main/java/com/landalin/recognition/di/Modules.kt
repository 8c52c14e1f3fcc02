/*
 * Registers one shared Recognition instance with Koin, also resolvable as IMarkersEventListener.
 */
package com.landalin.recognition.di

import com.landalin.recognition.IMarkersEventListener
import com.landalin.recognition.Recognition
import org.koin.dsl.bind
import org.koin.dsl.module

val recognitionModule = module {
    single {
        Recognition()
    } bind IMarkersEventListener::class
}
