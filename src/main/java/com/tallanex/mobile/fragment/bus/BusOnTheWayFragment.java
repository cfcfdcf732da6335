/*
 * Shows a bus journey in progress: a map with the school, the stop markers and the bus's moving
 * position, the driver's details, and an optional live video stream. initViews sends the first
 * journey request. JourneyResultHandler hands each successful result to updateJourney, which moves
 * or places the bus marker, redraws the route and schedules the next request 6 seconds later
 * unless the trip has ended. Tapping the play button requests a pull URL, and
 * LivePushResultHandler stores it in streamUrl and starts playback on the SurfaceView. The player
 * listeners and uiHandler then handle preparing, resizing, buffering, errors and reconnects.
 * onDestroy stops both handlers and releases the player.
 */
package com.tallanex.mobile.fragment.bus;

import app.view.common.base.StringBuilderUtils;
import android.Manifest;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.media.AudioManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.PowerManager;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.TextureMapView;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.PolylineOptions;
import com.amap.api.services.route.BusRouteResult;
import com.amap.api.services.route.DrivePath;
import com.amap.api.services.route.DriveRouteResult;
import com.amap.api.services.route.RideRouteResult;
import com.amap.api.services.route.RouteSearch;
import com.amap.api.services.route.WalkRouteResult;
import com.pili.pldroid.player.AVOptions;
import com.pili.pldroid.player.PLMediaPlayer;
import com.pili.pldroid.player.PLOnBufferingUpdateListener;
import com.pili.pldroid.player.PLOnCompletionListener;
import com.pili.pldroid.player.PLOnErrorListener;
import com.pili.pldroid.player.PLOnInfoListener;
import com.pili.pldroid.player.PLOnPreparedListener;
import com.pili.pldroid.player.PLOnVideoSizeChangedListener;
import com.tallanex.mobile.BaseApplication;
import com.tallanex.mobile.BaseFragment;
import com.tallanex.mobile.R;
import com.tallanex.mobile.dialog.CommonDialog;
import com.tallanex.mobile.event.EventBusHelper;
import com.tallanex.mobile.event.StatusEvent;
import com.tallanex.mobile.model.MarkerMode;
import com.tallanex.mobile.model.live.LivePushModel;
import com.tallanex.mobile.model.route.JourneyModel;
import com.tallanex.mobile.model.route.StopUserModel;
import com.tallanex.mobile.request.JourneyRequest;
import com.tallanex.mobile.request.LivePushRequest;
import com.tallanex.mobile.ui.live.PLMediaPlayerActivity;
import com.tallanex.mobile.ui.route.DriverActivity;
import com.tallanex.mobile.util.DeviceUtils;
import com.tallanex.mobile.util.GeoUtils;

import app.util.AppUtils;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * Acts as its own click listener, marker click listener, custom info window adapter and route
 * search listener, so all those callbacks arrive in the methods below.
 */
