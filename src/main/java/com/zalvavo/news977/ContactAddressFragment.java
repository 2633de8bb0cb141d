/*
 * Inflates the static contact address layout that the contact pager shows as its first page; all
 * of its content comes from that layout.
 */
package com.zalvavo.news977;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.actionbarsherlock.app.SherlockFragment;

public class ContactAddressFragment extends SherlockFragment {
	TextView aboutTitle;
	TextView aboutBody;
	TextView aboutFooter;
	@Override
	public View onCreateView(LayoutInflater inflater,
			ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.contact_address, null);
		 
		return view;
	}

}
