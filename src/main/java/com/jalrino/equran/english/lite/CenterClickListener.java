/*
 * Click handler for the indicator's centre control: it calls onCenter on the indicator's listener
 * with the indicator, and does nothing while no listener is set.
 */
package com.jalrino.equran.english.lite;

import android.view.View;

class CenterClickListener implements android.view.View.OnClickListener {

	CenterClickListener(ViewPagerIndicator viewPagerIndicator) {
		indicator = viewPagerIndicator;
	}

	public void onClick(View v) {
		if (indicator.onIndicatorClickListener != null)
			indicator.onIndicatorClickListener.onCenter(indicator);
	}
	final ViewPagerIndicator indicator;
}
