/*
 * Shows a list of social-network settings rows, each either logged in (checked) or not, and turns
 * taps into login or logout requests on the given AuthF listener. onBindViewHolder writes the
 * row's name and calls setButton to style the row by its checked flag. The click handler reads
 * checked when the tap happens to choose between login and logout. The owner reports the outcome
 * through setData or reset, which change the shared item in place and redraw every row, so the
 * next tap asks for the opposite action.
 */
package com.landalin.core.adapters

import android.content.Context
import android.graphics.Color
import android.os.Build
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.RecyclerView

import com.landalin.R
import com.landalin.common.models.settings.AccountInfo
import com.landalin.common.models.settings.SettingsItem
import com.landalin.common.utils.dpToPx
import com.landalin.core.view.window.AuthF

/**
 * Holds the caller's list itself, not a copy; setData and reset edit its items in place.
 */
internal class SettingsAdapter(
    private val items: ArrayList<SettingsItem>,
    private val context: Context,
    private val loginRequestListener: AuthF
) : RecyclerView.Adapter<SettingsAdapter.ViewHolder>() {

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val settingsItem = items[position]

        holder.tvText.text = settingsItem.name
        setButton(settingsItem, holder)

        // The lambda captures this item object and reads checked only when tapped, so a tap after
        // setData or reset already uses the new state. Items of any other type get no action.
        holder.itemView.setOnClickListener {
            when (settingsItem.type) {
                SettingsItem.SocialNetwork.VK ->
                    if (!settingsItem.checked) loginRequestListener.vkLogin() else loginRequestListener.vkLogout()
                SettingsItem.SocialNetwork.FB ->
                    if (!settingsItem.checked) loginRequestListener.fbLogin() else loginRequestListener.fbLogout()
                SettingsItem.SocialNetwork.G ->
                    if (!settingsItem.checked) loginRequestListener.gLogin() else loginRequestListener.gLogout()

                else -> {
                }
            }
        }

        // Dims the row to half opacity while pressed. Returning false leaves the event unconsumed,
        // so the click listener above still fires.
        holder.itemView.setOnTouchListener { v, event ->
            when (event.action) {
                MotionEvent.ACTION_DOWN -> v.alpha = 0.5f
                MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> v.alpha = 1f
            }
            false
        }
    }

    /**
     * Both branches set every visual property, because a recycled holder keeps whatever the row it
     * showed before left behind.
     */
    private fun setButton(settingsItem: SettingsItem, holder: ViewHolder) {
        holder.ivLogo.setImageDrawable(settingsItem.checkedLogo)
        holder.tvText.setTextColor(Color.WHITE)

        if (settingsItem.checked) {
            val checkedColor = ResourcesCompat.getColor(context.resources, R.color.album_indicator, null)
            holder.clBackground.setBackgroundColor(checkedColor)

            val colorTransparent = ResourcesCompat.getColor(context.resources, android.R.color.transparent, null)
            holder.clBorder.setBackgroundColor(colorTransparent)

            // Elevation exists only from API 21, hence the guard; a checked row is raised by 5 dp,
            // converted to pixels.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                holder.itemView.elevation = dpToPx(5).toFloat()
            }
        } else {
            holder.clBackground.setBackgroundColor(Color.TRANSPARENT)
            // If the drawable cannot be loaded, the border keeps its previous background.
            ResourcesCompat.getDrawable(
                context.resources,
                R.drawable.bg_settings,
                null
            )?.also {
                holder.clBorder.background = it
            }

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                holder.itemView.elevation = 0f
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val v = LayoutInflater.from(context).inflate(R.layout.v_settings_item, parent, false)
        return ViewHolder(v)
    }

    override fun getItemCount(): Int {
        return items.size
    }

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        /**
         * The !! makes a view id missing from the layout fail at once, when the holder is created.
         */
        val tvText: TextView = view.findViewById<TextView>(R.id.tvText)!!
        val ivLogo: ImageView = view.findViewById<ImageView>(R.id.ivLogo)!!
        val clBackground: ConstraintLayout = view.findViewById<ConstraintLayout>(R.id.clBackground)!!
        val clBorder: ImageView = view.findViewById<ImageView>(R.id.clBorder)!!
    }

    /**
     * Marks the first row of this type as logged in and labels it with the first and last name
     * joined by a space, so "A" and "B" give "A B". A type with no row is ignored.
     */
    fun setData(type: SettingsItem.SocialNetwork, accountInfo: AccountInfo) {
        val settingsItem = items.firstOrNull { socialNetwork -> socialNetwork.type == type }
        if (settingsItem != null) {
            settingsItem.name = accountInfo.firstName + " " + accountInfo.lastName
            settingsItem.checked = true
            // Rebinds all rows, not just the changed one.
            notifyDataSetChanged()
        }
    }

    /**
     * Inverse of setData: restores the given label and clears checked, so the next tap on that row
     * requests login.
     */
    fun reset(type: SettingsItem.SocialNetwork, string: String) {
        val settingsItem = items.firstOrNull { socialNetwork -> socialNetwork.type == type }
        if (settingsItem != null) {
            settingsItem.name = string
            settingsItem.checked = false
            notifyDataSetChanged()
        }
    }
}
