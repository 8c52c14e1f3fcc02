/*
 * Callback contract notified when an AlbumVM is deleted or added.
 */
package com.landalin.albums

interface AlbumVMListener{
    fun albumDeleted(viewModel:AlbumVM)
    fun albumAdded(viewModel:AlbumVM)
}
