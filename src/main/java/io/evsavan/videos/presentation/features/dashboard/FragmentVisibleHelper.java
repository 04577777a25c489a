/*
 * Tracks whether a fragment is really visible by combining lifecycle callbacks with the hint
 * passed to setUserVisibleHint, and forwards each change to an IVisibleListener. onStart and
 * onResume take the visible path, and onPause and onStop take the invisible path, but only while
 * the stored hint says visible. A hint change takes either path only while started. The two called
 * flags are the shared state that suppresses repeats, so a resume after a start, or a stop after a
 * pause, reaches the listener once.
 */
package io.evsavan.videos.presentation.features.dashboard;

import android.util.Log;

import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

/**
 * 结合 Fragment 的生命周期（onStart/onResume/onPause/onStop）和 setUserVisibleHint()，
 * 向监听器分发可见或者不可见的回调，同一状态不会连续重复分发。
 *
 * <p>使用方法：通过 getLifecycle().addObserver() 注册本类，然后通过 setListener 监听。
 */
@Deprecated
public class FragmentVisibleHelper implements DefaultLifecycleObserver {
  private static final String TAG = "VipVisibleHelper";

  /**
   * True only between onStart and onStop. Hint changes made while this is false are stored and
   * take effect at the next onStart.
   */
  boolean mStarted = false;

  boolean mIsVisibleToUser;

  IVisibleListener mListener;

  /**
   * These two flags are never both true. Each dispatch sets its own flag and clears the other, so
   * the opposite event is always allowed next.
   */
  volatile boolean mIsCalledVisible = false;

  volatile boolean mIsCalledInvisible = false;

  public void setListener(IVisibleListener mListener) {
    this.mListener = mListener;
  }

  @Override
  public void onStart(LifecycleOwner owner) {
    Log.d(TAG, String.format("%-60s %s", this.toString(), "onStart() called"));
    mStarted = true;
    if (mIsVisibleToUser) {
      dispatchVisible();
    }
  }

  @Override
  public void onResume(LifecycleOwner owner) {
    Log.d(TAG, String.format("%-60s %s", this.toString(), "onResume() called："));
    if (mIsVisibleToUser) {
      dispatchVisible();
    }
  }

  @Override
  public void onStop(LifecycleOwner owner) {
    Log.d(TAG, String.format("%-60s %s", this.toString(), "onStop() called"));
    if (mIsVisibleToUser) {
      dispatchInvisible();
    }
    // Cleared after dispatching, so a hint change that arrives after the stop no longer reaches
    // the listener.
    mStarted = false;
  }

  @Override
  public void onPause(LifecycleOwner owner) {
    Log.d(TAG, String.format("%-60s %s", this.toString(), "onPause() called："));
    if (mIsVisibleToUser) {
      dispatchInvisible();
    }
  }

  private void dispatchVisible() {
    Log.d(
        TAG,
        String.format(
            "%-60s %s",
            this.toString(),
            "dispatchVisible() called mIsCalledVisible = ["
                + mIsCalledVisible
                + "] mIsCalledInvisible = "
                + "["
                + mIsCalledInvisible
                + "] "));
    // Example: onStart dispatches visible and sets the flag, so the following onResume stays
    // silent. A later onPause clears the flag, so the next onResume fires again.
    if (!mIsCalledVisible) {
      mIsCalledVisible = true;
      mIsCalledInvisible = false;
      // A null listener still flips the flags, so an event that happens before setListener is used
      // up and is not replayed.
      if (mListener != null) {
        mListener.onVisible();
      }
    }
  }

  private void dispatchInvisible() {
    Log.d(
        TAG,
        String.format(
            "%-60s %s",
            this.toString(),
            "dispatchInvisible() called mIsCalledVisible = ["
                + mIsCalledVisible
                + "] mIsCalledInvisible = "
                + "["
                + mIsCalledInvisible
                + "] "));
    if (!mIsCalledInvisible) {
      mIsCalledInvisible = true;
      mIsCalledVisible = false;
      if (mListener != null) {
        mListener.onInVisible();
      }
    }
  }

  public void setUserVisibleHint(boolean isVisibleToUser) {
    Log.d(
        TAG,
        String.format(
            "%-60s %s",
            this.toString(),
            "setUserVisibleHint() called with: isVisibleToUser = [" + isVisibleToUser + "]："));
    this.mIsVisibleToUser = isVisibleToUser;
    if (mStarted) {
      if (isVisibleToUser) {
        dispatchVisible();
      } else {
        dispatchInvisible();
      }
    }
  }

  public boolean isVisibleToUser() {
    return this.mIsVisibleToUser;
  }

  public interface IVisibleListener {
    /** 可见时回调 */
    void onVisible();

    /** 不可见时回调 */
    void onInVisible();
  }
}
