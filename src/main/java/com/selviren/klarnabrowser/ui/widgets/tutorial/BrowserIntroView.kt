/*
 * Builds the full-screen browser intro: a looping bundled video, a fixed four-row feature list, a
 * translated title and subtitle, and two buttons whose clicks go to callbacks the caller sets.
 * Everything is wired once in the constructor, in order, using views found in the inflated layout.
 * Callers hide the intro with startHideAnimation, which fades the parts, runs the nested motion
 * transition, then fades the whole view before calling back. resetToStartState makes the intro
 * visible again. Video playback follows the lifetime of the video surface.
 */
package com.selviren.klarnabrowser.ui.widgets.tutorial

import android.annotation.SuppressLint
import android.content.Context
import android.net.Uri
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.SurfaceHolder
import android.view.View
import android.widget.TextView
import android.widget.VideoView
import androidx.constraintlayout.motion.widget.MotionLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.selviren.klarnabrowser.ui.R
import com.selviren.klarnabrowser.ui.ext.addMotionTransitionListener
import com.selviren.klarnabrowser.ui.ext.getStatusBarHeightPx
import com.selviren.klarnabrowser.ui.ext.unRedactedForFullStory
import com.selviren.translations.Translations
import com.selviren.translations.R as TranslationsR

/**
 * Because translations has no default, no generated constructor has the (Context, AttributeSet)
 * form that XML inflation needs, and the lint warning about that is suppressed.
 */
