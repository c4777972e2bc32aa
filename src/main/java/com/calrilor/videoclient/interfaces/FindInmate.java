/*
 * Callbacks a host gives inmate-search screens: report a chosen inmate, expose a progress bar,
 * signal search and selection.
 */
package com.calrilor.videoclient.interfaces;

import android.widget.ProgressBar;

import com.calrilor.videoclient.domain.findinmate.FindInmateHolder;

public interface FindInmate {
	void inmateSelected(FindInmateHolder  findInmateHolder);
	ProgressBar getProgressBar();
	void onFindInmate();
	void onSelectInmate();
}
