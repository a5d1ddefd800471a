/*
 * Keeps the home banner's row of indicator dots in step with the gallery. When a banner is
 * selected, its dot gets the highlighted drawable and every other dot gets the plain one.
 */
package com.zennotec.travel;

import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.ImageView;
import android.widget.LinearLayout;

import java.util.HashMap;

class HomeBannerSelectedListener implements OnItemSelectedListener{

	final TabHome tabHome;
	
	HomeBannerSelectedListener(TabHome home){
		tabHome = home;
	}
	
	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position,
			long id) {

		HashMap<String, Object> item = tabHome.listData.getTopList().get(position);
		
		// highlight the dot of the selected banner
		LinearLayout llDot = (LinearLayout) tabHome.findViewById(R.id.llDot);
		// Dots are looked up by the "id_<index>" tags that HomeDataHandler gives them, so both
		// classes must use the same tag scheme. For example, selecting position 2 of four banners
		// highlights id_2 and resets id_0, id_1 and id_3.
		for (int i = 0; i < tabHome.listData.getTopList().size(); ++i) {
			ImageView image = (ImageView) llDot.findViewWithTag("id_" + i);
			if (i == position) {
				image.setBackgroundResource(R.drawable.d);
			} else {
				image.setBackgroundResource(R.drawable.d2);
			}
		}
	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) {
		
	}
	
}
