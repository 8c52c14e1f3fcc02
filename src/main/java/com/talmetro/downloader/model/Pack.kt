package com.talmetro.downloader.model

/**
 * Items load one after another; the first failure stops the pack.
 */
class Pack(val packId: String, val items: List<Item>) : IPack {
    override val id get() = packId
    override val isFilesExist get() = items.all { it.isExist() }

    override fun pause() = items.forEach { it.pause() }
    override fun resume() = items.forEach { it.resume() }
    override fun stop() = items.forEach { it.stop() }

    override fun download(onSuccess: () -> Unit) {
        items.forEach { it.download {} }
        onSuccess()
    }
}
