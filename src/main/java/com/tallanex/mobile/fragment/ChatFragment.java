/*
 * Shows a fixed four-row message list whose rows are built locally and whose preview text comes
 * from notices fetched by a MessageListTask. onCreateView builds the rows and the loader, and
 * onResume asks the loader for the list. ChatMessageHandler receives the reply and passes the
 * notices to updateMessages, which writes them into the rows and refreshes the adapter. The
 * fragment is registered with the event bus from onActivityCreated until onDestroy, and its back
 * image closes the host activity.
 */
package com.tallanex.mobile.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.tallanex.mobile.R;
import com.tallanex.mobile.adapter.ad.MessageAdapter;
import com.tallanex.mobile.event.EventBusHelper;
import com.tallanex.mobile.event.IndexEvent;
import com.tallanex.mobile.model.MessageModel;
import com.tallanex.mobile.model.NoticeModel;
import com.tallanex.mobile.model.ad.MessageList;
import com.tallanex.mobile.request.MessageListTask;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ChatFragment extends Fragment implements View.OnClickListener {
	private ListView systemMessageListView;
	private MessageAdapter adapter;
	/**
	 * Holds four rows once onCreateView has run, in the order built there; updateMessages reads
	 * them by index 0 to 3, so the row count and order must stay in step with its switch.
	 */
	private List<MessageModel> messageList = new ArrayList<MessageModel>();
	private ImageView backImage;
	private MessageListTask noticeLoader;

	/**
	 * Keeps the fragment only through a WeakReference, so a queued reply does not keep it
	 * reachable; a reply arriving after the fragment is collected is dropped at the null check.
	 */
	static class ChatMessageHandler extends Handler {
		protected WeakReference<ChatFragment> fragmentRef;

		public ChatMessageHandler(ChatFragment controller) {
			fragmentRef = new WeakReference<ChatFragment>(controller);
		}

		@Override
		public void handleMessage(Message msg) {
			ChatFragment controller = fragmentRef.get();
			if (controller == null)
				return;

			// Only what 101 is acted on; its Bundle carries a MessageList under "data", and a null
			// or empty list leaves the rows unchanged.
			if (msg.what == 101) {
				Bundle b = msg.getData();
				MessageList model = (MessageList) b.get("data");

				if (model != null && model.messageList != null
						&& model.messageList.size() > 0) {
					ChatFragment.updateMessages(controller, model.messageList);
				}
			}
			super.handleMessage(msg);
		}
	}

	// copies each notice's content into the list row that matches its type
	static void updateMessages(ChatFragment controller, List<NoticeModel> notices) {
		for (NoticeModel notice : notices) {
			MessageModel messageItem;
			// Notice types map to rows as 3 to row 0, 2 to row 1, 4 to row 2 and 5 to row 3; any
			// other type is skipped by the continue, and a later notice of the same type
			// overwrites an earlier one's text.
			switch (notice.noticeType) {
			case 2:
				messageItem = controller.messageList.get(1);
				break;
			case 3:
				messageItem = controller.messageList.get(0);
				break;
			case 4:
				messageItem = controller.messageList.get(2);
				break;
			case 5:
				messageItem = controller.messageList.get(3);
				break;
			default:
				continue;
			}
			messageItem.message = notice.getConModel().content;
		}
		// One refresh after the loop covers every row changed in it, and it runs even when no
		// notice matched.
		controller.adapter.notifyDataSetChanged();
	}

	@SuppressLint("InflateParams")
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.fragment_chat, null);
		backImage = (ImageView) rootView.findViewById(R.id.title_back_img);

		TextView tvTitle = (TextView) rootView.findViewById(R.id.title_tv);
		tvTitle.setText(getString(R.string.fragment_chat_title));

		// notice loader
		noticeLoader = new MessageListTask();
		noticeLoader.setHandler(new ChatMessageHandler(this));

		systemMessageListView = (ListView) rootView
				.findViewById(R.id.system_message_lv);

		adapter = new MessageAdapter(getActivity(), messageList);
		systemMessageListView.setAdapter(adapter);

		// Clearing first keeps the list at four rows when the view is created again for the same
		// fragment instance, since the field outlives the view.
		messageList.clear();
		// Pass i sets type to i, a title and an icon, and an empty message that updateMessages
		// fills in later.
		for (int i = 0; i < 4; i++) {
			MessageModel messageItem = new MessageModel();
			switch (i) {
			case 0:
				messageItem.type = i;
				messageItem.title = getString(R.string.fragment_chat_jour_help_message);
				messageItem.message = "";
				messageItem.img = R.drawable.fragment_chat_jour_help_img;
				break;
			case 1:
				messageItem.type = i;
				messageItem.title = getString(R.string.fragment_chat_xb_help_message);
				messageItem.message = "";
				messageItem.img = R.drawable.fragment_chat_xb_help_img;
				break;
			case 2:
				messageItem.type = i;
				messageItem.title = getString(R.string.fragment_chat_sys_message);
				messageItem.message = "";
				messageItem.img = R.drawable.fragment_chat_sys_message_img;
				break;
			case 3:
				messageItem.type = i;
				messageItem.title = getString(R.string.fragment_chat_activity_message);
				messageItem.message = "";
				messageItem.img = R.drawable.fragment_chat_activity_img;
				break;
			}
			messageList.add(messageItem);
		}
		adapter.notifyDataSetChanged();

		systemMessageListView.setOnItemClickListener(new ChatItemClickListener(this));

		backImage.setOnClickListener(this);

		return rootView;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		// The check keeps a repeated onActivityCreated from registering twice; onDestroy
		// unregisters.
		if (!EventBusHelper.getInstance().isRegistered(this)) {
			EventBusHelper.getInstance().registerIfAbsent(this);
		}
	}

	@Override
	public void onClick(View v) {
		if (v == backImage) {
			// Passing 0 as the enter animation means only the exit slide to the right plays as the
			// host closes.
			getActivity().finish();
			getActivity().overridePendingTransition(0, R.anim.out_to_right);
		}
	}

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		if (EventBusHelper.getInstance().isRegistered(this)) {
			EventBusHelper.getInstance().unregister(this);
		}
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
	}

	@Override
	public void onDetach() {
		super.onDetach();
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onResume() {
		super.onResume();
		// Runs on every resume, so the previews are fetched again each time the fragment comes
		// back; noticeLoader is set in onCreateView, which the lifecycle runs before onResume.
		noticeLoader.requestMessageList();
	}

	@Override
	public void onStop() {
		super.onStop();
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEventMainThread(IndexEvent event) {
		if (event == null)
			return;

		event.index.intValue();
	}
}
