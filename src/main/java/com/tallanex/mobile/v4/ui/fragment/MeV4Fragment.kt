/*
 * Shows the signed-in user's profile header (kid name with relation text, and avatar) above a
 * vertical menu of seven entries, each opening a Flutter route, a Flutter popup or a native
 * activity. ButterKnife binds the views in onCreateView. onActivityCreated then fills the header
 * from the application's login model, builds the adapter from the icons and labels arrays made in
 * init, and gives a LoginHandler a FragmentHandler. Each onResume calls requestLogin on that
 * poller. The handler hides loading for every message it gets and re-reads the login model when
 * the message code is 101.
 */
package com.tallanex.mobile.v4.ui.fragment


import app.util.AppUtils
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import butterknife.BindView
import butterknife.ButterKnife
import butterknife.OnClick
import butterknife.Unbinder

import com.tallanex.mobile.BaseApplication
import com.tallanex.mobile.BaseFragment
import com.tallanex.mobile.R
import com.tallanex.mobile.adapter.re.BaseReAdapter
import com.tallanex.mobile.adapter.re.v4.MeV4Adapter
import com.tallanex.mobile.model.AppUserModel
import com.tallanex.mobile.request.LoginHandler
import com.tallanex.mobile.ui.StoryActivity
import com.tallanex.mobile.ui.ad.NewPeopleActivity
import com.tallanex.mobile.util.DeviceUtils
import com.tallanex.mobile.v4.ui.ActivityFlutter
import com.tallanex.mobile.v4.ui.DialogFlutter
import com.tallanex.mobile.v4.ui.activity.AdviceActivity
import java.lang.ref.WeakReference

class MeV4Fragment(): BaseFragment() {
    @BindView(R.id.title_back_img)
    @JvmField
    var backImg: ImageView? = null
    /**
     * Set in onCreateView and released in onDestroy.
     */
    private var unbinder: Unbinder? = null
    @BindView(R.id.title_tv)
    @JvmField
    var titleTv: TextView? = null
    private  var titleText = "我的"

    @BindView(R.id.head_iv)
    @JvmField
    var headIv: ImageView? = null

    @BindView(R.id.recyclerView)
    @JvmField
    var recyclerView: RecyclerView? = null

    @BindView(R.id.nickname_tv)
    @JvmField
    var nickNameTv: TextView? = null

    /**
     * Cached user from the login model; overwritten on every refresh, never read back from
     * elsewhere.
     */
    private var appUser: AppUserModel? = null

    /**
     * icons and labels are parallel arrays: index i of each feeds menu row i, and the click
     * positions 0 to 6 in onActivityCreated depend on this order. Both are filled in init, so they
     * need no initializers here.
     */
    private var icons: Array<Int>
    private var labels: Array<String>
    private var adapter: MeV4Adapter? = null

    /**
     * Created in onActivityCreated; until then the safe call in onResume does nothing.
     */
    private var userInfoPoller: LoginHandler? = null

    /**
     * Re-reads the login model and redraws the header, but only once nickNameTv is bound; before
     * binding the views are left alone.
     */
    fun refreshUserInfo() {
        appUser = BaseApplication.getInstance().getLoginModel().appUser
        if (nickNameTv != null) {
            // The relation text is appended with no separator, e.g. kidName "Tom" and msg "Dad"
            // give "TomDad"; an empty msg adds nothing.
            var relationText = (if (AppUtils.isNotEmpty(appUser?.childRelation?.msg)) appUser?.childRelation?.msg!! else "")
            nickNameTv?.text = "${appUser?.kidName}${relationText}"
            DeviceUtils.displayAvatar(appUser?.userImgUrl, headIv)
        }
    }

    /**
     * Holds the fragment weakly, so a queued message does not keep a finished fragment alive; once
     * it is collected, messages are dropped.
     */
    class FragmentHandler(act: MeV4Fragment) : Handler() {
        private val fragmentRef = WeakReference<MeV4Fragment>(act)

        override fun handleMessage(msg: Message) {
            val frg = fragmentRef.get()
            if (frg != null) {
                // Loading is hidden for every message, whatever its code; only 101 also redraws
                // the header.
                frg.hideLoading()
                when (msg.what) {
                    101 -> frg.refreshUserInfo()
                }
                super.handleMessage(msg)
            }
        }
    }

    override fun initData() {
    }

