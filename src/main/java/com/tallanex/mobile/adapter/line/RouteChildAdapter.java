/*
 * Shows each child as an avatar with a nickname below it. When mode is 1, each bind shrinks the
 * avatar to 20 dp square and adds a 5 dp gap above the name. Mode is fixed when the adapter is
 * built, so every row of one adapter gets the same sizing and a recycled row needs no reset.
 */
package com.tallanex.mobile.adapter.line;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tallanex.mobile.R;
import com.tallanex.mobile.model.route.RouteChildModel;

import app.util.AppUtils;

import com.tallanex.mobile.util.DeviceUtils;

import java.util.List;

/** 路线－孩子头像适配器 */
public class RouteChildAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	private List<RouteChildModel> children;
	/**
	 * Only the value 1 has an effect here; any other value keeps the sizes from the inflated
	 * layout.
	 */
	private int mode;

	public RouteChildAdapter(Context context, List<RouteChildModel> children, int mode) {
		this.inflater = LayoutInflater.from(context);
		this.children = children;
		this.mode = mode;
	}

    @Override
    public int getCount() {
        return children == null ? 0 : children.size();
    }

    @Override
    public Object getItem(int position) {
        return children == null ? null : children.get(position);
    }

    @Override
    public long getItemId(int position) {
        return children.size();
    }

    @SuppressLint("InflateParams") @Override
    public View getView(int position, View convertView, ViewGroup parent) {
    	RouteChildViewHolder mChildViewHolder;
    	RouteChildModel child = children.get(position);
        // 判断view是否为null
        if (convertView == null) {
        	mChildViewHolder = new RouteChildViewHolder();
            convertView = inflater.inflate(R.layout.layout_route_child_item, null);
            mChildViewHolder.headIv = (ImageView) convertView.findViewById(R.id.route_child_head_iv);
            mChildViewHolder.nicknameText = (TextView) convertView.findViewById(R.id.route_child_nickname_tv);
            convertView.setTag(mChildViewHolder);
        } else {
        	mChildViewHolder = (RouteChildViewHolder) convertView.getTag();
        }
        // A null or empty nickname shows blank text, which also clears a name left on a recycled
        // row.
        mChildViewHolder.nicknameText.setText(AppUtils.isEmpty(child.nickName) ? "" : child.nickName);
    	// 加载头像
    	if (AppUtils.isNotEmpty(child.iamgeUrl)) {
    		DeviceUtils.displayAvatar(child.iamgeUrl, mChildViewHolder.headIv);
		} else {
			// Clearing the drawable keeps a recycled row from showing the previous child's avatar.
			mChildViewHolder.headIv.setImageDrawable(null);
		}
    	if (mode == 1) {
    		LinearLayout.LayoutParams layoutParams = null;
    		// Resizes the existing params in place and sets them back so the view lays itself out
    		// again.
    		ViewGroup.LayoutParams pp = mChildViewHolder.headIv.getLayoutParams();
        	pp.height = DeviceUtils.dpToPx(20);
        	pp.width = DeviceUtils.dpToPx(20);
        	mChildViewHolder.headIv.setLayoutParams(pp);
        	// 名称顶部间距
        	layoutParams = new LinearLayout.LayoutParams(mChildViewHolder.nicknameText.getLayoutParams());
        	int topMargin = DeviceUtils.dpToPx(5);
        	layoutParams.setMargins(0, topMargin, 0, 0);
        	mChildViewHolder.nicknameText.setLayoutParams(layoutParams);
		}
        // Stores the child under a resource-id key, apart from the holder kept in the untagged
        // slot.
        convertView.setTag(R.layout.layout_route_child_item, child);
        return convertView;
    }
    
    static class RouteChildViewHolder {
    	ImageView headIv;
    	TextView nicknameText;
    }
    
}
