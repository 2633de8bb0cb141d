/*
 * Renders one help page: it inflates help_fragment, reads a HelpPages object from its arguments
 * under the key "help", and shows that page's drawable and caption.
 */
package com.zalvavo.news977;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.actionbarsherlock.app.SherlockFragment;
import com.android.volley.toolbox.NetworkImageView;
import com.zalvavo.news977.models.HelpPages;
import com.zalvavo.news977.models.NewsModel;

public class HelpFragment extends SherlockFragment {
  


	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Inflating with a null parent means the root view's layout parameters are not resolved
		// against the container.
		View view = inflater.inflate(R.layout.help_fragment, null);
		ImageView imageview = (ImageView) view.findViewById(R.id.top_image);
		TextView captionTV = (TextView) view.findViewById(R.id.caption);
		// The arguments must hold a serializable HelpPages under "help"; with no arguments this
		// line throws a NullPointerException.
		HelpPages helpPage = (HelpPages) getArguments().getSerializable("help");
		imageview.setImageDrawable(getActivity().getResources().getDrawable(helpPage.getImage()));
		captionTV.setText(helpPage.getCaption());
		// Selecting the caption is what lets a marquee-style TextView scroll long text.
		captionTV.setSelected(true);
		return view;
	}
   
	NewsModel currentNews;
	NetworkImageView newsImage;
	
	TextView  featuredTV, title;  

	int pos;


	
	
}
