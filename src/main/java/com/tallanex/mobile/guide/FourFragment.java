/*
 * Last guide page. It inflates the fragment_three layout. When its button is pressed, it turns off
 * the show-guide flag in the user config, opens WelComeActivity and finishes the hosting activity.
 */
package com.tallanex.mobile.guide;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.fragment.app.Fragment;

import com.tallanex.mobile.BaseApplication;
import com.tallanex.mobile.R;
import com.tallanex.mobile.ui.WelComeActivity;

public class FourFragment extends Fragment {
	@SuppressLint("InflateParams")
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Uses the fragment_three layout, while TwoFragment and ThreeFragment both use
		// fragment_two.
		View root = inflater.inflate(R.layout.fragment_three, null);
		Button button = (Button) root.findViewById(R.id.fragment_btn);
		button.setOnClickListener(new FourFragmentClickListener());
		return root;
	}

	class FourFragmentClickListener implements View.OnClickListener{

		@Override
		public void onClick(View v) {
			// The flag is cleared before leaving, so the setting is already saved by the time the
			// welcome screen starts.
			BaseApplication.getInstance().getUserConfig().setShowGuide(false);
			
			Intent intent = new Intent(getActivity(), WelComeActivity.class);
			startActivity(intent);
			// Finishing the host removes the guide from the back stack, so Back from the welcome
			// screen does not return to it.
			getActivity().finish();
		}
		
	}
}
