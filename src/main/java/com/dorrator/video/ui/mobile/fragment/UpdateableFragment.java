/*
 * Declares a single update hook that implementing fragments provide.
 */
package com.dorrator.video.ui.mobile.fragment;

public interface UpdateableFragment
{
    void update();
}
