/*
 * Finds the seven views ProfileFragment binds with @BindView in an inflated layout and assigns
 * them to its fields, then sets them back to null on unbind.
 */
package com.dorrator.video.ui.tv.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v17.leanback.widget.BrowseFrameLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorrator.video.R;

public class ProfileFragment_ViewBinding implements Unbinder {
  private ProfileFragment target;

  @UiThread
  public ProfileFragment_ViewBinding(ProfileFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if an id is missing from source or its view has the wrong
    // type, and names the field in the message. A layout lacking any of these ids therefore fails
    // at bind time.
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'mProgressBar'", ProgressBar.class);
    target.mContentContainer = Utils.findRequiredViewAsType(source, R.id.content_container, "field 'mContentContainer'", ViewGroup.class);
    target.mProfileTitle = Utils.findRequiredViewAsType(source, R.id.profile_title, "field 'mProfileTitle'", TextView.class);
    target.mProfileRecyclerView = Utils.findRequiredViewAsType(source, R.id.profile_recycler_view, "field 'mProfileRecyclerView'", RecyclerView.class);
    target.mBrowseFrameLayout = Utils.findRequiredViewAsType(source, R.id.profile_browse_frame, "field 'mBrowseFrameLayout'", BrowseFrameLayout.class);
    target.mProfileItemsPanel = Utils.findRequiredViewAsType(source, R.id.profile_items_container, "field 'mProfileItemsPanel'", ViewGroup.class);
    target.mAppVersionNumber = Utils.findRequiredViewAsType(source, R.id.app_version_number, "field 'mAppVersionNumber'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // unbind works only once: the target is dropped first, so a second call throws
    // IllegalStateException. Every bound field is then nulled so the fragment keeps no view
    // references.
    ProfileFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mProgressBar = null;
    target.mContentContainer = null;
    target.mProfileTitle = null;
    target.mProfileRecyclerView = null;
    target.mBrowseFrameLayout = null;
    target.mProfileItemsPanel = null;
    target.mAppVersionNumber = null;
  }
}