    /**
     * ButterKnife sends clicks from these five ids here; each id maps to exactly one destination.
     */
    @OnClick(R.id.go_to_info_iv,R.id.v4_frag_2_iv,R.id.v4_frag_3_iv,R.id.v4_fra_me_child_iv,R.id.v4_fra_me_contact_iv)
    fun onClick(view: View){
        when(view.id){
            R.id.go_to_info_iv->ActivityFlutter.startRoute(getHostActivity(), "myinfos") //跳转个人资料
            R.id.v4_fra_me_child_iv->ActivityFlutter.startRoute(getHostActivity(), "myChilds")//我的宝贝
            R.id.v4_fra_me_contact_iv->ActivityFlutter.startRoute(getHostActivity(), "myContacts")//我的联系人
            R.id.v4_frag_2_iv->ActivityFlutter.startRoute(getHostActivity(), "recommend")//我的推荐 recommend
            // This entry opens a native activity rather than a Flutter route.
            R.id.v4_frag_3_iv->NewPeopleActivity.start(getHostActivity())
        }
    }


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_me_v4, container, false)
        // Binding must happen here so the fields are set before onActivityCreated reads them.
        unbinder = ButterKnife.bind(this, view)
        return view
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        if (backImg != null) {
            backImg!!.visibility = View.GONE
        }
        titleTv?.run {
            text = this@MeV4Fragment.titleText
        }
        appUser = BaseApplication.getInstance().getLoginModel().appUser

        // Same name-plus-relation composition as refreshUserInfo.
        var relationText = (if (AppUtils.isNotEmpty(appUser?.childRelation?.msg)) appUser?.childRelation?.msg!! else "")
        nickNameTv?.run {
            text = "${appUser?.kidName}${relationText}"
        }
        DeviceUtils.displayAvatar(appUser?.userImgUrl, headIv)
        val linearLayoutManager = LinearLayoutManager(null)
        linearLayoutManager.orientation = RecyclerView.VERTICAL
        recyclerView?.run {
            layoutManager = linearLayoutManager
        }
        adapter = MeV4Adapter(getHostActivity(), icons, labels)
        recyclerView?.adapter = adapter
        // Positions follow the labels array order; any other position is ignored.
        adapter?.setOnItemClickListener(object : BaseReAdapter.OnItemClickListener {
            override fun onItemClick(view: View?, position: Int) {
                when (position) {
                    0 -> ActivityFlutter.startRoute(getHostActivity(), "myTrips") // 我的行程
                    1 -> ActivityFlutter.startRoute(getHostActivity(), "myOrders") // 我的订单
                    2 -> ActivityFlutter.startRoute(getHostActivity(), "wallet") // 我的钱包
                    3 -> DialogFlutter.startPopView(getHostActivity(), "kefu") // 联系客服
                    4 -> ActivityFlutter.startRoute(getHostActivity(), "setting") // 设置
                    5 -> StoryActivity.start(getHostActivity(), 13)  // 常见问题
                    // Skipped when there is no host activity.
                    6 -> getHostActivity()?.run{
                        startActivity(Intent(this, AdviceActivity::class.java))
                    }  // 建议和投诉
                }
            }

        })
        // Created on the main thread here, so FragmentHandler's no-argument Handler uses that
        // thread's Looper.
        userInfoPoller = LoginHandler()
        userInfoPoller?.setHandler(FragmentHandler(this))
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Unbinding happens in onDestroy, not onDestroyView, so the bound fields stay set between the
     * two.
     */
    override fun onDestroy() {
        super.onDestroy()
        if (unbinder != null) {
            unbinder!!.unbind()
        }
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
    }

    override fun initViews() {

    }

    override fun initListeners() {

    }

    /**
     * Runs at construction, before any lifecycle callback, so both arrays exist by
     * onActivityCreated; seven icons match seven labels.
     */
    init {
        this.icons = arrayOf(R.drawable.v4_fra_my_tab1,
                R.drawable.v4_fra_my_tab2,R.drawable.v4_fra_my_tab3,
                R.drawable.v4_fra_my_tab4,R.drawable.v4_fra_my_tab5,
                R.drawable.v4_fra_my_tab6,
                R.drawable.v4_fra_my_tab4
               )
        this.labels = arrayOf("我的行程","我的订单","我的钱包", "联系客服", "设置", "常见问题", "建议和投诉")
    }


    /**
     * Asks the poller again every time the fragment resumes.
     */
    override fun onResume() {
        super.onResume()
        userInfoPoller?.requestLogin()
    }

}
