/*
 * Binds a fixed list of TutorialStep values to rows inflated from the tutorial item layout,
 * reaching each row's animation, title and description views through TutorialViewHolder.
 * RecyclerView asks for getItemCount rows and rebinds recycled holders by position.
 */
package com.selviren.klarnabrowser.ui.widgets.tutorial

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.selviren.klarnabrowser.ui.R

internal class TutorialAdapter(
    private val tutorialSteps: List<TutorialStep>
) : RecyclerView.Adapter<TutorialViewHolder>() {

    /**
     * Every bind sets all three views, so a recycled row never keeps the content of its previous
     * step.
     */
    override fun onBindViewHolder(holder: TutorialViewHolder, position: Int) {
        val step = tutorialSteps[position]
        holder.animation.setAnimation(step.animationResId)
        holder.title.text = step.title
        holder.description.text = step.description
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TutorialViewHolder = TutorialViewHolder(
        LayoutInflater.from(parent.context).inflate(R.layout.browser_tutorial_item, parent, false)
    )

    override fun getItemCount(): Int = tutorialSteps.size
}
