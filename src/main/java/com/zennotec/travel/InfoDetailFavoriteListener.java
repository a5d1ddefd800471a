/*
 * Toggles the favorite state of the item shown in InfoDetail. The clicked ImageView's tag holds
 * the current state. The star icon and the tag change only when app.toggleFavorite returns true.
 */
package com.zennotec.travel;

import android.view.View;
import android.widget.ImageView;

class InfoDetailFavoriteListener implements View.OnClickListener {
	final InfoDetail infoDetail;

	InfoDetailFavoriteListener(InfoDetail infoDetail) {
		this.infoDetail = infoDetail;
	}

	@Override
	public void onClick(View v) {
		// tag "1" marks an item that is already a favorite
		if (v.getTag().toString().equals("1")) {
			// A tag of "1" sends false and any other tag sends true. The tag must be non-null,
			// because toString is called on it.
			if (infoDetail.app.toggleFavorite(infoDetail,
					infoDetail.type, infoDetail.favoriteMap, false)) {
				((ImageView) v).setImageResource(R.drawable.star2);
				v.setTag("");
			}
		} else {
			if (infoDetail.app.toggleFavorite(infoDetail,
					infoDetail.type, infoDetail.favoriteMap, true)) {
				((ImageView) v).setImageResource(R.drawable.star);
				v.setTag("1");
			}
		}
	}
}
