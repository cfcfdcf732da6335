/*
 * Second guide page. It inflates fragment_two and sets the second welcome image as the background
 * of its image view. ThreeFragment reuses this layout with a different image, and neither page
 * handles any taps.
 */
package com.tallanex.mobile.guide;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import com.tallanex.mobile.R;

public class TwoFragment extends Fragment {
	@SuppressLint("InflateParams")
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View root = inflater.inflate(R.layout.fragment_two, null);
		ImageView imageView = (ImageView) root.findViewById(R.id.fragment_two_img);
		imageView.setBackgroundResource(R.drawable.img_welcome_two);
		return root;
	}
}
