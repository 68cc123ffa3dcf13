package com.jalrino.equran.english.lite;

public class SuraPagerAdapter extends android.support.v4.a.z implements EmptyMarker {


	public SuraPagerAdapter(android.support.v4.a.q fm) {
		super(fm);
	}
	
	@Override
	public int a(Object object) 
    {
        // POSITION_NONE: pages are rebuilt whenever the data set changes
        return -2;
    }

	@Override
	public android.support.v4.a.f a(int position) {
		return SuraPageFragment.newInstance(position);
	}

	@Override
	public int b() {
		// This count is fixed. SuraNavigationListener clamps page moves to b() - 1, which is 113
		// here.
		return 114;
	}

}
