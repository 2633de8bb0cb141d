/*
 * Shows one advertisement image and opens its link when the image is tapped. The fragment expects
 * an AdModel serialized under the key "class" in its arguments. The image loads through the shared
 * Volley image loader, and a click on the whole view sends a view intent for the ad link.
 */
package com.zalvavo.news977;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.actionbarsherlock.app.SherlockFragment;
import com.android.volley.toolbox.NetworkImageView;
import com.zalvavo.news977.models.AdModel;
import com.zalvavo.news977.utilities.VolleySingleton;

public class AdFragment extends SherlockFragment {

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view=inflater.inflate(R.layout.ad_view, null);
		NetworkImageView adImageHolder=(NetworkImageView) view.findViewById(R.id.adImageHolder);
		// getArguments() is null if the fragment was created without arguments, and the cast fails
		// if the entry is another type.
		final AdModel adModel=(AdModel) getArguments().getSerializable("class");
		
		adImageHolder.setImageUrl(adModel.getImageURL(), VolleySingleton.getInstance().getImageLoader());
		view.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				// A null link makes Uri.parse throw, and startActivity throws when no app can
				// handle the URI. Both cases are caught and show a toast instead.
				try{
					
					Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(adModel.getAdLink()));
					startActivity(browserIntent);
				}catch(Exception e){
					Toast.makeText(getActivity(), "Invalid URL", Toast.LENGTH_LONG).show();
				}
			}
		});
		
		return view;
	}
}
