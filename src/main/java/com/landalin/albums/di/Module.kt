/*
 * Registers Koin singletons for the album service, handler and storage.
 */
package com.landalin.albums.di

import com.landalin.albums.AlbumsHandler
import com.landalin.albums.service.AlbumService
import com.landalin.albums.util.AlbumStorage
import org.koin.core.parameter.parametersOf
import org.koin.dsl.module

val albumModule = module {
    // Also reads the Koin property appId, which must be loaded before first resolution.
    single { AlbumService(get(), getProperty("appId")) }
    single { AlbumsHandler() }
    single { AlbumStorage(get { parametersOf("/albums", true) }) }
}
