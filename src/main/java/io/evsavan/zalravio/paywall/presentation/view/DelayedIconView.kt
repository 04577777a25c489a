/*
 * Shows a seconds countdown on a progress bar and label, then fades both out and reveals a
 * clickable icon. The countdown runs as a coroutine in the view's own scope.
 */
package io.evsavan.zalravio.paywall.presentation.view

import android.content.Context
import android.os.Build
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import io.evsavan.zalravio.databinding.ViewDelayedIconBinding
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlin.coroutines.CoroutineContext

class DelayedIconView @JvmOverloads constructor(
  context: Context,
  attrs: AttributeSet? = null,
  defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr), CoroutineScope {
  private val job = Job()

  /**
   * The main dispatcher is required because the coroutine changes views directly.
   */
  override val coroutineContext: CoroutineContext = Dispatchers.Main + job

  val binding: ViewDelayedIconBinding

  init {
    binding = ViewDelayedIconBinding.inflate(LayoutInflater.from(context)).apply {
      addView(root)
    }
  }

  fun start(seconds: Int) {
    launch {
      binding.progressBar.max = seconds
      binding.progressBar.progress = seconds

      // With seconds = 3 the label reads 3, 2, 1, one second each. With zero or negative seconds
      // the loop is skipped and the icon appears at once.
      for (i in 0 until seconds) {
        val remaining = seconds - i
        // The animated setProgress(int, boolean) exists only from API 24, so older devices set the
        // progress without animation.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
          binding.progressBar.setProgress(remaining, true)
        } else {
          binding.progressBar.progress = remaining
        }
        binding.secCounter.text = remaining.toString()
        delay(1000L)
      }

      binding.secCounter.animate().alpha(0f)
      binding.progressBar.animate().alpha(0f)
      binding.icon.visibility = VISIBLE
      binding.icon.animate().alpha(1f)
    }
  }

  /**
   * Replaces any earlier listener. A null callback still leaves the icon clickable, but a tap does
   * nothing.
   */
  fun addClickListener(iconClickListener: (() -> Unit)?) {
    binding.icon.setOnClickListener {
      iconClickListener?.invoke()
    }
  }
}
