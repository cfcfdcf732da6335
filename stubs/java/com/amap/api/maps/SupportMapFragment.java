// Stand-in for the AMap SDK's map fragment (renderer not available here): holds one AMap built from its options.
package com.amap.api.maps;

import androidx.fragment.app.Fragment;

public class SupportMapFragment extends Fragment {
    private AMapOptions options;
    private AMap map;

    public static SupportMapFragment newInstance(AMapOptions options) {
        SupportMapFragment fragment = new SupportMapFragment();
        fragment.options = options;
        return fragment;
    }

    public AMap getMap() {
        if (map == null) {
            map = new AMap(getView());
            if (options != null && options.camera != null) {
                // Only the camera option is applied here; the SDK also applies the gesture
                // options.
                map.moveCamera(CameraUpdateFactory.newCameraPosition(options.camera));
            }
        }
        return map;
    }
}
