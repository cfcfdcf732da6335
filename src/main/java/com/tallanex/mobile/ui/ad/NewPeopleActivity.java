/*
 * Shows a newcomer guide list. onCreate binds views, switches the back icon to a gray drawable,
 * gives an AdListRequest a static PeopleHandler, and attaches a NewPeopleAdapter over adModelList
 * with AdItemClickListener for item taps. It then posts a JSON body holding only baseParam. When a
 * reply has what 101 and non-null data, PeopleHandler passes the list to refreshList, which
 * replaces adModelList's contents and notifies the adapter. This handler does not call
 * hideLoading, and it takes no action on replies with any other what code.
 */
package com.tallanex.mobile.ui.ad;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.tendcloud.tenddata.TalkingDataSDK;
import com.tallanex.mobile.BaseActivity;
import com.tallanex.mobile.ErrorHandler;
import com.tallanex.mobile.R;
import com.tallanex.mobile.adapter.ad.NewPeopleAdapter;
import com.tallanex.mobile.api.ApiUrls2;
import com.tallanex.mobile.model.BaseModel;
import com.tallanex.mobile.model.ad.ADModel;
import com.tallanex.mobile.api.ad.AdListRequest;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.entity.ByteArrayEntity;
import org.apache.http.message.BasicHeader;
import org.json.JSONObject;

/**
 *  新人必读界面
 */

public class NewPeopleActivity extends BaseActivity {
    @BindView(R.id.activity_listview)
    ListView activityLv;
    @BindView(R.id.title_back_img)
    ImageView backIv;

    private AdListRequest dataRequest;
    private Unbinder unbinder;
    private NewPeopleAdapter adapter;

    private String pageTitle = "新人必读";
    @BindView(R.id.title_tv)
    TextView titleTv;


    /**
     * The adapter is built over this list, and refreshList rewrites the same object in place.
     */
    List<ADModel> adModelList = new ArrayList<>();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_new_people);
        unbinder = ButterKnife.bind(this);
        titleTv.setText(pageTitle);
        // The back icon is changed at runtime to the gray drawable, replacing whatever the layout
        // sets.
        backIv.setImageResource(R.drawable.back_icon_gray);

        dataRequest = new AdListRequest();
        dataRequest.setHandler(new PeopleHandler(this));
        adapter = new NewPeopleAdapter(this, adModelList);
        activityLv.setAdapter(adapter);
        activityLv.setOnItemClickListener(new AdItemClickListener(this));

        // The body carries only baseParam, with no paging fields. If building it fails, entity
        // stays null and is still posted.
        ByteArrayEntity entity = null;
        try {
            JSONObject object = new JSONObject();
            object.put("baseParam", dataRequest.buildBaseParam());
            entity = new ByteArrayEntity(object.toString().getBytes("UTF-8"));
            entity.setContentType(new BasicHeader("Content-Type", "application/json"));
        } catch (Exception e) {
            e.printStackTrace();
        }
        dataRequest.post(ApiUrls2.NEW_PEOPLE_URL, entity);
    }

    public static void start(Context context){
        Intent starter = new Intent(context, NewPeopleActivity.class);
        context.startActivity(starter);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if(unbinder != null){
            unbinder.unbind();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        TalkingDataSDK.onPageEnd(this, pageTitle);
    }

    @Override
    protected void onResume() {
        super.onResume();
        TalkingDataSDK.onPageBegin(this, pageTitle);
    }

    static class PeopleHandler extends ErrorHandler {
        public PeopleHandler(NewPeopleActivity activity) {
            super(activity);
        }

        @Override
        public void handleResult(Object object, Message msg) {

            NewPeopleActivity activity = (NewPeopleActivity) object;

            if(msg.what == 101){
                // The payload is read from the Bundle key "data" as a BaseModel.
                BaseModel baseModel = (BaseModel) msg.getData().get("data");

                // An empty list passes this check, so an empty reply clears whatever the screen
                // was showing.
                if(baseModel != null && baseModel.data != null ){
                    // The cast to List<ADModel> is unchecked, so element types are not verified
                    // here.
                    List<ADModel> adModelList = (List<ADModel>) baseModel.data;
                    refreshList(activity, adModelList);
                }
            }
        }
    }

    /**
     * Replaces rather than appends: clear followed by addAll means a repeated reply leaves one
     * copy of each item, for example three items twice still shows three rows.
     */
    static void refreshList(NewPeopleActivity activity, List<ADModel> adModelList){
        activity.adModelList.clear();
        activity.adModelList.addAll(adModelList);
        activity.adapter.notifyDataSetChanged();
    }
}
