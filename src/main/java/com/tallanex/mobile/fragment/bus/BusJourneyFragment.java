/*
 * Shows the bus journeys for either today or tomorrow, switched by two date labels, and lets the
 * logged-in user open a child-selection screen. Journeys are requested through JourListRequest on
 * every resume and whenever an IndexEvent with index 4 arrives. Replies come back on a Handler
 * that holds the fragment only weakly. That handler stores the JourModel, sets the date labels and
 * the add-child button, and refills the list the adapter reads. The selectedTab field decides
 * which day refreshJourneyList copies into that list.
 */
package com.tallanex.mobile.fragment.bus;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import app.util.AppUtils;

import com.tallanex.mobile.BaseApplication;
import com.tallanex.mobile.BaseFragment;
import com.tallanex.mobile.R;
import com.tallanex.mobile.adapter.line.JourneyAdapter;
import com.tallanex.mobile.event.EventBusHelper;
import com.tallanex.mobile.event.IndexEvent;
import com.tallanex.mobile.model.JourModel;
import com.tallanex.mobile.model.list.JourListModel;
import com.tallanex.mobile.model.route.JourneyModel;
import com.tallanex.mobile.model.route.StopUserModel;
import com.tallanex.mobile.request.JourListRequest;
import com.tallanex.mobile.ui.SelectChildActivity;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class BusJourneyFragment extends com.tallanex.mobile.BaseFragment implements View.OnClickListener{
    private View rootView;
    private ListView listView;
    private TextView leftDateView;
    private TextView rightDateView;
    private TextView addChildView;
    /**
     * Per onClick, the left label sets this to 1 (today) and the right label sets it to 0
     * (tomorrow); refreshJourneyList copies nothing for any other value.
     */
    private int selectedTab = 1; //0-明天  1-今天
    private JourneyAdapter adapter;
    /**
     * The adapter holds this very instance, so it is cleared and refilled in place and never
     * reassigned; a new list would not reach the adapter.
     */
    private List<JourneyModel> journeys = new ArrayList<JourneyModel>();
    private JourModel journModel;
    private JourListRequest presenter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated view is kept across view recreation, so initViews, and with it the
        // presenter and adapter, runs only once per fragment instance.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_journey, null);
            initViews();
            leftDateView.setOnClickListener(this);
            rightDateView.setOnClickListener(this);
            addChildView.setOnClickListener(this);
        } else {
            // A view can have only one parent, so the cached view is detached from its old
            // container before being returned again.
            if (rootView.getParent() != null) {
                ((ViewGroup) rootView.getParent()).removeView(rootView);
            }
        }

        return rootView;
    }

    @Override
    protected void initViews() {
        presenter = new JourListRequest();
        // Request results arrive through this handler; the weak reference lets a destroyed
        // fragment be collected while a reply is still pending.
        presenter.setHandler(new WeakFragmentHandler<BusJourneyFragment>(this));
        listView = (ListView) rootView.findViewById(R.id.journey_listview);
        leftDateView = (TextView) rootView.findViewById(R.id.journey_date_left_tv);
        rightDateView = (TextView) rootView.findViewById(R.id.journey_date_right_tv);
        addChildView = (TextView) rootView.findViewById(R.id.journey_add_child_tv);

        adapter = new JourneyAdapter(getHostActivity(), journeys);
        listView.setAdapter(adapter);
    }

    /**
     * The type parameter is generic, but the success path casts the referent to
     * BusJourneyFragment.
     */
    static class WeakFragmentHandler<T extends BaseFragment> extends Handler {
        protected WeakReference<T> fragmentRef;

        public WeakFragmentHandler(T fragment) {
            this.fragmentRef = new WeakReference<T>(fragment);
        }

        @Override
        public void handleMessage(Message msg) {
            BaseFragment fragment = this.fragmentRef.get();
            if (fragment == null) {
                return;
            }

            // Loading is hidden on every reply, whether success or error.
            fragment.hideLoading();
            // A what of 101 carries a serializable JourListModel under "data"; every other what is
            // shown as an error using the "ERRORMSG" string.
            if (msg.what == 101) {
                JourListModel resModel = (JourListModel)msg.getData().getSerializable("data");
                if (resModel != null && resModel.data != null) {
                    applyJourModel((BusJourneyFragment) fragment, resModel.data);
                }
            } else {
                fragment.hideLoading();
                fragment.showLoading(msg.getData().getString("ERRORMSG"), true);
            }
            super.handleMessage(msg);
        }
    }

    /**
     * The data is stored even when null, and refreshJourneyList still runs at the end, so a null
     * result leaves the list empty. Each label shows the date of its day's first journey, or "无"
     * when that day has none.
     */
    static void applyJourModel(BusJourneyFragment fragment, JourModel data) {
        fragment.journModel = data;
        if(data != null) {
            List<JourneyModel> todayJours = data.todayJours;
            if(todayJours != null && todayJours.size() > 0){
                fragment.leftDateView.setText(AppUtils.formatChineseMonthDay(fragment.journModel.todayJours.get(0).jourDateTm));
            }else{
                fragment.leftDateView.setText("无");
            }

            List<JourneyModel> tomorrowJours = data.tomorrowJours;
            if(tomorrowJours != null && tomorrowJours.size() > 0){
                fragment.rightDateView.setText(AppUtils.formatChineseMonthDay(fragment.journModel.tomorrowJours.get(0).jourDateTm));
            }else{
                fragment.rightDateView.setText("无");
            }

            // Add-child visibility comes from the current user's entry in the first today
            // journey's stopUsers. For example, with stopNums 2, two children hide the button and
            // one child shows it. If there is no matching user, or no today journey, the
            // visibility is left as it was.
            List<JourneyModel> tmpList = null;
            tmpList = data.todayJours;
            if (tmpList != null && tmpList.size() > 0) {
                String curUserId = BaseApplication.getInstance().getLoginModel().appUser.userId;
                List<StopUserModel> stopUsers = tmpList.get(0).stopUsers;
                for (StopUserModel userModel : stopUsers) {
                    if (AppUtils.isNotEmpty(curUserId) && curUserId.equals(userModel.userId)) {
                        if (userModel.childs != null && userModel.childs.size() >= userModel.stopNums ) {
                            fragment.addChildView.setVisibility(View.INVISIBLE);
                        } else {
                            fragment.addChildView.setVisibility(View.VISIBLE);
                        }
                        break;
                    }
                }
            }
        }
        fragment.refreshJourneyList();
    }

    /**
     * The list is rebuilt from the stored model for the current tab. This runs after each reply
     * and after each date-label tap, and then the adapter is notified.
     */
    private void refreshJourneyList(){
        journeys.clear();
        if(selectedTab == 0){
            if(journModel != null && journModel.tomorrowJours != null){
                for(JourneyModel journeyModel : journModel.tomorrowJours){
                    this.journeys.add(journeyModel);
                }
            }
        }else if(selectedTab == 1){
            if(journModel != null && journModel.todayJours != null){
                for(JourneyModel journeyModel : journModel.todayJours){
                    this.journeys.add(journeyModel);
                }
            }
        }

        adapter.notifyDataSetChanged();
    }

    protected void onNoDataLoaded() {

    }

    protected void bindClickListeners() {
        leftDateView.setOnClickListener(this);
        rightDateView.setOnClickListener(this);
        addChildView.setOnClickListener(this);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onClick(View v) {
        // Tapping the label that is already selected changes no styles, but it still falls through
        // to refreshJourneyList below.
        if(v == leftDateView){
            if(selectedTab == 0){
                leftDateView.setBackgroundResource(R.drawable.journey_date_left_selected_img);
                leftDateView.setTextColor(getResources().getColor(R.color.white));
                rightDateView.setBackgroundResource(R.drawable.journey_date_right_normal_img);
                rightDateView.setTextColor(getResources().getColor(R.color.journey_normal_tv_color));
                selectedTab = 1;
            }
        }else if(v == rightDateView){
            if(selectedTab == 1){
                rightDateView.setBackgroundResource(R.drawable.journey_date_right_selected_img);
                rightDateView.setTextColor(getResources().getColor(R.color.white));
                leftDateView.setBackgroundResource(R.drawable.journey_date_left_normal_img);
                leftDateView.setTextColor(getResources().getColor(R.color.journey_normal_tv_color));
                selectedTab = 0;
            }
        }else if(v == addChildView){
            // Relies on journModel holding at least one today journey; tapping before data loads
            // or with no today journeys does nothing. The button's visibility is only set from that
            // same data.
            if(journModel == null || journModel.todayJours == null || journModel.todayJours.isEmpty()){
                return;
            }
            // stopNums is sent only when the current user appears in stopUsers. lineId always
            // comes from the first today journey.
            Intent intent = new Intent(getHostActivity(), SelectChildActivity.class);
            List<StopUserModel> stopUsers = journModel.todayJours.get(0).stopUsers;
            for(StopUserModel userModel : stopUsers){
                if(BaseApplication.getInstance().getLoginModel().appUser.userId.equals(userModel.userId)){
                    intent.putExtra("stopNums", userModel.stopNums);
                    break;
                }
            }
            intent.putExtra("lineId", journModel.todayJours.get(0).lineId);
            startActivity(intent);
            // Returns early so the list is not refreshed when leaving for another screen; unknown
            // views return for the same reason.
            return;
        }else{
            return;
        }

        refreshJourneyList();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration happens in onCreate and removal in onDestroy, so events are received for
        // the fragment's whole lifetime, even while its view is gone.
        if (!EventBusHelper.getInstance().isRegistered(this)) {
            EventBusHelper.getInstance().registerIfAbsent(this);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (EventBusHelper.getInstance().isRegistered(this)) {
            EventBusHelper.getInstance().unregister(this);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(IndexEvent event) {
        // Only index 4 triggers a reload; other IndexEvent values and a null event are ignored.
        if(event != null && event.index == 4) {
            presenter.requestJourneys();
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // Reloads on every resume, so data changed on SelectChildActivity is fetched again on
        // return.
        presenter.requestJourneys();
    }
}
