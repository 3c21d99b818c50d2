/*
 * Builds the launcher's grid pager. getItem makes one GridPageFragment per page and passes the
 * page number in its arguments, and the fragment builds its buttons in code from that number. Each
 * button carries its grid code as a tag, and a click starts MainActivity with that code as the
 * "GridSelectorCode" extra.
 */
package com.minebex.berkahselalu.lancarjaya;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

/**
 * The launcher's five pages of grid layouts. Page p offers grid codes 9p+1 to 9p+9, and choosing
 * one opens the collage editor with that "GridSelectorCode".
 */
public class MainPagerAdapter extends FragmentPagerAdapter {

	static final int PAGES = 5;
	static final int GRIDS_PER_PAGE = 9;

	/**
	 * The context is not kept; only the fragment manager is used.
	 */
	public MainPagerAdapter(Context context, FragmentManager fragmentManager) {
		super(fragmentManager);
	}

	@Override
	public int getCount() {
		return PAGES;
	}

	@Override
	public Fragment getItem(int position) {
		GridPageFragment page = new GridPageFragment();
		Bundle arguments = new Bundle();
		// The page number travels in the arguments rather than a constructor, so a fragment the
		// system recreates still knows its page.
		arguments.putInt("page", position);
		page.setArguments(arguments);
		return page;
	}

	/**
	 * One page: three rows of three grid choices, each a button with its grid code.
	 */
	public static class GridPageFragment extends Fragment implements View.OnClickListener {

		@Override
		public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
			// For example, page 2 starts at 2*9+1 = 19 and offers grids 19 to 27.
			int firstCode = getArguments().getInt("page") * GRIDS_PER_PAGE + 1;
			LinearLayout page = new LinearLayout(getActivity());
			page.setOrientation(LinearLayout.VERTICAL);
			LinearLayout row = null;
			for (int i = 0; i < GRIDS_PER_PAGE; i++) {
				// Every third button starts a new row. Each row has weight 1, so the three rows
				// share the height equally.
				if (i % 3 == 0) {
					row = new LinearLayout(getActivity());
					page.addView(row, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
				}
				Button choice = new Button(getActivity());
				choice.setText("Grid " + (firstCode + i));
				// onClick reads this Integer tag back with a cast, so the tag and the cast must
				// stay the same type.
				choice.setTag(firstCode + i);
				choice.setOnClickListener(this);
				row.addView(choice, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1));
			}
			return page;
		}

		@Override
		public void onClick(View view) {
			startActivity(new Intent(getActivity(), MainActivity.class).putExtra("GridSelectorCode", (Integer) view.getTag()));
		}
	}
}
