/*
 * Declares the single callback presenters use to push a Theme into their view.
 */
package com.dorrator.video.base;

import com.dorrator.data.model.Theme;

public interface IBaseView {

	void updateTheme(Theme theme);
}
