package com.zennotec.travel;

import com.zennotec.widget.FilterDialog;

class TypePickCallback implements FilterDialog.OnItemSelectedListener {
	final TabActiveTypeListener typeListener;

	TypePickCallback(TabActiveTypeListener typeListener) {
		this.typeListener = typeListener;
	}

	@Override
	public void onItemSelected(String text, String value) {
		// Resets the list, stores the new type id and label, then refreshes, in the same order as
		// the order filter.
		typeListener.tabActive.resetPaging();
		typeListener.tabActive.type = value;
		typeListener.tabActive.classView.setText(text);
		typeListener.tabActive.refresh();
	}
}
