/*
 * Registers a Koin module with two singletons: a Player given a lambda yielding the context's
 * battery percentage, or 0 when that is null, and a PublicationHandler also bound as
 * IScriptsEventListener.
 */
package com.landalin.player.di

import com.landalin.common.link.LinkManager
import com.landalin.common.repository.ParamProvider
import com.landalin.common.utils.batteryPercentage
import com.landalin.player.IScriptsEventListener
import com.landalin.player.Player
import com.landalin.player.handlers.PublicationHandler
import org.koin.android.ext.koin.androidContext
import org.koin.dsl.bind
import org.koin.dsl.module

val playerModule = module {
    single {
        Player {
            androidContext().batteryPercentage ?: 0
        }
    }

    single {
        PublicationHandler(get<LinkManager>(), get<Player>(), get<ParamProvider>())
    }.bind<IScriptsEventListener>()
}
