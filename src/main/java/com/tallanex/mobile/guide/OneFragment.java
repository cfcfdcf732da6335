/*
 * First guide page. It shows the first welcome image on its image view. Its text view lets the
 * user leave the guide early, running the same steps as the last page's button: it clears the
 * show-guide flag, opens WelComeActivity and finishes the host activity.
 */
package com.tallanex.mobile.guide;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.tallanex.mobile.BaseApplication;
import com.tallanex.mobile.R;
import com.tallanex.mobile.ui.WelComeActivity;

public class OneFragment extends Fragment{
	@SuppressLint("InflateParams")
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View root = inflater.inflate(R.layout.fragment_one, null);
		ImageView imageView = (ImageView) root.findViewById(R.id.fragment_one_img);
		imageView.setBackgroundResource(R.drawable.img_welcome_one);
		
		TextView textView = (TextView) root.findViewById(R.id.fragment_tv);
		textView.setOnClickListener(new OneFragmentClickListener());
		return root;
	}

	
	class OneFragmentClickListener implements View.OnClickListener{

		@Override
		public void onClick(View v) {
			// This runs only on a click, while the fragment is attached, so getActivity() has a
			// host to start from and to finish.
			BaseApplication.getInstance().getUserConfig().setShowGuide(false);
			
			Intent intent = new Intent(getActivity(), WelComeActivity.class);
			startActivity(intent);
			// Finishing the host activity takes the whole guide off the back stack, not just this
			// page.
			getActivity().finish();
		}
		
	}
}