public class BusOnTheWayFragment extends BaseFragment implements View.OnClickListener, AMap.OnMarkerClickListener, AMap.InfoWindowAdapter, RouteSearch
        .OnRouteSearchListener {

    private UiSettings uiSettings;
    private TextureMapView mapView;
    private View rootView;
    /**
     * Set from mapView in initViews and used by every marker, camera and polyline call afterwards.
     */
    AMap map;
    /**
     * Read from the fragment arguments in onCreate, so it is set before initViews uses jourId,
     * driver, line and stopUsers.
     */
    private JourneyModel journey;
    /*司机图标*/
    private ImageView headView;
    /*司机名字*/
    private TextView nameView;
    /*组管简介*/
    private TextView addressView;
    /*联系电话*/
    private ImageView phoneView;
    /*已到达或预计到达时间*/
    private TextView arrivedTimeView;
    /**
     * Every parsed bus location is appended here, and the whole list is drawn as one polyline on
     * each update. Cleared in onDestroy.
     */
    private List<LatLng> routePoints = new ArrayList<>();
    /**
     * Created in initViews with this fragment as listener; if creation throws, it stays null.
     */
    private RouteSearch routeSearch;
    public LivePushRequest livePushPresenter;
    private JourneyRequest journeyPresenter;
    /**
     * Set to 1 by a tap on the play button. The next poll sends it with the journey request and
     * then resets it, so only one request carries the 1.
     */
    private int refreshFlag = 0;
    List<MarkerMode> markerModes = new ArrayList<>();


    /**
     * Built without a Looper, so it runs on the thread that creates the fragment. Each message 1
     * sends one journey request, drops any other pending message 1 and re-arms itself 6000 ms
     * later. updateJourney ends the cycle by removing message 1 once the trip has ended.
     */
    private final Handler pollHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                journeyPresenter.requestJourney(journey.jourId, refreshFlag);
                if (refreshFlag == 1) {
                    refreshFlag = 0;
                }
                removeMessages(1);
                sendEmptyMessageDelayed(1, 6000L);
            }
        }
    };


    private boolean preparing;

    private SurfaceView surfaceView;
    private PLMediaPlayer mediaPlayer;
    private AVOptions avOptions;
    private View loadingView;
    private ImageView playButton;
    private ImageView closeButton;
    private FrameLayout pillLayout;


    /**
     * Set by surfaceChanged and used to fit the video into the surface; both stay 0 until the
     * surface reports its size.
     */
    private int surfaceWidth = 0;
    private int surfaceHeight = 0;
    /**
     * Default stream address. LivePushResultHandler replaces it with the pulled URL, and a tap on
     * the surface passes it on to the full-screen player.
     */
    private String streamUrl = "rtmp://pili-live-rtmp.stream.example/mytest2017/andorid";

    /**
     * When the surface is created, startPlayback builds a player or reattaches an existing one.
     * When it is destroyed, only the display is detached, so the same player can resume on the
     * next surface.
     */
    private SurfaceHolder.Callback surfaceCallback = new SurfaceHolder.Callback() {
        @Override
        public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
            surfaceWidth = width;
            surfaceHeight = height;
        }

        @Override
        public void surfaceCreated(SurfaceHolder holder) {
            startPlayback();
        }

        @Override
        public void surfaceDestroyed(SurfaceHolder holder) {
            clearDisplay();
        }
    };

    /**
     * Called once prepareAsync in startPlayback completes; playback starts only here.
     */
    private PLOnPreparedListener preparedListener = new PLOnPreparedListener() {
        @Override
        public void onPrepared(int i) {
            mediaPlayer.start();
            preparing = false;
        }
    };

    /**
     * Scales the surface to fit the video while keeping its aspect ratio, by dividing both sides
     * by the larger ratio. Example: a 1280x720 video on a 1080x1920 surface gives ratios 1.185 and
     * 0.375, so the surface becomes 1080x608, centred.
     */
    private PLOnVideoSizeChangedListener videoSizeListener = new PLOnVideoSizeChangedListener() {
        @Override
        public void onVideoSizeChanged(int width, int height) {
            // A zero size is ignored, so nothing is divided by it below.
            if (width == 0 || height == 0) {
                return;
            }

            float widthRatio = ((float) width) / surfaceWidth;
            float heightRatio = ((float) height) / surfaceHeight;
            float ratio = Math.max(widthRatio, heightRatio);
            width = (int) Math.ceil((float) width / ratio);
            height = (int) Math.ceil((float) height / ratio);

            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(width, height);
            layoutParams.gravity = Gravity.CENTER;

            surfaceView.setLayoutParams(layoutParams);
        }
    };


    /**
     * Shows the loading view while the stream buffers and hides it when buffering ends or the
     * first frame is rendered.
     */
    private PLOnInfoListener infoListener = new PLOnInfoListener() {
        @Override
        public void onInfo(int what, int value, Object pl) {
            switch (what) {
                case PLOnInfoListener.MEDIA_INFO_BUFFERING_START:
                    loadingView.setVisibility(View.VISIBLE);
                    break;
                case PLOnInfoListener.MEDIA_INFO_BUFFERING_END:
                case PLOnInfoListener.MEDIA_INFO_VIDEO_RENDERING_START:
                    loadingView.setVisibility(View.GONE);
                    break;
                default:
                    break;
            }
        }
    };

    private PLOnBufferingUpdateListener bufferingListener = new PLOnBufferingUpdateListener() {
        @Override
        public void onBufferingUpdate(int i) {

        }
    };

    /**
     * On completion the UI returns to idle: play button shown, close button and surface hidden,
     * spinner gone.
     */
    private PLOnCompletionListener completionListener = new PLOnCompletionListener() {
        @Override
        public void onCompletion() {
            playButton.setVisibility(View.VISIBLE);
            closeButton.setVisibility(View.INVISIBLE);
            surfaceView.setVisibility(View.INVISIBLE);
            loadingView.setVisibility(View.GONE);
        }
    };

    /**
     * Every error shows a toast and releases the player. An IO error schedules a reconnect and
     * returns false. Any other error resets the UI to idle and returns true.
     */
    private PLOnErrorListener errorListener = new PLOnErrorListener() {
        @Override
        public boolean onError(int errorCode, Object o) {
            boolean isNeedReconnect = false;
            switch (errorCode) {
                case PLOnErrorListener.ERROR_CODE_IO_ERROR:
                    AppUtils.showShortToast(getHostActivity(), "IO Error !");
                    isNeedReconnect = true;
                    break;
                case PLOnErrorListener.ERROR_CODE_OPEN_FAILED:
                    AppUtils.showShortToast(getHostActivity(), "failed to open player !");
                    break;
                case PLOnErrorListener.ERROR_CODE_SEEK_FAILED:
                    AppUtils.showShortToast(getHostActivity(), "failed to seek !");
                    break;
                default:
                    AppUtils.showShortToast(getHostActivity(), "unknown error !");
                    break;
            }
            releasePlayer();
            if (isNeedReconnect) {
                scheduleRetry();
                return false;
            } else {
                playButton.setVisibility(View.VISIBLE);
                closeButton.setVisibility(View.INVISIBLE);
                surfaceView.setVisibility(View.INVISIBLE);
                loadingView.setVisibility(View.GONE);
            }
            return true;
        }
    };

    /**
     * Bound to the main looper, so reconnect attempts touch views safely. Message 1 is a
     * reconnect. Once firstLoad is false, it retries again in 500 ms while there is no network, or
     * else starts playback. While firstLoad is still true, it only shows the idle UI.
     */
    protected Handler uiHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    if (!firstLoad) {
                        if (!DeviceUtils.isNetworkAvailable(getHostActivity())) {
                            scheduleRetry();
                        } else {
                            startPlayback();
                        }
                    } else {
                        playButton.setVisibility(View.VISIBLE);
                        closeButton.setVisibility(View.INVISIBLE);
                        surfaceView.setVisibility(View.INVISIBLE);
                        loadingView.setVisibility(View.GONE);
                    }
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Clears every pending uiHandler message first, so at most one reconnect is queued at a time.
     */
    private void scheduleRetry() {
        loadingView.setVisibility(View.VISIBLE);
        uiHandler.removeCallbacksAndMessages(null);
        // trigger a reconnect
        uiHandler.sendMessageDelayed(uiHandler.obtainMessage(1), 500);
    }

    /**
     * Stays true until the first onResume or onPause and decides what a queued reconnect does in
     * uiHandler.
     */
    private boolean firstLoad = true;

    /**
     * If a player already exists, the method only reattaches it to the current surface, which
     * happens after the surface is recreated. Otherwise it builds a new player with every
     * listener, a partial wake lock and streamUrl as source. Playback then starts from
     * preparedListener. Exceptions are only printed.
     */
    private void startPlayback() {
        if (null != mediaPlayer) {
            mediaPlayer.setDisplay(surfaceView.getHolder());
            return;
        }
        try {
            //创建 PLMediaPlayer 实例
            mediaPlayer = new PLMediaPlayer(getHostActivity(), avOptions);

            mediaPlayer.setOnPreparedListener(preparedListener);
            mediaPlayer.setOnVideoSizeChangedListener(videoSizeListener);
            mediaPlayer.setOnCompletionListener(completionListener);
            mediaPlayer.setOnErrorListener(errorListener);
            mediaPlayer.setOnInfoListener(infoListener);
            mediaPlayer.setOnBufferingUpdateListener(bufferingListener);
            mediaPlayer.setWakeMode(getHostActivity(), PowerManager.PARTIAL_WAKE_LOCK);
            mediaPlayer.setDataSource(streamUrl);
            mediaPlayer.setDisplay(surfaceView.getHolder());
            mediaPlayer.prepareAsync();
        } catch (UnsatisfiedLinkError e) {
            e.printStackTrace();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }


    private LatLng lastLatLng = null;
    private Marker busMarker;

    /**
     * The location string is read as "longitude,latitude". Example: "116.40,39.90" becomes
     * LatLng(39.90, 116.40). When location is empty, the marker is not touched, but the polyline
     * is still drawn and the trip-end check still runs.
     */
    public void updateJourney(final JourneyModel journey) {
        if (AppUtils.isNotEmpty(journey.location)) {
            final String[] parts = journey.location.split(",");
            final LatLng point = new LatLng(Double.parseDouble(parts[1]), Double.parseDouble(parts[0]));
            routePoints.add(point);
            // With a marker and a previous point, the bus slides from the old point to the new one
            // on a background thread. On the first fix, any old marker is removed and a new one is
            // placed after 1.5 s.
            if ((null != busMarker) && (null != lastLatLng)) {
                final LatLng startPoint = lastLatLng;
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        //动画移动
                        //计算moveMarker的方法
                        LatLng p1 = null;
                        LatLng p2 = null;
                        double slope = -1;
                        double intercept = -1;

                        double yMoveDistance = 0;
                        boolean up = false;
                        double startLatitude = -1;

                        p1 = startPoint;
                        p2 = point;

                        // The move follows the straight line latitude = slope * longitude +
                        // intercept through both points. Each step picks a latitude and solves
                        // that line for its longitude.
                        slope = GeoUtils.slope(p1, p2);
                        if (p1.latitude > p2.latitude) {
                            up = false;
                        } else {
                            up = true;
                        }
                        startLatitude = p1.latitude;
                        intercept = p1.latitude - (p1.longitude * slope);
                        // The step is negated when moving north, so that subtracting it at each
                        // step raises the latitude.
                        if (up) {
                            yMoveDistance = -1 * GeoUtils.offsetForSlope(slope);
                        } else {
                            yMoveDistance = GeoUtils.offsetForSlope(slope);
                        }


                        // When moving north, the loop runs while the latitude is at or below the
                        // target. When moving south, it runs while the latitude is above it. Each
                        // step waits 80 ms.
                        while ((startLatitude > p2.latitude) == !up) {
                            LatLng temp = null;
                            // A slope of Double.MAX_VALUE is handled as a line of fixed longitude,
                            // so the start longitude is kept.
                            if (slope != Double.MAX_VALUE) {
                                temp = new LatLng(startLatitude, (startLatitude - intercept) / slope);
                            } else {
                                temp = new LatLng(startLatitude, startPoint.longitude);
                            }
                            busMarker.setPosition(temp);
                            startLatitude -= yMoveDistance;
                            try {
                                // This sleep runs on the animation's own thread, not the UI thread.
                                Thread.sleep(80);
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }).start();
            } else {
                /*1.5秒引导到指定位置*/
                if (null != busMarker) {
                    busMarker.remove();
                }
                // Posted through a view so the marker is created on the UI thread after 1500 ms.
                // It uses this update's parts, so it lands on the new point.
                phoneView.postDelayed(new Runnable() {
                    @Override
                    public void run() {

                        busMarker = map.addMarker(new MarkerOptions().
                                title("").
                                position(new LatLng(Double.parseDouble(parts[1]), Double.parseDouble(parts[0]))).
                                icon(com.amap.api.maps.model.BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(BaseApplication.getInstance()
                                        .getResources(), R.drawable.img_map_bus_bg))).draggable(true).period(50));
                        map.moveCamera(CameraUpdateFactory.changeLatLng(new LatLng(Double.parseDouble(parts[1]), Double.parseDouble(parts[0]))));
                    }
                }, 1500);

            }
            // The camera pans only when the new point is outside the visible region, so a bus
            // still on screen doesn't move the view.
            LatLngBounds bounds = map.getProjection().getVisibleRegion().latLngBounds;
            if (!bounds.contains(point)) {
                /*将中心点平移到汽车所在点*/
                map.moveCamera(CameraUpdateFactory.changeLatLng(point));
            }

            // The info window, whose text comes from getInfoWindow, is shown once
            // minutesSinceUpdate reaches 1 and hidden below that.
            if (minutesSinceUpdate >= 1) {
                if (busMarker != null) {
                    busMarker.showInfoWindow();
                }
            } else {
                if (busMarker != null) {
                    busMarker.hideInfoWindow();
                }
            }
            // Saved as the start point of the next animated move.
            lastLatLng = point;
        }
        // A new polyline over all points so far is added on every call: 20 px wide, blue at alpha
        // 100 of 255, geodesic.
        map.addPolyline(new PolylineOptions().addAll(routePoints)
                .width(20).color(Color.argb(100, 71, 133, 247)).visible(true)
                .geodesic(true));
        // A go status of 2 stops polling and shows the trip-end dialog. Any other status schedules
        // the next request in 6000 ms.
        if (journey.getGoStatus() == 2) {
            pollHandler.removeMessages(1);
            String hintString = BaseApplication.getInstance().getString(R.string.fragment_bus_ontheway_trip_end);
            new CommonDialog(getHostActivity(), "OK", hintString, new OnTheWayDialogListener(this)).show();
        } else {
            pollHandler.sendEmptyMessageDelayed(1, 6000L);
        }
    }

    /**
     * Both handlers are cleared so no delayed journey request or reconnect runs after destruction.
     * The player is stopped and released, and the audio focus requested in initViews is given up.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        mapView.onDestroy();
        if (pollHandler != null) {
            pollHandler.removeMessages(1);
        }
        uiHandler.removeCallbacksAndMessages(null);
        routePoints.clear();
        markerModes.clear();
        if (mediaPlayer != null) {
            mediaPlayer.stop();
            mediaPlayer.release();
            mediaPlayer = null;
        }
        AudioManager am = (AudioManager) getHostActivity().getSystemService(Context.AUDIO_SERVICE);
        am.abandonAudioFocus(null);
    }

    /**
     * Every callback is counted, whether it succeeded or not. A code of 0 with paths adds the
     * first path's duration to totalRouteTime. The arrival text is written only once the count
     * equals routeQueryTotal.
     */
    @Override
    public void onDriveRouteSearched(DriveRouteResult driveRouteResult, int rCode) {
        routeResultCount++;
        if (rCode == 0) {
            if (driveRouteResult != null && driveRouteResult.getPaths() != null) {
                final DrivePath drivePath = driveRouteResult.getPaths().get(0);
                totalRouteTime += drivePath.getDuration();
                StringBuilderUtils.newBuilder("totalQueryNumber:").append(routeQueryTotal).append(":startloc:").

                        append(driveRouteResult.getStartPos()).append(":endloc:").append(driveRouteResult.getTargetPos()).append
                        (":time:").append(drivePath.getDuration()).append(": totalRouteTime :").append(totalRouteTime).append
                        (":totalRouteTime:").append(totalRouteTime).toString();
            }
        }
        if (routeQueryTotal == routeResultCount) {
            // A total of 60 or more is truncated to whole minutes. Example: 754 s gives "预计12分钟到达
            // " plus timeSuffix. The red span runs from index 2 to 2+2+2=6 and covers the digits
            // and the two-character unit. A total under 60 shows the arrived text instead.
            if (totalRouteTime >= 60) {
                int minutes = (int) (totalRouteTime / 60);
                String minuteString = Integer.toString(minutes);
                arrivedTimeView.setVisibility(View.VISIBLE);
                String prefixText = StringBuilderUtils.newBuilder("预计", minuteString, "分钟到达 ")
                        .append(timeSuffix).toString();

                int redCount = minuteString.length();
                SpannableString spannableString = new SpannableString(prefixText);
                ForegroundColorSpan redSpan = new ForegroundColorSpan(Color.RED);
                spannableString.setSpan(redSpan, 2, redCount + 2 + 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                arrivedTimeView.setText(spannableString);
            } else {
                StringBuilderUtils.setJoinedText(StringBuilderUtils.newBuilder("已到达  "), timeSuffix, arrivedTimeView);
            }
        }
    }

    /**
     * Order matters here. The presenters get their handlers before the first request. The map is
     * taken from mapView before any marker or camera call. The player views are found before
     * surfaceCallback is registered, because creating the surface starts playback.
     */
    @Override
    protected void initViews() {
        livePushPresenter = new LivePushRequest();
        livePushPresenter.setHandler(new LivePushResultHandler(this));
        journeyPresenter = new JourneyRequest();
        journeyPresenter.setHandler(new JourneyResultHandler<>(this));
        try {
            routeSearch = new RouteSearch(getHostActivity());
            routeSearch.setRouteSearchListener(this);
        } catch (Exception e) {
            e.printStackTrace();
        }

        headView = (ImageView) rootView.findViewById(R.id.ontheway_three_head_img);
        nameView = (TextView) rootView.findViewById(R.id.ontheway_three_name_tv);
        addressView = (TextView) rootView.findViewById(R.id.ontheway_three_address_tv);
        phoneView = (ImageView) rootView.findViewById(R.id.ontheway_three_phone_img);
        arrivedTimeView = (TextView) rootView.findViewById(R.id.bus_arrived_time_tv);
        mapView = (TextureMapView) rootView.findViewById(R.id.ontheway_map);
        // From API 23 on, storage write permission is requested at runtime with request code 101
        // when not yet granted.
        if (Build.VERSION.SDK_INT >= 23) {
            if (getHostActivity().checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) !=
                    PackageManager.PERMISSION_GRANTED) {
                requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 101);
            }
        }
        if (map != null) {
            map = null;
        }
        map = mapView.getMap();
        /*设置自定义InfoWindow演示程序*/
        uiSettings = map.getUiSettings();
        map.setInfoWindowAdapter(this);

        /*设置是否隐藏缩放按钮*/
        uiSettings.setZoomControlsEnabled(false);

        uiSettings.setRotateGesturesEnabled(false);//设置地图是否可以旋转
        uiSettings.setTiltGesturesEnabled(false);//设置地图是否可以倾斜

        /*设置路况可用*/
        map.setTrafficEnabled(true);
        map.setOnMarkerClickListener(this);
        // First journey request. Its result reaches updateJourney, which starts the 6 s polling.
        journeyPresenter.requestJourney(journey.jourId, refreshFlag);
        if (journey != null && journey.driver != null) {
            /*设置老师头像*/
            if (AppUtils.isEmpty(journey.driver.userImgUrl)) {
                headView.setImageResource(R.drawable.bg_head_default_img);
            } else {
                DeviceUtils.displayAvatar(journey.driver.userImgUrl, headView);
            }
            // Only the first character of the driver's realName is used; a driver with no real
            // name gets the default title, as in the journey list.
            String driverTitle = AppUtils.isEmpty(journey.driver.realName) ? "接送员" : journey.driver.realName.charAt(0) + "师傅";
            nameView.setText(driverTitle);
            addressView.setText(getString(R.string.fragment_bus_ontheway_group_admin_call, driverTitle));
            addressView.setVisibility(View.VISIBLE);

        }

        // addrY is used as latitude and addrX as longitude, the same order as the stop coordinates
        // below.
        final LatLng school = new LatLng(Double.parseDouble(journey.line.school.addrY), Double.parseDouble(journey.line.school.addrX));
        map.addMarker(StringBuilderUtils.createMarkerOptions(school).icon(com.amap.api.maps.model.BitmapDescriptorFactory.
                fromBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.img_map_school_bg))).draggable(true).period(50));
        // Stops missing either coordinate get no marker. Each remaining stop inflates an avatar
        // view, and MarkerAddTask adds its marker on the UI thread 1.5 s later.
        for (StopUserModel sm : journey.stopUsers) {
            if (AppUtils.isNotEmpty(sm.saddrX) && AppUtils.isNotEmpty(sm.saddrY)) {
                MarkerMode markerMode = new MarkerMode();
                markerMode.uid = sm.stopId;
                markerMode.stopUserModel = sm;
                LatLng touxiangP = new LatLng(Double.parseDouble(sm.saddrY), Double.parseDouble(sm.saddrX));
                View headImgContainer = LayoutInflater.from(getHostActivity()).inflate(R.layout.layout_found_others_head, null);
                ImageView touxiangImg = (ImageView) headImgContainer.findViewById(R.id.found_others_head_img);
                if (AppUtils.isNotEmpty(sm.userInfo.userImgUrl)) {
                    DeviceUtils.displayAvatar(sm.userInfo.userImgUrl, touxiangImg);
                }
                phoneView.postDelayed(new MarkerAddTask(this, touxiangP, headImgContainer, markerMode), 1500);
            }

        }
        // A joinFlag of 1 centres on the first stop user's stop; otherwise the map centres on the
        // school.
        if (journey.joinFlag == 1) {
            /*以我所在的站点为展示 */
            map.moveCamera(CameraUpdateFactory.changeLatLng(new LatLng(Double.parseDouble(journey.stopUsers.get(0).saddrY), Double.parseDouble(journey.stopUsers.get(0).saddrX))));
        } else {
            /*学校为展示 */
            map.moveCamera(CameraUpdateFactory.changeLatLng(new LatLng(Double.parseDouble(journey.line.school.addrY), Double.parseDouble(journey.line.school.addrX))));
        }
        // The zoom is applied after centering, so the view ends on that point at level 14.
        map.moveCamera(CameraUpdateFactory.zoomTo(14));

        playButton = (ImageView) rootView.findViewById(R.id.live_pull_iv);
        pillLayout = (FrameLayout) rootView.findViewById(R.id.pill_layout);
        surfaceView = (SurfaceView) rootView.findViewById(R.id.SurfaceView);
        // The surface stays hidden and the spinner off until a pull URL arrives.
        surfaceView.setVisibility(View.INVISIBLE);
        loadingView = rootView.findViewById(R.id.LoadingView);

        closeButton = (ImageView) rootView.findViewById(R.id.live_close_iv);
        loadingView.setVisibility(View.GONE);
        surfaceView.getHolder().addCallback(surfaceCallback);

        playButton.setVisibility(View.VISIBLE);

        // Sets a timeout of 10 * 1000 and marks the source as a live stream.
        avOptions = new AVOptions();
        avOptions.setInteger("timeout", 10 * 1000);

        avOptions.setInteger(AVOptions.KEY_LIVE_STREAMING, 1);

        avOptions.setInteger(AVOptions.KEY_MEDIACODEC, 2);

        // Music-stream focus is requested without a listener; onDestroy abandons it.
        AudioManager audioManager = (AudioManager) getHostActivity().getSystemService(Context.AUDIO_SERVICE);
        audioManager.requestAudioFocus(null, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);


    }

    /**
     * Counters for the arrival estimate. timeSuffix is appended after the time text.
     */
    int routeResultCount = 0;
    int routeQueryTotal = 0;
    long totalRouteTime = 0;
    String timeSuffix = "";


    /**
     * Shown in the info window text; a value of 1 or more makes updateJourney show the window.
     */
    private int minutesSinceUpdate = 0;

    /**
     * Nulling the field makes the next startPlayback build a fresh player instead of reattaching
     * this one.
     */
    public void releasePlayer() {
        if (mediaPlayer != null) {
            mediaPlayer.stop();
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }


    /**
     * Detaches only the surface; the player keeps running so startPlayback can reattach it.
     */
    public void clearDisplay() {
        if (null != mediaPlayer) {
            mediaPlayer.setDisplay(null);
        }
    }

    /**
     * Returns null because getInfoWindow supplies the whole window.
     */
    @Override
    public View getInfoContents(Marker arg0) {
        return null;
    }

    @Override
    public View getInfoWindow(Marker arg0) {

        TextView infoWindow = new TextView(getHostActivity());
        infoWindow.setBackgroundResource(R.drawable.circual_corner_school_station_bg);
        int locationOvertTimePaddding = getResources().getDimensionPixelSize(R.dimen.locatin_overtime_padding);
        infoWindow.setPadding(locationOvertTimePaddding, locationOvertTimePaddding, locationOvertTimePaddding, locationOvertTimePaddding);
        infoWindow.setTextColor(Color.BLACK);
        String guanAd = "校车管理员网络异常";
        guanAd += "\n" + "当前位置为" + minutesSinceUpdate + "分钟前更新";
        infoWindow.setText(guanAd);
        return infoWindow;
    }

    /**
     * super runs first, so BaseFragment's initViews has found mapView before mapView.onCreate
     * receives the saved state.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mapView.onCreate(savedInstanceState);
    }

    @Override
    public void onBusRouteSearched(BusRouteResult busRouteResult, int i) {

    }

    @TargetApi(Build.VERSION_CODES.M)
    @Override
    public void onClick(View v) {
        // Dials only when the driver has a phone number, and posts StatusEvent(1) before the call.
        if (v == phoneView && (journey != null && journey.driver != null && AppUtils.isNotEmpty(journey.driver.phoneNum))) {
            EventBusHelper.getInstance().post(new StatusEvent(1));
            DeviceUtils.callPhone(journey.driver.phoneNum);
        } else if (v == headView) {
            Intent intent = new Intent(getHostActivity(), DriverActivity.class);
            String driverId = journey.driverId;
            intent.putExtra("driverId", driverId);
            startActivity(intent);

        } else if (v == playButton) {
            refreshFlag = 1;
            livePushPresenter.requestLivePush(journey.jourId);
        } else if (v == closeButton) {
            // Only the views change here. Hiding the surface destroys it, and surfaceCallback then
            // detaches the display.
            playButton.setVisibility(View.VISIBLE);
            closeButton.setVisibility(View.GONE);
            surfaceView.setVisibility(View.INVISIBLE);
            loadingView.setVisibility(View.GONE);
        } else if (v == surfaceView) {
            Intent i = new Intent(getHostActivity(), PLMediaPlayerActivity.class);
            String videoPath = streamUrl;
            i.putExtra("videoPath", videoPath);
            startActivity(i);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The journey must be stored under the key "journey" in the arguments.
        journey = (JourneyModel) getArguments().getSerializable("journey");

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated view is kept across view recreation. On reuse it is detached from its old
        // parent. initViews and initListeners run from BaseFragment.onActivityCreated.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_ontheway_three, null);
        } else {
            if (rootView.getParent() != null) {
                ((ViewGroup) rootView.getParent()).removeView(rootView);
            }
        }
        return rootView;
    }

    @Override
    protected void initData() {

    }

    /**
     * All five views send clicks to onClick, which tells them apart by reference.
     */
    @Override
    protected void initListeners() {
        phoneView.setOnClickListener(this);
        headView.setOnClickListener(this);
        playButton.setOnClickListener(this);
        closeButton.setOnClickListener(this);
        surfaceView.setOnClickListener(this);
    }


    /**
     * Looks up the stop that owns the clicked marker. Returning false leaves the event to the
     * map's default handling.
     */
    @Override
    public boolean onMarkerClick(Marker marker) {
        String remotePlayingId1 = null;
        for (int i = 0; i < markerModes.size(); i++) {
            if (marker.getId() == markerModes.get(i).marker.getId()) {
                remotePlayingId1 = markerModes.get(i).uid;
                break;
            }
        }
        return false;
    }

    /**
     * Both onPause and onResume set firstLoad to false, after which a queued reconnect really
     * starts playback.
     */
    @Override
    public void onPause() {
        super.onPause();
        mapView.onPause();
        firstLoad = false;
    }

    @Override
    public void onResume() {
        super.onResume();
        mapView.onResume();
        firstLoad = false;
    }

    @Override
    public void onRideRouteSearched(RideRouteResult rideRouteResult, int i) {

    }

    /**
     * Passes the state on so the map view can restore it in onActivityCreated.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mapView.onSaveInstanceState(outState);
    }

    @Override
    public void onWalkRouteSearched(WalkRouteResult walkRouteResult, int i) {

    }

    /**
     * Holds the fragment weakly, so a pending message does not keep it alive; a message arriving
     * after the fragment is gone is dropped. Created in initViews, so it runs on that thread.
     */
    static class LivePushResultHandler extends Handler {
        private WeakReference<BusOnTheWayFragment> fragmentRef;

        public LivePushResultHandler(BusOnTheWayFragment fragment) {
            fragmentRef = new WeakReference<>(fragment);

        }

        @Override
        public void handleMessage(Message msg) {
            BusOnTheWayFragment bc = fragmentRef.get();
            if (bc == null) {
                return;
            }
            bc.hideLoading();
            // Code 101 carries a LivePushModel under "data" and switches the UI to playing. Any
            // other code shows the ERRORMSG text through showLoading.
            switch (msg.what) {
                case 101:
                    Bundle data = msg.getData();
                    bc.streamUrl = ((LivePushModel) data.get("data")).rtmpPullUrl;
                    bc.playButton.setVisibility(View.GONE);
                    bc.surfaceView.setVisibility(View.VISIBLE);
                    bc.closeButton.setVisibility(View.VISIBLE);
                    bc.loadingView.setVisibility(View.VISIBLE);
                    // The pulled URL replaces streamUrl; any old player is released and a new
                    // one is built and prepared for it.
                    bc.releasePlayer();
                    bc.startPlayback();
                    break;
                default:
                    bc.hideLoading();
                    String erroMsg = msg.getData().getString("ERRORMSG");
                    bc.showLoading(erroMsg, true);
                    break;
            }
            super.handleMessage(msg);
        }
    }

    /**
     * Generic over BaseFragment but casts to BusOnTheWayFragment on success, so it only works for
     * that fragment.
     */
    static class JourneyResultHandler<T extends BaseFragment> extends Handler {
        protected WeakReference<T> fragmentRef;

        public JourneyResultHandler(T wa) {
            fragmentRef = new WeakReference<>(wa);
        }

        @Override
        public void handleMessage(Message msg) {
            T wa = fragmentRef.get();
            if (wa == null) {
                return;
            }
            wa.hideLoading();

            // Code 101 passes the JourneyModel under "data" to updateJourney; any other code shows
            // ERRORMSG.
            switch (msg.what) {
                case 101:
                    JourneyModel journey = (JourneyModel) msg.getData().get("data");
                    ((BusOnTheWayFragment) wa).updateJourney(journey);
                    break;
                default:
                    wa.hideLoading();
                    String erroMsg = msg.getData().getString("ERRORMSG");
                    wa.showLoading(erroMsg, true);
                    break;
            }
            super.handleMessage(msg);
        }
    }
}
