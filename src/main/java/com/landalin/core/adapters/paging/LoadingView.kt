/*
 * ViewHolder for the loading indicator row in a RecyclerView list.
 */
package com.landalin.core.adapters.paging

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.landalin.R

class LoadingView(view: View) : RecyclerView.ViewHolder(view) {

    companion object {
        fun from(parent: ViewGroup): LoadingView {
            val inflater = LayoutInflater.from(parent.context)
            // Passing false leaves the view unattached, because RecyclerView attaches the holder's
            // view to the parent itself.
            val view = inflater.inflate(R.layout.v_loading_indicator, parent, false)
            return LoadingView(view)
        }
    }
}
