/*
 * Shows one school bus route and its stations. The layout is inflated once and reused. Each time
 * the fragment resumes it asks SbgRouteApi for the route and shows a loading prompt. The reply
 * comes back through a static Handler that holds the fragment only weakly. A reply with what 101
 * carries an SbgRouteModel in its data bundle, and bindRoute copies it into the header texts, the
 * buy section and the shared stations list behind StationAdapter. Other replies either post
 * JourneyEvent(0) or show their error text. Tapping a station opens its detail screen.
 */
package com.tallanex.mobile.fragment.bus;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.tallanex.mobile.BaseFragment;
import com.tallanex.mobile.R;
import com.tallanex.mobile.adapter.bus.StationAdapter;
import com.tallanex.mobile.api.bus.SbgRouteApi;
import com.tallanex.mobile.event.EventBusHelper;
import com.tallanex.mobile.event.JourneyEvent;
import com.tallanex.mobile.model.bus.SbgRouteModel;
import com.tallanex.mobile.model.bus.StationModel;
import com.tallanex.mobile.ui.bus.StationDetailActivity;
import com.tallanex.mobile.util.AppHelper;

import app.util.AppUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class BusStationFragment extends BaseFragment implements View.OnClickListener{

	/**
	 * Cached across view recreations, so the inflated tree and the widgets found in initViews are
	 * built only once per fragment instance.
	 */
	private View rootView;
	
	private SbgRouteApi stationDataManager;
	private SbgRouteModel routeModel;
	
	private TextView schoolNameText,lineNameText,endTimeText,buyButton;
	private ImageView arrowImage;
	private LinearLayout buyLayout;
	private ListView stationListView;

	/**
	 * This same list instance is handed to StationAdapter. bindRoute refills it in place rather
	 * than replacing it, so the adapter keeps seeing the current rows.
	 */
	private List<StationModel> stations = new ArrayList<StationModel>();
	private StationAdapter stationAdapter;

	@SuppressLint("InflateParams")
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// On the first call the layout is inflated with no parent and wired up. On later calls the
		// cached view may still sit in the old container, so it is detached first, because a view
		// that has a parent cannot be added to another.
		if(rootView == null){
			rootView = inflater.inflate(R.layout.activity_schoolbusstation, null);
			initViews();
			bindListeners();
		}else{
			ViewGroup parent = (ViewGroup)rootView.getParent();  
			if(parent != null) {  
				parent.removeView(rootView);  
			}  
		}
		return rootView;
	}

	@Override
	protected void initViews() {
		// The handler is attached here, before any request. The first request is only sent from
		// onResume, which runs after the view exists.
		stationDataManager = new SbgRouteApi();
		stationDataManager.setHandler(new StationMessageHandler(this));
		
		schoolNameText = (TextView) rootView.findViewById(R.id.school_bus_station_school_name);
		lineNameText = (TextView) rootView.findViewById(R.id.school_bus_station_line_name);
		endTimeText = (TextView) rootView.findViewById(R.id.school_bus_end_time);
		buyLayout = (LinearLayout) rootView.findViewById(R.id.school_bus_buy_layout);
		buyButton = (TextView) rootView.findViewById(R.id.school_bus_station_buy);
		arrowImage = (ImageView) rootView.findViewById(R.id.school_bus_arrow_img);
		stationListView = (ListView) rootView.findViewById(R.id.school_bus_station_listview);
		
		stationAdapter = new StationAdapter(getHostActivity(), stations);
		stationListView.setAdapter(stationAdapter);
		
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}

	@Override
	public void onClick(View v) {
	}

	@Override
	public void onResume() {
		super.onResume();

		// A new request is sent on every resume. The handler hides the loading prompt for any
		// reply, whether success or error.
		stationDataManager.requestRoute();
		
		showLoading(getString(R.string.load_data_prompt), false);
	}
	
	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) { 
		super.setUserVisibleHint(isVisibleToUser);
	} 

	protected void onDataReady() {
	}

	protected void bindListeners() {
		stationListView.setOnItemClickListener(new ItemClickListener());
		buyButton.setOnClickListener(new BuyClickListener());
	}

	/**
	 * Static, and it holds the fragment through a WeakReference, so a queued reply does not keep a
	 * destroyed fragment in memory.
	 */
	static class StationMessageHandler extends Handler{
		private WeakReference<BusStationFragment> wrFragment;
		public StationMessageHandler(BusStationFragment fragment){
			wrFragment = new WeakReference<BusStationFragment>(fragment);
		}
		
		@Override
		public void handleMessage(Message msg) {
			BusStationFragment fragment = wrFragment.get();
			// Drops the reply if the fragment has already been collected or is no longer added.
			if(fragment == null || !fragment.isAdded()) return;
			
			fragment.hideLoading();
			if (msg.what == 101) {
				SbgRouteModel model = (SbgRouteModel) msg.getData().get("data");
				bindRoute(fragment, model);
			} else {
				// errors 4015 and 4010 are reported through the event bus instead of a prompt
				if(AppHelper.getErrorMessage(4015).equals(msg.getData().getString("ERRORMSG"))){
					EventBusHelper.getInstance().post(new JourneyEvent(0));
				}else if(AppHelper.getErrorMessage(4010).equals(msg.getData().getString("ERRORMSG"))){
					EventBusHelper.getInstance().post(new JourneyEvent(0));
				}else{
					fragment.hideLoading();
					fragment.showLoading(msg.getData().getString("ERRORMSG"), true);
				}
			}
			super.handleMessage(msg);
		}
	}

	/**
	 * Runs on the handler's thread with an attached fragment. When isAdmin is set, the whole buy
	 * section is hidden. Otherwise the section shows the formatted availableTime, and payValid 0
	 * hides the buy button and arrow while 1 shows them; any other value leaves their visibility
	 * as it was.
	 */
	static void bindRoute(BusStationFragment fragment, SbgRouteModel data) {
		fragment.routeModel = data;
		fragment.schoolNameText.setText(data.schoolName);
		fragment.lineNameText.setText(data.sbgName);
		if(fragment.routeModel.isAdmin){
			fragment.buyLayout.setVisibility(View.GONE);
		}else{
			fragment.buyLayout.setVisibility(View.VISIBLE);
			fragment.endTimeText.setText(fragment.getString(R.string.school_bus_station_end_time, AppUtils.formatSlashDate(data.availableTime)));
			if(data.payValid == 0){
				fragment.buyButton.setVisibility(View.GONE);
				fragment.arrowImage.setVisibility(View.GONE);
			}else if(data.payValid == 1){
				fragment.buyButton.setVisibility(View.VISIBLE);
				fragment.arrowImage.setVisibility(View.VISIBLE);
			}
		}
		// Clearing before addAll replaces the rows, so repeated resumes do not append duplicate
		// stations.
		fragment.stations.clear();
		fragment.stations.addAll(data.list);
		// The selected id is set before notifyDataSetChanged, so the redraw already marks the
		// current station.
		fragment.stationAdapter.setSelectedId(data.stationId);
		fragment.stationAdapter.notifyDataSetChanged();
	}
	
	class ItemClickListener implements AdapterView.OnItemClickListener{

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			// The row's StationModel is read from the view tag keyed by the item layout id, which
			// the adapter must set on each row.
			StationModel model = (StationModel) view.getTag(R.layout.layout_station_item);
			StationDetailActivity.start(getHostActivity(), model.sbgId, model.sblsId);
		}
	}
	
	class BuyClickListener implements View.OnClickListener{

		@Override
		public void onClick(View v) {
		}
	}
	
}
