/*
 * Connects MainActivityGif's two bound view fields to views in its layout and clears them later.
 * The one-argument constructor searches the activity's decor view, and each lookup is required, so
 * a missing id or wrong view type fails at bind time. unbind nulls both fields and works once; a
 * second call throws.
 */
package com.nt.lovewalls;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ProgressBar;

import butterknife.Unbinder;

public class MainActivityGif_ViewBinding implements Unbinder {
  private MainActivityGif target;

  @UiThread
  public MainActivityGif_ViewBinding(MainActivityGif target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MainActivityGif_ViewBinding(MainActivityGif target, View source) {
    this.target = target;

    target.rlGifLayout = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.rlGifInfo, "field 'rlGifLayout'", RecyclerView.class);
    target.mProgress = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'mProgress'", ProgressBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MainActivityGif target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlGifLayout = null;
    target.mProgress = null;
  }
}
