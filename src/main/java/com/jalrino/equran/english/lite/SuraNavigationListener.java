/*
 * Turns the page indicator's previous and next taps into pager moves kept inside the pager's
 * range, and hands centre taps to SuraActivity_Fragment.onIndicatorClicked.
 */
package com.jalrino.equran.english.lite;

import android.view.View;

class SuraNavigationListener implements IndicatorListener {

    final SuraActivity_Fragment fragment;

    SuraNavigationListener(SuraActivity_Fragment fragment) {
        this.fragment = fragment;
    }

	@Override
	public void onPrevious(View indicator) {
		int previousItem = SuraActivity_Fragment.pageIndicator.getCurrentPosition() - 1;
		// On the first page, previousItem is -1, and Math.max clamps it back to 0.
		fragment.viewPager.setCurrentItem(Math.max(0, previousItem));
	}

	@Override
	public void onNext(View indicator) {
		int nextItem = SuraActivity_Fragment.pageIndicator.getCurrentPosition() + 1;
		// On the last of 114 pages, position 113 gives 114, which is clamped to 113.
		fragment.viewPager.setCurrentItem(Math.min(
				SuraActivity_Fragment.pagerAdapter.getCount() - 1, nextItem));
	}

	@Override
	public void onCenter(View indicator) {
		SuraActivity_Fragment.onIndicatorClicked(fragment);

	}

}
