/*
 * Click handler that calls onNext on the indicator's listener with the indicator itself, and does
 * nothing while no listener is set.
 */
package com.jalrino.equran.english.lite;

import android.view.View;

class NextClickListener implements android.view.View.OnClickListener {

	NextClickListener(ViewPagerIndicator viewPagerIndicator) {
		indicator = viewPagerIndicator;
	}

	public void onClick(View v) {
		if (indicator.onIndicatorClickListener != null)
			indicator.onIndicatorClickListener.onNext(indicator);
	}
	
	final ViewPagerIndicator indicator;
}
