/*
 * Shows the user agreement, read line by line from the bundled asset user_agreement.txt, in a text
 * view after converting full-width characters to their half-width forms. The back image gets a
 * ProtocolCloseClickListener.
 */
package com.tallanex.mobile.ui;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import com.tallanex.mobile.BaseActivity;
import com.tallanex.mobile.R;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public class UserProtocolActivity extends BaseActivity {
	private TextView contentText;
	private ImageView backImg;
	private String protocolText;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_user_protocol);
		contentText = (TextView) findViewById(R.id.tv_user_arg);
		backImg = (ImageView) findViewById(R.id.title_back_img);
		TextView titleTv = (TextView) findViewById(R.id.title_tv);
		titleTv.setText(getString(R.string.small_partner_protocol));

		backImg.setOnClickListener(new ProtocolCloseClickListener(this));

		StringBuffer sb = new StringBuffer();
		InputStream is = null;
		BufferedReader br = null;
		try {
			is = getAssets().open("user_agreement.txt");
			br = new BufferedReader(new InputStreamReader(is));

			String line = null;
			// Each line gets "\n" appended, so the text always ends with a newline. If reading
			// fails, whatever was read so far, possibly nothing, is shown.
			while ((line = br.readLine()) != null)
				sb.append(line + "\n");

			br.close();
			is.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		protocolText = sb.toString();

		// 全角字符转半角
		char[] pChars = protocolText.toCharArray();
		for (int i = 0; i < pChars.length; i++) {
			if (pChars[i] == '　') {
				pChars[i] = ' ';
			} else if (pChars[i] > 0xFF00 && pChars[i] < 0xFF5F) {
				pChars[i] = (char) (pChars[i] - 65248);
			}
		}

		String finalString = new String(pChars);
		contentText.setText(finalString);
	}
}
