/*
 * Click handler that calls onPrevious on the indicator's listener with the indicator itself, and
 * does nothing while no listener is set.
 */
package com.jalrino.equran.english.lite;

import android.view.View;

class PreviousClickListener implements android.view.View.OnClickListener {

	PreviousClickListener(ViewPagerIndicator viewPagerIndicator) {
		indicator = viewPagerIndicator;
	}

	public void onClick(View v) {
		if (indicator.onIndicatorClickListener != null)
			indicator.onIndicatorClickListener.onPrevious(indicator);
	}
	
	final ViewPagerIndicator indicator;
}
