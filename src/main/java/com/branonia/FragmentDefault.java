package com.branonia;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * The blank fragment that the teacher-wise and student-wise reports show in their detail area
 * until a report is picked.
 */
public class FragmentDefault extends Fragment {

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// A plain view with no layout inflated, so the detail area stays empty until a report
		// replaces it.
		return new View(getActivity());
	}
}
