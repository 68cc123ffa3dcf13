package com.jalrino.equran.english.lite;

public class SuraPagerAdapter extends android.support.v4.app.FragmentStatePagerAdapter implements PageInfoProvider {


	public SuraPagerAdapter(android.support.v4.app.FragmentManager fm) {
		super(fm);
	}
	
	@Override
	public int getItemPosition(Object object) 
    {
        // POSITION_NONE: pages are rebuilt whenever the data set changes
        return POSITION_NONE;
    }

	@Override
	public android.support.v4.app.Fragment getItem(int position) {
		return SuraPageFragment.newInstance(position);
	}

	@Override
	public int getCount() {
		// This count is fixed. SuraNavigationListener clamps page moves to getCount() - 1, which is 113
		// here.
		return 114;
	}

}
