/*
 * Callback for clicks on an album item, passing its AlbumVM.
 */
package com.landalin.core.view.window.albums

import com.landalin.albums.AlbumVM

interface OnAlbumItemClickListener {
    fun albumClick(albumVM: AlbumVM)
}
