/*
 * Hosts four fragments in one container and switches among them by showing one and hiding the
 * other three, driven by three tab images whose selected flags mark the current tab. On first
 * start it adds the fragments under fixed tags; after a state restore it looks them up by those
 * same tags. For a logged-in user, startup fires a today-journey request, a session check,
 * optional push routing, a channel subscription and a line-list fetch; the line-list result sets
 * hasMyLine, which decides whether the middle tab opens the my-line or the bus-line fragment.
 * EventBus events switch tabs or rerun the login-time loads, and background requests report back
 * through Handler messages where what 101 marks success.
 */
package com.tallanex.mobile.v4.ui

import android.Manifest
import android.annotation.TargetApi
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.view.View
import android.widget.ImageView
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.FragmentManager
import butterknife.BindView
import butterknife.ButterKnife
import butterknife.OnClick
import butterknife.Unbinder
import com.gyf.immersionbar.ImmersionBar
import com.tallanex.mobile.BaseApplication
import com.tallanex.mobile.ErrorHandler
import com.tallanex.mobile.R
import com.tallanex.mobile.api2.ApiClient
import com.tallanex.mobile.dialog.NewPeopleDialog
import com.tallanex.mobile.event.CreateLineEvent
import com.tallanex.mobile.event.EventBusHelper
import com.tallanex.mobile.event.StatusEvent
import com.tallanex.mobile.fragment.bus.BusLineFragment
import com.tallanex.mobile.network.error.ProgressSubscriber
import com.tallanex.mobile.prefs.AppPrefs
import com.tallanex.mobile.prefs.FlutterPrefs
import com.tallanex.mobile.request.ChannelSubscribeHandler
import com.tallanex.mobile.request.SessionHandler
import com.tallanex.mobile.request.VerifyRequest
import com.tallanex.mobile.ui.LoginActivityV3
import com.tallanex.mobile.util.PermissionUtils
import com.tallanex.mobile.v4.http.response.MyLineListResponse
import com.tallanex.mobile.v4.ui.fragment.HomeV4Fragment
import com.tallanex.mobile.v4.ui.fragment.MeV4Fragment
import com.tallanex.mobile.v4.ui.fragment.MyLineV4Fragment
import app.util.AppUtils
import io.reactivex.disposables.CompositeDisposable
import java.lang.ref.WeakReference
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * The tab methods and the tab-3 click dereference all four fragment fields with !!, so they must
 * all be set, either by onCreate's add transaction or by its tag lookup, before any tab switch
 * runs.
 */
class MainV4Activity : AppCompatActivity() {
    private var unbinder: Unbinder? = null
    private var fragmentManager: FragmentManager? = null


    private var myLineFragment: MyLineV4Fragment? = null
    private var homeFragment: HomeV4Fragment? = null
    private var busLineFragment: BusLineFragment? = null
    private var meFragment: MeV4Fragment? = null
    private lateinit var lineLoader: SessionHandler
    private lateinit var dataLoader: VerifyRequest
    /**
     * Starts false and changes only through updateMyLineIcon, once a line-list response arrives;
     * the tab-2 click reads it to pick between my-line and bus-line.
     */
    private var hasMyLine: Boolean = false


    @JvmField
    @BindView(R.id.main_tab1_iv)
    var mainTab1Iv: ImageView? = null
    @JvmField
    @BindView(R.id.main_tab2_iv)
    var mainTab2Iv: ImageView? = null
    @JvmField
    @BindView(R.id.main_tab3_iv)
    var mainTab3Iv: ImageView? = null
    private var tag = MainV4Activity::class.java.simpleName
    /**
     * Every network subscriber started here is handed this container through setSubscription, and
     * onDestroy disposes them all together.
     */
    private val disposables = CompositeDisposable()
    /**
     * Besides swapping the tab-2 icon, the no-line case resets "cur_line_num" in "xb_mobile_sp" to
     * 0 with a synchronous commit. For example, a line list with 0 entries gives hasLine false, so
     * the stored count becomes 0 and the new-line drawable is shown.
     */
    fun updateMyLineIcon(hasLine: Boolean) {
        hasMyLine = hasLine
        if (hasLine) {
            mainTab2Iv?.setImageResource(R.drawable.v4_main_my_line)
        } else {
            val spf = getSharedPreferences("xb_mobile_sp", Context.MODE_PRIVATE)
            val edt = spf.edit()
            edt.putInt("cur_line_num", 0)
            edt.commit()
            mainTab2Iv?.setImageResource(R.drawable.v4_main_new_line)
        }

    }