@SuppressLint("ViewConstructor")
internal class BrowserIntroView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    private val translations: Translations
) : MotionLayout(context, attrs, defStyleAttr) {

    /**
     * With attachToRoot true, inflate returns the root, which is this view, so the layout's
     * children are added directly under this view.
     */
    private val rootLayout = LayoutInflater.from(context)
        .inflate(R.layout.layout_browser_intro, this, true) as MotionLayout

    private val showMeHowButton: TextView = rootLayout.findViewById(R.id.browser_intro_show_me_how_button)
    /**
     * A MotionLayout found by id inside the inflated layout; its progress and transition are what
     * resetToStartState and startHideAnimation drive.
     */
    private val motionLayout: MotionLayout = rootLayout.findViewById(R.id.browser_intro_motion_layout)
    private val scrollView: View = rootLayout.findViewById(R.id.browser_intro_scroll_view)
    private val videoView: VideoView = rootLayout.findViewById(R.id.browser_intro_video_view)
    private val recyclerView: RecyclerView = rootLayout.findViewById(R.id.browser_intro_list)
    private val continueToWebsiteButton: TextView = rootLayout.findViewById(R.id.browser_intro_continue_to_website)
    private val titleView: TextView = rootLayout.findViewById(R.id.browser_intro_title)
    private val subtitleView: TextView = rootLayout.findViewById(R.id.browser_intro_subtitle)
    private val buttonsBackground: View = rootLayout.findViewById(R.id.browser_intro_buttons_background)

    /**
     * Read at click time, so it can be set or replaced after construction; while it is null the
     * click does nothing.
     */
    var onShowMeHowButtonClick: (() -> Unit)? = null

    var onContinueToWebsiteButtonClick: (() -> Unit)? = null

    /**
     * The field initializers above run before this block, so every view and translations are ready
     * when these steps run.
     */
    init {
        // Tags the view with the companion TAG so it can be found by that tag.
        tag = TAG
        setupClickListeners()
        applyStatusBarMargin()
        setupVideo()
        setupList()
        bindText()
        unRedactedForFullStory()
    }

    private fun setupClickListeners() {
        showMeHowButton.setOnClickListener { onShowMeHowButtonClick?.invoke() }
        continueToWebsiteButton.setOnClickListener { onContinueToWebsiteButtonClick?.invoke() }
    }

    /**
     * Builds four fixed rows, each pairing a drawable with a translated title and subtitle; the
     * order here is the order on screen.
     */
    private fun setupList() {
        val adapter = IntroAdapter(
            listOf(
                IntroListItem(
                    R.drawable.browser_intro_cashback,
                    translations.getString(TranslationsR.string.browser_intro_listItem1Title),
                    translations.getString(TranslationsR.string.browser_intro_listItem1Subtitle)
                ),
                IntroListItem(
                    R.drawable.browser_intro_clock,
                    translations.getString(TranslationsR.string.browser_intro_listItem2Title),
                    translations.getString(TranslationsR.string.browser_intro_listItem2Subtitle)
                ),
                IntroListItem(
                    R.drawable.icon_price_comparison,
                    translations.getString(TranslationsR.string.browser_intro_listItem3Title),
                    translations.getString(TranslationsR.string.browser_intro_listItem3Subtitle)
                ),
                IntroListItem(
                    R.drawable.browser_intro_shield,
                    translations.getString(TranslationsR.string.browser_intro_listItem4Title),
                    translations.getString(TranslationsR.string.browser_intro_listItem4Subtitle)
                )
            )
        )
        recyclerView.adapter = adapter
        // With nested scrolling off, the list does not take part in nested scrolling with its
        // parents.
        recyclerView.isNestedScrollingEnabled = false
        recyclerView.layoutManager = LinearLayoutManager(context)
    }

    private fun bindText() {
        titleView.text = translations.getString(TranslationsR.string.browser_intro_title)
        subtitleView.text = translations.getString(TranslationsR.string.browser_intro_subtitle)
        showMeHowButton.text = translations.getString(TranslationsR.string.browser_intro_showMeHowButton)
        continueToWebsiteButton.text =
            translations.getString(TranslationsR.string.browser_intro_continueToWebsiteButton)
    }

    private fun setupVideo() {
        // Runs once the media is prepared: the view then takes full width, and its height wraps
        // the video, replacing the params from the layout.
        videoView.setOnPreparedListener { mp ->
            videoView.layoutParams = ConstraintLayout.LayoutParams(
                ConstraintLayout.LayoutParams.MATCH_PARENT,
                ConstraintLayout.LayoutParams.WRAP_CONTENT
            )
            // Looping keeps the video repeating until playback is stopped.
            mp.isLooping = true
        }

        // Builds an android.resource URI from the package name and raw resource id, which is the
        // standard way to address a bundled raw file.
        val videoUri =
            "android.resource://" + context.packageName + "/" + R.raw.browser_intro
        videoView.setVideoURI(Uri.parse(videoUri))

        // Ties playback to the surface: the video starts when the surface is created and stops
        // when it is destroyed, such as when the view leaves the window.
        videoView.holder.addCallback(
            object : SurfaceHolder.Callback2 {
                override fun surfaceCreated(holder: SurfaceHolder) {
                    playVideo()
                }

                override fun surfaceChanged(holder: SurfaceHolder, format: Int, width: Int, height: Int) { }

                override fun surfaceDestroyed(holder: SurfaceHolder) {
                    stopVideo()
                }

                override fun surfaceRedrawNeeded(holder: SurfaceHolder) {}
            }
        )
    }

    /**
     * Moves the content below the status bar by giving this view a top margin equal to the status
     * bar height in pixels; for example, a 24 px bar gives a 24 px margin.
     */
    private fun applyStatusBarMargin() {
        val topPadding = getStatusBarHeightPx(context)
        // LayoutParams resolves to the ConstraintLayout params type this class inherits.
        val layoutParams = LayoutParams(
            LayoutParams.MATCH_PARENT,
            LayoutParams.MATCH_PARENT
        ).apply {
            topMargin = topPadding
        }
        rootLayout.layoutParams = layoutParams
    }

    /**
     * Makes the intro visible again after startHideAnimation: motion progress goes back to the
     * start, alpha returns to 1 on this view, both buttons, their background, the list, the video
     * and the scrolling part that startHideAnimation faded, and the scroll position returns to the
     * top.
     */
    fun resetToStartState() {
        motionLayout.progress = 0f
        alpha = 1f
        showMeHowButton.alpha = 1f
        continueToWebsiteButton.alpha = 1f
        buttonsBackground.alpha = 1f
        recyclerView.alpha = 1f
        videoView.alpha = 1f
        scrollView.alpha = 1f
        scrollView.scrollTo(0, 0)
    }

    /**
     * Hides the intro in three stages. First the parts fade over 300 ms. When the show-me-how fade
     * ends, the nested motion layout transitions to its end. When that transition completes, this
     * whole view fades over 300 ms and then onAnimationEnd runs, so the callback arrives at least
     * 600 ms after the call, plus the transition's length.
     */
    fun startHideAnimation(onAnimationEnd: () -> Unit) {
        // Jumps to the top first, so the fade and the transition run on content that is not
        // scrolled.
        scrollView.scrollTo(0, 0)
        // Registered before any animation starts, so the completion of the transition triggered
        // below is not missed.
        motionLayout.addMotionTransitionListener(
            onComplete = { _, _ ->
                this.animate()
                    .alpha(0f)
                    .setDuration(300)
                    .withEndAction { onAnimationEnd() }
                    .start()
            }
        )

        videoView.animate().alpha(0f).setDuration(300).start()
        scrollView.animate().alpha(0f).setDuration(300).start()
        showMeHowButton.animate()
            .alpha(0f)
            .setDuration(300)
            .withEndAction {
                // Only this fade starts the transition; the other fades run alongside it with the
                // same 300 ms, so they all finish together.
                motionLayout.transitionToEnd()
            }
            .start()
        continueToWebsiteButton.animate().alpha(0f).setDuration(300).start()
        buttonsBackground.animate().alpha(0f).setDuration(300).start()
        recyclerView.animate().alpha(0f).setDuration(300).start()
    }

    /**
     * The isPlaying check stops a repeated surfaceCreated from restarting the video.
     */
    private fun playVideo() {
        if (!videoView.isPlaying) videoView.start()
    }

    /**
     * Stops only while the video is playing, so destroying the surface of a paused or unstarted
     * video makes no call.
     */
    private fun stopVideo() {
        if (videoView.isPlaying) videoView.stopPlayback()
    }

    companion object {
        const val TAG = "BrowserIntroView"
    }
}
