/*
 * Lists the signed-in user's saved lines with pull-to-refresh, and keeps the host MainV4Activity's
 * line icon and a stored line count in step with each result. onResume and the swipe gesture both
 * call loadLines, which sends a request only when logged in. On success the shared lines list is
 * replaced in place, so the adapter built over that same list sees the new rows after
 * notifyDataSetChanged. An empty result clears the icon and, if the line fragment is visible,
 * switches to the bus line tab. The create button opens the bus line tab while fewer than two
 * lines exist and shows a popup otherwise.
 */
package com.tallanex.mobile.v4.ui.fragment

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import butterknife.BindView
import butterknife.ButterKnife
import butterknife.OnClick
import butterknife.Unbinder

import com.tallanex.mobile.BaseApplication
import com.tallanex.mobile.BaseFragment
import com.tallanex.mobile.R
import com.tallanex.mobile.adapter.re.v4.MyLineV4Adapter
import com.tallanex.mobile.api2.ApiClient
import com.tallanex.mobile.network.error.ProgressSubscriber
import com.tallanex.mobile.v4.http.response.MyLineListResponse
import com.tallanex.mobile.v4.ui.DialogFlutter
import com.tallanex.mobile.v4.ui.MainV4Activity

import io.reactivex.disposables.CompositeDisposable

import java.util.ArrayList

class MyLineV4Fragment: BaseFragment() {
    @BindView(R.id.title_back_img)
    @JvmField
    var backImg: ImageView? = null

    @BindView(R.id.title_tv)
    @JvmField
    var titleTv: TextView? = null
    private var titleText = "我的路线"

    @BindView(R.id.recyclerView)
    @JvmField
    var recyclerView: RecyclerView? = null

    @BindView(R.id.swiperefreshlayout)
    @JvmField
    var swiperefreshlayout: SwipeRefreshLayout? = null

    private var adapter: MyLineV4Adapter? = null
    /**
     * This single list instance is handed to the adapter, so it must be changed in place rather
     * than reassigned, or the adapter keeps showing the old list.
     */
    private var lines: MutableList<MyLineListResponse.Line> = ArrayList()
    private var unbinder: Unbinder? = null

    /**
     * Holds the subscription of each request, attached through setSubscription before the call.
     */
    private val disposables: CompositeDisposable = CompositeDisposable()

    /**
     * Accessors the anonymous subscriber uses to reach the list and adapter.
     */
    fun getLines(): MutableList<MyLineListResponse.Line>  = this.lines
    fun getAdapter(): MyLineV4Adapter?  =  this.adapter

    /**
     * Does nothing when not logged in; otherwise fetches the line list and handles the result in
     * the subscriber below.
     */
    private fun loadLines(){
        if (BaseApplication.getInstance().isLoggedIn()) {
            val mSubscriber: ProgressSubscriber<MyLineListResponse> = object : ProgressSubscriber<MyLineListResponse>(getHostActivity(), false) {
                override fun onSuccess(data: MyLineListResponse?) {
                    if (swiperefreshlayout != null) {
                        swiperefreshlayout!!.setRefreshing(false)
                    }
                    // The spinner is stopped first; without a host activity the list and icon are
                    // left untouched.
                    if (getHostActivity() == null) {
                        return
                    }
                    // Clear then refill: a null response or null data leaves an empty list, which
                    // is handled as "no lines".
                    getLines().clear()
                    if (null != data && null != data.data) {
                        getLines().addAll(data.data)
                    }
                    getAdapter()!!.notifyDataSetChanged()

                    // E.g. 1 line turns the icon on; 0 lines turns it off and, if the line
                    // fragment is showing, moves to the bus line tab.
                    if (getLines().size > 0) {
                        (getHostActivity() as MainV4Activity?)!!.updateMyLineIcon(true)
                    } else {
                        (getHostActivity() as MainV4Activity?)!!.updateMyLineIcon(false)
                        if ((getHostActivity() as MainV4Activity?)!!.getMyLineFragment()!!.isVisible()) {
                            (getHostActivity() as MainV4Activity?)!!.showBusLineTab()
                        }
                    }
                    // The count is stored under "cur_line_num"; commit writes synchronously on
                    // this thread.
                    val cur_line_num: Int = getLines().size
                    val editor = getHostActivity().getSharedPreferences("xb_mobile_sp", Context.MODE_PRIVATE).edit()
                    editor.putInt("cur_line_num", cur_line_num)
                    editor.commit()
                }

                // On failure only the spinner stops; the list, icon and stored count stay as
                // before.
                override fun afterError(e: Throwable?) {
                    if (swiperefreshlayout != null) {
                        swiperefreshlayout!!.setRefreshing(false)
                    }
                }


            }
            mSubscriber.setSubscription(disposables)
            ApiClient.getInstance().getMyLineList(mSubscriber)
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        if (backImg != null) {
            backImg!!.visibility = View.GONE
        }
        titleTv?.run {
            text = titleText
        }

        val linearLayoutManager = LinearLayoutManager(null)
        linearLayoutManager.orientation = RecyclerView.VERTICAL
        recyclerView?.run {
            layoutManager = linearLayoutManager
        }

        // The adapter reads the lines list directly, not a copy.
        adapter = MyLineV4Adapter(getHostActivity(), lines)
        recyclerView?.adapter = adapter

        swiperefreshlayout?.run {
            setOnRefreshListener {
                loadLines()
            }
        }

        // Enables pull-to-refresh only while the first laid-out row's top is at or below the
        // list's top edge, e.g. top -40 after scrolling down disables it; an empty list counts as
        // 0 and stays enabled.
        recyclerView!!.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
            }

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                val topRowVerticalPosition = if (recyclerView.childCount == 0) 0 else recyclerView.getChildAt(0).top
                swiperefreshlayout?.run {
                    setEnabled(topRowVerticalPosition >= 0)
                }
            }
        })

    }

    @OnClick(R.id.create_new_line_tv)
    fun onClick(view: View) {
        when (view.id) {
            R.id.create_new_line_tv -> {
                // With 0 or 1 lines the user is sent to create one; at 2 or more the popup is
                // shown instead.
                if (lines.size < 2) {
                    (getHostActivity() as MainV4Activity?)!!.showBusLineTab()
                }else{
                    DialogFlutter.startOverTwoLinesPopView(getHostActivity(),"1")
                }
            }
        }
    }


    // The list is set up in onActivityCreated and loaded in onResume; this hook has nothing left to do.
    override fun initData() {
    }




    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_myline_v4, container, false)
        unbinder = ButterKnife.bind(this, view)
        return view
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Unbinding in onDestroy keeps bound fields set until the fragment itself ends.
     */
    override fun onDestroy() {
        super.onDestroy()
        if (unbinder != null) {
            unbinder!!.unbind()
        }
    }

    /**
     * Reloads on every resume, so lines created elsewhere show up when returning here.
     */
    override fun onResume() {
        super.onResume()
        loadLines()
    }

    override fun initViews() {
    }

    override fun initListeners() {
    }
}
