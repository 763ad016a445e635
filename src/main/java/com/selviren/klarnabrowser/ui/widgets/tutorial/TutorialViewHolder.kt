/*
 * Holds the animation, title and description views of one tutorial page, so the adapter can bind a
 * step without repeating the lookups.
 */
package com.selviren.klarnabrowser.ui.widgets.tutorial

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.airbnb.lottie.LottieAnimationView
import com.selviren.klarnabrowser.ui.R

internal class TutorialViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    val animation: LottieAnimationView = itemView.findViewById(R.id.browser_tutorial_animation)
    val title: TextView = itemView.findViewById(R.id.browser_tutorial_title)
    val description: TextView = itemView.findViewById(R.id.browser_tutorial_description)
}
