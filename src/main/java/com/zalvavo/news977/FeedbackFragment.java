/*
 * Collects a name, an email and feedback text and hands them to an email app through ACTION_SEND.
 * If any trimmed field is empty, it shows a toast asking for all fields instead.
 */
package com.zalvavo.news977;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.actionbarsherlock.app.SherlockFragment;

public class FeedbackFragment extends SherlockFragment {
	EditText nameET ;
	EditText emailET ; 
	EditText feedbackET ;
	Button submitButton ;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.feedback_fragment, null);
		nameET = (EditText) view.findViewById(R.id.name_et);
		emailET = (EditText) view.findViewById(R.id.email_et); 
		feedbackET = (EditText) view.findViewById(R.id.feedbak_et);
		submitButton = (Button) view.findViewById(R.id.send_button);
		submitButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				String name = nameET.getText().toString().trim();
				String email = emailET.getText().toString().trim();
				String feedback = feedbackET.getText().toString().trim();
				// Each field is trimmed first, so input of only whitespace counts as empty and
				// blocks sending.
				if(!name.isEmpty() && !email.isEmpty() && !feedback.isEmpty()){
					Intent emailIntent = new Intent(Intent.ACTION_SEND);
					emailIntent.setType("plain/text");
	
					// EXTRA_EMAIL takes a String array of recipients: the app team's address. The
					// name and address typed into the form follow the feedback in the text.
					emailIntent.putExtra(android.content.Intent.EXTRA_EMAIL, new String[] { getString(R.string.feedback_email)	});
					emailIntent.putExtra(android.content.Intent.EXTRA_SUBJECT,"Feedback from News977 Android Application");
					emailIntent.putExtra(android.content.Intent.EXTRA_TEXT, feedback + "\n\n" + name + "\n" + email);
					// startActivity throws ActivityNotFoundException when no installed app handles
					// this send intent.
					startActivity(emailIntent);
				}
				else{
					Toast.makeText(getActivity(), "कृपया सबै खाली खोथाहरु भर्नु होला !!!", Toast.LENGTH_SHORT).show();
				}
			}
		});
		return view;
	}

}
