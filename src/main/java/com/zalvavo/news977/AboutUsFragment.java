/*
 * Builds a fixed information screen inside the host activity. onCreateView inflates the layout,
 * retitles the shared action bar from a string resource, then fills the title, body and footer
 * views with text literals held in code rather than in resources.
 */
package com.zalvavo.news977;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.actionbarsherlock.app.ActionBar;
import com.actionbarsherlock.app.SherlockFragment;

public class AboutUsFragment extends SherlockFragment {

	TextView aboutTitle;
	TextView aboutBody;
	TextView aboutFooter;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Inflating with a null parent means layout parameters on the layout's root are not
		// resolved against the container. The view is returned for the framework to attach.
		View view=inflater.inflate(R.layout.about_us, null);
		
		
		// This changes the activity-wide action bar, not one owned by the fragment, so the logo
		// setting and title stay after this screen is replaced unless another screen resets them.
		// getSherlockActivity() is null if the fragment is not attached.
		ActionBar actionBar = getSherlockActivity().getSupportActionBar();
		actionBar.setDisplayUseLogoEnabled(false);
		actionBar.setTitle(getResources().getString(R.string.about_us_nep));

		// Each lookup returns null if the layout lacks that id, which would make the matching
		// setText call below throw.
		aboutTitle=(TextView) view.findViewById(R.id.about_title);
		aboutBody=(TextView) view.findViewById(R.id.about_body);
		aboutFooter=(TextView) view.findViewById(R.id.about_footer);
		
		// The body separates paragraphs with "\n\n" and the footer puts each item on its own line
		// with "\n". Unlike the action bar title, these strings are not taken from resources.
		aboutTitle.setText("हाम्रो उद्देश्य र अपेक्षा");
		aboutBody.setText("आजको समाज, सूचना समाजको नामले परिचित छ । मानिसको शक्ति र बौद्धिकताको मापन उसँग कति सूचना छ भन्ने आधारमा हुने गरेको छ । त्यसैले विश्वका हरेक मानिस सूचनाको उच्च राजमार्गको रफ्तारमा समाहित हुन चाहन्छ, त्योसँगै दौड्न चाहन्छ । यो समयले ल्याएको परिवर्तन हो । मानिसको यो इच्छा र आकांक्षालाई पुरानो सोच, संस्कार र परम्परागत पत्रकारिताको शैलीले पूरा गर्न सक्दैन । त्यसका लागि नवीनतम प्रविधि, सोच र शिक्षाको प्रयोग गर्नै पर्दछ । \n\nप्रविधिको विकास सँगसँगै पत्रकारिताको शैलीमा पनि परिवर्तन हुँदै आएको छ । परिवर्तनलाई आत्मसात् गर्न नसक्ने वा नचाहने प्रवृत्तिले जड्तालाई अंगीकार गर्छ । जड् प्रवृत्तिले समाजको प्रगति सम्भव छैन । यही कुरालाई मनन गरेर हामीले नयाँ प्रविधिसँग एकाकार भएर स्वतन्त्र र मर्यादित पत्रकारितालाई मलजल गर्दै मानिसको सूचनाको तिर्खा मेटाउने प्रयत्न स्वरूप ‘न्युज नाइन सेभेन सेभेन’ एप आम नेपाली तथा नेपाली भाषीमाझ पस्किएका छौं ।\n\nकुनै पनि प्रयास उद्देश्यरहित हुनुहँुदैन । उद्देश्यविहीन कामले उपलब्धि हासिल हुँदैन । त्यसैले हामीले गर्ने पत्रकारिताको पनि उद्देश्य छ । पत्रकारिताका सिद्धान्त र आचारसंहिताको पालना गर्दै हामी राष्ट्रियता, राष्ट्रिय एकता, देशको सार्वभौमिकता, लोकतन्त्र र समाजिक न्यायको लागि समर्पित रहनेछौं । सूचित र जागरूक समाज निर्माणका लागि सधैं तत्पर रहनेछौं । मानवअधिकार, प्रेस स्वतन्त्रता, राजनीतिक, सामाजिक, वैयक्तिक अधिकार र विधिको शासनको पक्षमा हाम्रो कलम चल्नेछ । सिद्धान्तनिष्ठ एवं मर्यादित पत्रकारिताको माध्यमबाट राष्ट्रको आर्थिक उन्नतिको वातावरण निर्माण गर्नु र जनताप्रति जवाफदेही राजनीतिक संस्कार बसाल्ने हाम्रो प्रयत्न हुनेछ । योसँगै सूचना र समाचारको रफ्तारमा हामी अघिल्लो पंक्तिमा हुनका निम्ति प्रयत्नशील रहनेछौं । हरेक कोण, स्वतन्त्र विश्लेषण र तथ्यसहितको सत्य जनतासमक्ष पुर्\u200dयाउने हाम्रो लक्ष्य हो ।\n\nयही उद्देश्य लक्ष्य सहित हामीले ‘नमुना सञ्चार समूह’ को स्थापना गरेर ‘न्युज नाइन सेभेन सेभेन’ ‘एप’ सञ्चालनमा ल्याएका हौं । विश्व प्रेस स्वतन्त्रता दिवस (मे ३)को अवसरमा हामीले आम नेपालीलाई एउटा उपहारको रुपमा यसलाई प्रस्तुत गरेका हौं । स्वदेश तथा विदेशमा बस्नुहुने आम नेपाली तथा नेपालीभाषीहरूबाट अपनत्व, स्नेह र सहयोगको अपेक्षा गरेका छौं । तपाईंले दिने सल्लाह र सुझाव हाम्रा लागि मार्गदर्शक हुनेछ । धन्यबाद !");
		aboutFooter.setText("हरि प्रसाद नमुना\n(प्रबन्ध निर्देशक)\nनमुना सञ्चार समूह");
		return view;
	}
}