    @OnClick(R.id.main_tab1_iv, R.id.main_tab2_iv, R.id.main_tab3_iv)
    fun onClick(view: View) {
        when (view.id) {
            R.id.main_tab1_iv -> {
                showHomeTab()
            }
            R.id.main_tab2_iv -> {
                // When needRequestPermissions() returns true, the click stops here, so neither tab
                // nor login screen opens.
                var isPermissionGrant = PermissionUtils.needRequestPermissions()
                if (isPermissionGrant) {
                    return
                }
                // Logged-out users are sent to the login screen instead of any fragment; logged-in
                // users get my-line if a line was found, otherwise bus-line.
                if (BaseApplication.getInstance().isLoggedIn()) {
                    if (hasMyLine) {
                        showMyLineTab()
                    } else {
                        showBusLineTab()
                    }
                } else {
                    LoginActivityV3.start(this)
                }

            }
            // The me tab has no show method of its own, so the same select-and-transaction pattern
            // as the show*Tab methods is written inline here.
            R.id.main_tab3_iv -> {
                if (BaseApplication.getInstance().isLoggedIn()) {
                    mainTab1Iv?.isSelected = false
                    mainTab2Iv?.isSelected = false
                    mainTab3Iv?.isSelected = true
                    homeFragment!!.isHidden()
                    busLineFragment!!.isHidden()
                    myLineFragment!!.isHidden()
                    meFragment!!.isHidden()
                    // commitAllowingStateLoss lets the switch be committed even after the
                    // activity's state has been saved, at the cost of that visibility change
                    // possibly not being restored.
                    fragmentManager?.beginTransaction()
                            ?.show(meFragment!!)
                            ?.hide(homeFragment!!)
                            ?.hide(busLineFragment!!)
                            ?.hide(myLineFragment!!)
                            ?.commitAllowingStateLoss()
                    homeFragment!!.isHidden()
                    busLineFragment!!.isHidden()
                    myLineFragment!!.isHidden()
                    meFragment!!.isHidden()
                } else {
                    LoginActivityV3.start(this)

                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_v4_main)

        ImmersionBar.with(this)
                .statusBarDarkFont(true) //darkFont为true时表示黑色
                .statusBarColor(R.color.white)
                .navigationBarColor(R.color.white).init()
        unbinder = ButterKnife.bind(this)
        if (!EventBusHelper.getInstance().isRegistered(this)) {
            EventBusHelper.getInstance().registerIfAbsent(this)
        }

        // Both handlers are attached before any request is sent, so no reply can arrive with no
        // handler set.
        lineLoader = SessionHandler()
        lineLoader.setHandler(ActivityWeakHandler(this))
        // Nothing in this class sends a request through dataLoader; other code reaches it through
        // getDataLoader, and its replies go to GiftClaimCallback.
        dataLoader = VerifyRequest()
        dataLoader.setHandler(GiftClaimCallback(this))
        mainTab1Iv?.isSelected = true
        mainTab2Iv?.isSelected = false
        mainTab3Iv?.isSelected = false

        fragmentManager = supportFragmentManager
        if (savedInstanceState != null) {
            // The fragment manager has already restored the four fragments, so they are reused
            // by tag instead of adding a second set.
            homeFragment = fragmentManager?.findFragmentByTag("homeV4Fragment") as HomeV4Fragment?
            busLineFragment = fragmentManager?.findFragmentByTag("busLineFragment") as BusLineFragment?
            myLineFragment = fragmentManager?.findFragmentByTag("myLineV4Fragment") as MyLineV4Fragment?
            meFragment = fragmentManager?.findFragmentByTag("meV4Fragment") as MeV4Fragment?
        } else {
        // Fresh start: all four fragments are added under the tags the restore branch looks up,
        // with home shown and the rest hidden in one transaction, so exactly one is visible.
        homeFragment = HomeV4Fragment()
        busLineFragment = BusLineFragment()
        myLineFragment = MyLineV4Fragment()
        meFragment = MeV4Fragment()
        fragmentManager?.beginTransaction()
                ?.add(R.id.frame_layout, homeFragment!!, "homeV4Fragment")?.show(homeFragment!!)
                ?.add(R.id.frame_layout, busLineFragment!!, "busLineFragment")?.hide(busLineFragment!!)
                ?.add(R.id.frame_layout, myLineFragment!!, "myLineV4Fragment")?.hide(myLineFragment!!)
                ?.add(R.id.frame_layout, meFragment!!, "meV4Fragment")?.hide(meFragment!!)
                ?.commitAllowingStateLoss()
        }
        // Only the logged-out branch calls showHomeTab; the logged-in branch leaves fragment
        // visibility as added or restored.
        if (BaseApplication.getInstance().isLoggedIn()) {
            val todayJourCallback = TodayJourCallback(this, this, false)
            todayJourCallback.setSubscription(disposables)
            ApiClient.getInstance().getMyTodayJour(todayJourCallback)
            // The session check answers 101 through ActivityWeakHandler, which opens the newcomer dialog.
            lineLoader.requestSession()
            // A launch with extra "from" equal to "push_notice" opens the "myMsg" route straight
            // away.
            val from = intent.getStringExtra("from")
            if (AppUtils.isNotEmpty(from) && "push_notice" == from) {
                ActivityFlutter.startRoute(this, "myMsg")
            }
            subscribeChannel()

        } else {
            showHomeTab()
        }

        // Called on both branches; loadMyLineStatus itself does nothing unless the user is logged
        // in.
        loadMyLineStatus()

        PermissionUtils.getNavigationBarHeight(this)
        // Stores one third of the navigation bar height as a string under
        // "flutter.VirtualKeyHeight".
        FlutterPrefs.saveString(this, "flutter.VirtualKeyHeight", "" + PermissionUtils.getNavigationBarHeight(this) / 3)

    }

    /** Binds the push client id stored while logged out, at start or once the user has logged in. */
    private fun subscribeChannel() {
        // Submission needs three things: the channel is not yet marked uploaded, a client id
        // exists, and the user config allows it. Only a 101 reply to LocationFlagHandler sets the
        // uploaded flag, so until that reply arrives each call, at startup or on event type 4,
        // submits again.
        if (!BaseApplication.getInstance().isChannelUploaded() && AppUtils.isNotEmpty(BaseApplication.getInstance().getClientId())) {
            if (BaseApplication.getInstance().getUserConfig().shouldUploadChannel()) {
                val flagHandler = LocationFlagHandler()
                val request = ChannelSubscribeHandler()
                request.setHandler(flagHandler)
                request.submitChannel(BaseApplication.getInstance().getClientId())
            }
        }
    }

    /**
     * Types 0 (line created) and 1 (line joined) open the my-line tab plus a popup carrying the
     * line id and invite code; type 2 opens bus-line; type 4 reruns the logged-in startup loads
     * except the session check; any other type is ignored. hasMyLine is not changed here.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: CreateLineEvent?) {
        if (event == null) {
            return
        }
        when (event.type) {
            0 -> {
                showMyLineTab()
                DialogFlutter.startLinePopView(this, "createdLineSuccess", event.lineId, event.inviteCode)
            }
            1 -> {
                showMyLineTab()
                DialogFlutter.startLinePopView(this, "addLineSuccess", event.lineId, event.inviteCode)

            }
            2 -> {
                showBusLineTab()
            }
            4 -> {
                subscribeChannel()
                loadMyLineStatus()
                val todayJourCallback = TodayJourCallback(this, this, false)
                todayJourCallback.setSubscription(disposables)
                ApiClient.getInstance().getMyTodayJour(todayJourCallback)

            }
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventPermission(event: StatusEvent?) {
        if (event == null) {
            return
        }
        // Only status 3 leads to a location permission request, and only on Android 6.0 or later,
        // when the flag read below is false and fine location is not yet granted.
        if (event.status == 3) {
            "onEventPermission " + event.status
            val spf = getSharedPreferences("xb_mobile_sp", Context.MODE_PRIVATE)

            val isPermissinRequest = spf.getBoolean("LOCATION_REQUEST_PERMISSIONS", false)

            //android 6.0
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (!isPermissinRequest && checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION)
                        != PackageManager.PERMISSION_GRANTED) {
                    val type = 1
                    PermissionUtils.showPermissionDialog(this, type)
                    // The explanatory dialog is shown first, then the system request goes out with
                    // code 103, which onRequestPermissionsResult matches to dismiss that dialog.
                    requestPermissions(arrayOf(Manifest.permission.ACCESS_FINE_LOCATION), 103)
                }
            }
        }

    }

    @TargetApi(Build.VERSION_CODES.M)
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>,
                                            grantResults: IntArray) {
        // The flag is written through AppPrefs whatever the user answered, since grantResults is
        // not examined.
        if (requestCode == 103) {
            PermissionUtils.dismissPermissionDialog()
            AppPrefs.setBoolean(this, "LOCATION_REQUEST_PERMISSIONS", true)

        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }


    /**
     * Same pattern as the other show methods: set the three selected flags, then one transaction
     * showing the target fragment and hiding the other three.
     */
    fun showHomeTab() {
        mainTab1Iv?.isSelected = true
        mainTab2Iv?.isSelected = false
        mainTab3Iv?.isSelected = false
        homeFragment!!.isHidden()
        busLineFragment!!.isHidden()
        myLineFragment!!.isHidden()
        meFragment!!.isHidden()
        fragmentManager?.beginTransaction()
                ?.show(homeFragment!!)
                ?.hide(busLineFragment!!)
                ?.hide(myLineFragment!!)
                ?.hide(meFragment!!)
                ?.commitAllowingStateLoss()
        homeFragment!!.isHidden()
        busLineFragment!!.isHidden()
        myLineFragment!!.isHidden()
        meFragment!!.isHidden()
    }

    fun showMyLineTab() {
        mainTab1Iv?.isSelected = false
        mainTab2Iv?.isSelected = true
        mainTab3Iv?.isSelected = false
        homeFragment!!.isHidden()
        busLineFragment!!.isHidden()
        myLineFragment!!.isHidden()
        meFragment!!.isHidden()
        fragmentManager?.beginTransaction()
                ?.show(myLineFragment!!)
                ?.hide(homeFragment!!)
                ?.hide(busLineFragment!!)
                ?.hide(meFragment!!)
                ?.commitAllowingStateLoss()
        homeFragment!!.isHidden()
        busLineFragment!!.isHidden()
        myLineFragment!!.isHidden()
        meFragment!!.isHidden()
    }

    /**
     * Selects the tab-2 image just as showMyLineTab does, because that one tab stands for both the
     * bus-line and my-line fragments.
     */
    fun showBusLineTab() {
        mainTab1Iv?.isSelected = false
        mainTab2Iv?.isSelected = true
        mainTab3Iv?.isSelected = false
        homeFragment!!.isHidden()
        busLineFragment!!.isHidden()
        myLineFragment!!.isHidden()
        meFragment!!.isHidden()
        fragmentManager?.beginTransaction()
                ?.show(busLineFragment!!)
                ?.hide(homeFragment!!)
                ?.hide(myLineFragment!!)
                ?.hide(meFragment!!)
                ?.commitAllowingStateLoss()
        homeFragment!!.isHidden()
        busLineFragment!!.isHidden()
        myLineFragment!!.isHidden()
        meFragment!!.isHidden()
    }

    /**
     * Holds the activity only weakly, so a pending reply does not keep a destroyed activity alive;
     * a message arriving after the activity has been collected is dropped. The no-argument Handler
     * binds to the looper of the thread that creates it, here the main thread in onCreate.
     */
    class ActivityWeakHandler(act: MainV4Activity) : Handler() {
        private val actref: WeakReference<MainV4Activity>

        init {
            this.actref = WeakReference(act)
        }

        override fun handleMessage(msg: Message) {
            val activity = actref.get()
            activity?.let {
                val what = msg.what
                when (what) {
                    101 -> showConfirmDialog(activity)
                }
                super.handleMessage(msg)
            }

        }
    }

    //查看我的路线状态
    fun loadMyLineStatus() {
        if (BaseApplication.getInstance().isLoggedIn()) {
            val progressSubscriber = object : ProgressSubscriber<MyLineListResponse>(this, false) {
                override fun onSuccess(o: MyLineListResponse?) {
                    val data = o?.data
                    // A null or empty list counts as no line; a list of 2 entries gives true and
                    // the my-line icon.
                    var hasData = data != null && data!!.size > 0
                    updateMyLineIcon(hasData)

                }

                // Errors are swallowed, so hasMyLine and the tab-2 icon keep their previous
                // values.
                override fun afterError(e: Throwable) {
                }
            }
            progressSubscriber.setSubscription(disposables)
            ApiClient.getInstance().getMyLineList(progressSubscriber)
        }

    }

    /**
     * Reply handler for the channel submission: what 101 marks the channel uploaded, and any other
     * code leaves the flag unset so the next subscribeChannel tries again.
     */
    class LocationFlagHandler : Handler() {
        override fun handleMessage(msg: Message) {
            val status = msg.what
            when (status) {
                101 -> BaseApplication.getInstance().setChannelUploaded(true)
                else -> {
                }
            }
            super.handleMessage(msg)
        }
    }

    /**
     * Reply handler for dataLoader's requests. Code 101 shows a success toast and opens the
     * "newerGifts" route; any other code shows a toast with the "ERRORMSG" string from the message
     * bundle, if the bundle has one.
     */
    class GiftClaimCallback(activity: MainV4Activity) : ErrorHandler<MainV4Activity>(activity) {
        override fun handleResult(o: MainV4Activity, msg: Message) {
            val code = msg.what
            when (code) {
                101 -> {
                    AppUtils.showShortToast(o, "领取成功")
                    ActivityFlutter.startRoute(o, "newerGifts")
                }
                else -> {
                    val errorMessage = msg.data
                    AppUtils.showShortToast(o, errorMessage?.getString("ERRORMSG"))
                }
            }
        }
    }

    companion object {

        @JvmStatic
        fun getDataLoader(activity: MainV4Activity): VerifyRequest? = activity.dataLoader

        /**
         * Reached from ActivityWeakHandler when the session check replies with 101.
         */
        fun showConfirmDialog(activity: MainV4Activity) {
            val dialog = NewPeopleDialog(activity, LoginPromptListener(activity))
            dialog.show()
        }


    }


    /**
     * Unregistering from EventBus and disposing the shared subscriptions stops events and
     * responses from reaching this activity after it is destroyed; unbinding releases the
     * ButterKnife view bindings.
     */
    override fun onDestroy() {
        super.onDestroy()
        if (EventBusHelper.getInstance().isRegistered(this)) {
            EventBusHelper.getInstance().unregister(this)
        }
        disposables.dispose()
        if (unbinder != null) {
            unbinder!!.unbind()
        }
    }

    /**
     * Repeats onCreate's push-notice check for an intent delivered to an activity that is already
     * running.
     */
    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        if (BaseApplication.getInstance().isLoggedIn()) {
            val from = intent?.getStringExtra("from")
            if (AppUtils.isNotEmpty(from) && "push_notice" == from) {
                ActivityFlutter.startRoute(this, "myMsg")
            }
        }
    }

    override fun onPause() {
        super.onPause()

    }

    override fun onResume() {
        super.onResume()


    }


    /**
     * Returns null if called before onCreate has created or restored the fragment.
     */
    fun getMyLineFragment(): MyLineV4Fragment? {
        return myLineFragment
    }

}
