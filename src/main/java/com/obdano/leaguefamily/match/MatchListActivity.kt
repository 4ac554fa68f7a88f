/*
 * Shows a single match-list fragment under a drop-down filter popup that narrows that fragment's
 * list by status, hold type and game. onCreate builds the popup, then reuses the fragment found by
 * its tag or creates one for the all category, and attaches it to the container if it is not yet
 * added. The popup keeps three filter lists, each shown by its own single-choice adapter. Taps
 * only move an adapter's pending selection, while Confirm copies the chosen values into the
 * popup's committed fields and passes all three to the fragment. The game list is fetched from the
 * network once, when the popup is constructed.
 */
package com.obdano.leaguefamily.match

import android.content.Context
import android.content.Intent
import android.graphics.Rect
import android.graphics.drawable.BitmapDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.GridLayoutManager
import com.teltaria.framework.activity.SimpleViewBindingActivity
import com.teltaria.framework.dialog.SimpleViewBindingPopupWindow
import com.teltaria.framework.dialog.ZhanqiAlertDialog
import com.teltaria.framework.list.ViewBindingRecyclerHolder
import com.teltaria.framework.list.ViewBindingSingleItemAdapter
import com.teltaria.framework.net.ApiSubscriber
import com.obdano.leaguefamily.R
import com.obdano.leaguefamily.databinding.ActivityMatchListBinding
import com.obdano.leaguefamily.databinding.ItemMatchListFilterBinding
import com.obdano.leaguefamily.databinding.PopupMatchListFilterBinding
import com.obdano.leaguefamily.net.ObdanoNetworkManager
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import org.json.JSONObject

class MatchListActivity : SimpleViewBindingActivity<ActivityMatchListBinding>() {
    /**
     * Stays null until onCreate assigns it, so the popup's buttons reach it through safe calls.
     */
    private var subPageFragment: MatchListFragment? = null
    private lateinit var pwFilter: FilterPopupWindow
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initView()
        // Looking the fragment up by tag first lets one the fragment manager restored after
        // recreation be reused instead of adding a second copy.
        if (subPageFragment == null) {
            subPageFragment =
                supportFragmentManager.findFragmentByTag("MatchListFragment") as? MatchListFragment
                    ?: MatchListFragment.newInstance(MatchListFragment.CATEGORY_ALL)
        }
        // A restored fragment is already added, so the else branch only commits a hide and then a
        // show of it, leaving it visible; commitAllowingStateLoss avoids an exception if state was
        // already saved.
        if (!subPageFragment!!.isAdded) {
            supportFragmentManager.beginTransaction().add(
                R.id.fl_container,
                subPageFragment!!,
                "MatchListFragment"
            ).commitAllowingStateLoss()
        } else {
            supportFragmentManager.beginTransaction().hide(subPageFragment!!)
                .commitAllowingStateLoss()
            supportFragmentManager.beginTransaction().show(subPageFragment!!)
                .commitAllowingStateLoss()
        }
    }

    private fun initView() {
        // The popup's init reads the activity's navigationBar binding, so initView must run after
        // super.onCreate.
        pwFilter = FilterPopupWindow(this)
        viewBinding.ivSearch.setOnClickListener {
            startActivity(Intent(this, MatchSearchActivity::class.java))
        }
        viewBinding.ivFilter.setOnClickListener {
            if (pwFilter.isShowing) {
                pwFilter.dismiss()
            } else {
                pwFilter.showAsDropDown(viewBinding.navigationBar)
            }
        }
    }

    /**
     * Takes a View so it matches a click-handler signature; it only closes the activity.
     */
    fun onBackClick(v: View) {
        finish()
    }

    inner class FilterPopupWindow(context: Context) :
        SimpleViewBindingPopupWindow<PopupMatchListFilterBinding>(
            context
        ) {

        /**
         * Starts empty and is filled by refreshMatchGames.
         */
        internal val gameItemList: ArrayList<JSONObject>
        internal val gameAdapter: FilterListAdapter

        private val statusItemList: ArrayList<JSONObject> = ArrayList()
        private val statusAdapter: FilterListAdapter = FilterListAdapter(context)
        private val holdTypeItemList: ArrayList<JSONObject> = ArrayList()
        private val holdTypeItemAdapter: FilterListAdapter = FilterListAdapter(context)

        /**
         * Committed filter values sent to the fragment, where -1 means no filter; they change only
         * on Confirm or Reset, not on taps.
         */
        private var statusFilterCode: Int = -1
        private var holdTypeFilterCode: Int = -1
        private var filterGameId = -1

        init {
            gameItemList = ArrayList<JSONObject>()
            gameAdapter = FilterListAdapter(context)

            // The popup spans the full width and wraps its content's height.
            setWindowLayoutMode(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            val rect = Rect()
            this@MatchListActivity.viewBinding.navigationBar.getWindowVisibleDisplayFrame(rect)
            isOutsideTouchable = true
            // A non-null background combined with outside touch is what lets a tap outside the
            // popup dismiss it.
            setBackgroundDrawable(BitmapDrawable())
            isFocusable = true
            isTouchable = true
            // Dismissing clears a pending selection only for a filter that has no committed value,
            // so chips tapped but never confirmed do not stay highlighted.
            setOnDismissListener {
                if (statusFilterCode == -1) {
                    statusAdapter.reset()
                }
                if (holdTypeFilterCode == -1) {
                    holdTypeItemAdapter.reset()
                }
                if (filterGameId == -1) {
                    gameAdapter.reset()
                }
            }

            // Clears both committed values and highlighted chips, then pushes three -1 values to
            // the fragment.
            viewBinding.btnReset.setOnClickListener {
                statusFilterCode = -1
                statusAdapter.reset()
                holdTypeFilterCode = -1
                holdTypeItemAdapter.reset()
                filterGameId = -1
                gameAdapter.reset()
                subPageFragment?.setFilter(
                    statusFilterCode,
                    holdTypeFilterCode,
                    filterGameId
                )
                dismiss()
            }

            viewBinding.btnConfirm.setOnClickListener {
                // An adapter with nothing selected leaves its committed value unchanged.
                if (statusAdapter.selected >= 0) {
                    statusFilterCode = statusItemList[statusAdapter.selected].optInt("code")
                }

                if (holdTypeItemAdapter.selected >= 0) {
                    holdTypeFilterCode = holdTypeItemList[holdTypeItemAdapter.selected].optInt(
                        "code"
                    )
                }

                if (gameAdapter.selected >= 0) {
                    // Games are identified by their id field, whereas status and hold type use
                    // code.
                    filterGameId = gameItemList[gameAdapter.selected].optInt("id")
                }

                subPageFragment?.setFilter(statusFilterCode, holdTypeFilterCode, filterGameId)
                dismiss()
            }

            // The stored code, not the chip's position, is what gets sent; tapping the fourth chip
            // and confirming sets statusFilterCode to 6.
            statusItemList.clear()
            statusItemList.add(JSONObject("{\"name\":\"报名准备\", \"code\":1}"))
            statusItemList.add(JSONObject("{\"name\":\"正在报名\", \"code\":2}"))
            statusItemList.add(JSONObject("{\"name\":\"确认对阵\", \"code\":4}"))
            statusItemList.add(JSONObject("{\"name\":\"正在比赛\", \"code\":6}"))
            statusItemList.add(JSONObject("{\"name\":\"比赛结束\", \"code\":0}"))

            statusAdapter.setDataSource(statusItemList)
            // Tapping the selected chip clears it and any other tap moves the selection, so at
            // most one chip is chosen.
            statusAdapter.setOnItemClickListener { adapter, view, position ->
                if (position == statusAdapter.selected) {
                    statusAdapter.reset()
                } else {
                    statusAdapter.selected = position
                }
            }
            // Chips are laid out three per row.
            viewBinding.rcvStatusFilter.layoutManager = GridLayoutManager(context, 3)
            viewBinding.rcvStatusFilter.adapter = statusAdapter

            // Tapping the hold-type label opens an explanation dialog with only a positive button
            // and a start-aligned message.
            viewBinding.tvFilterByHoldType.setOnClickListener {
                ZhanqiAlertDialog.Builder(context)
                    .setTitle("办赛方式说明")
                    .setMessage("目前有2种办赛方式：机构办赛和个人办赛，区别如下\nQ1：是否需要任何审核？\nA1：机构办赛需提交机构入驻审核，经运营方审核通过后才可使用该方式办赛，而个人办赛无需提交任何审核 \nQ2：是否需要预缴奖金？\nA2：机构办赛需提前与运营方达成协议，在创建赛事时预缴奖金和服务费给运营方，完赛后由运营方发放奖金给选手，而个人办赛无需预缴奖金，可自行发放赛事奖励")
                    .setPositiveButton("确定") { dialog, _ ->
                        dialog.dismiss()
                    }
                    .setMessageGravity(Gravity.START)
                    .showNegativeButton(false)
                    .create()
                    .show()
            }
            holdTypeItemList.clear()
            holdTypeItemList.add(JSONObject("{\"name\":\"个人办赛\", \"code\":1}"))
            holdTypeItemList.add(JSONObject("{\"name\":\"机构办赛\", \"code\":2}"))
            holdTypeItemAdapter.setDataSource(holdTypeItemList)
            holdTypeItemAdapter.setOnItemClickListener { adapter, view, position ->
                if (position == holdTypeItemAdapter.selected) {
                    holdTypeItemAdapter.reset()
                } else {
                    holdTypeItemAdapter.selected = position
                }
            }
            viewBinding.rcvHoldTypeFilter.layoutManager = GridLayoutManager(context, 3)
            viewBinding.rcvHoldTypeFilter.adapter = holdTypeItemAdapter

            // refreshMatchGames later refills this same list object and calls notifyDataSetChanged
            // on the adapter.
            gameItemList.clear()
            gameAdapter.setDataSource(gameItemList)
            gameAdapter.setOnItemClickListener { adapter, view, position ->
                if (position == gameAdapter.selected) {
                    gameAdapter.reset()
                } else {
                    gameAdapter.selected = position
                }
            }
            viewBinding.rcvGameFilter.layoutManager = GridLayoutManager(context, 3)
            viewBinding.rcvGameFilter.adapter = gameAdapter
            // The game list is requested once, during construction.
            refreshMatchGames()
        }

        private fun refreshMatchGames() {
            // Work runs on the io scheduler and results arrive on the main thread, so onNext can
            // update the adapter directly.
            ObdanoNetworkManager.getClientApi().gameList
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindToLifecycle())
                .subscribe(object : ApiSubscriber<List<JSONObject>>() {
                    // Replaces the whole list with the server's data.
                    override fun onNext(listData: List<JSONObject>) {
                        gameItemList.clear()
                        gameItemList.addAll(listData)
                        gameAdapter.notifyDataSetChanged()
                    }

                    // On failure the previous list is kept and a toast shows the error text.
                    override fun onError(e: Throwable) {
                        super.onError(e)
                        showToast("数据异常：${getErrorMessage(e)}")
                    }
                })
        }

        inner class FilterListAdapter(context: Context) :
            ViewBindingSingleItemAdapter<JSONObject, ItemMatchListFilterBinding>(context) {

            /**
             * Index of the highlighted item, -1 for none. The setter ignores values outside -1
             * until dataSize but still refreshes; with five items, assigning 7 leaves the old
             * value in place.
             */
            var selected = -1
                set(value) {
                    if (value in -1 until dataSize) {
                        field = value
                    }
                    notifyDataSetChanged()
                }

            /**
             * Assigning -1 already triggers a refresh in the setter, so this call refreshes a
             * second time.
             */
            fun reset() {
                selected = -1
                notifyDataSetChanged()
            }

            override fun setData(
                holder: ViewBindingRecyclerHolder<ItemMatchListFilterBinding>,
                position: Int,
                data: JSONObject
            ) {
                // Highlighting is recomputed from selected every time a row is bound, which is why
                // each selection change calls notifyDataSetChanged.
                holder.viewBinding.tvItem.isSelected = position == selected
                holder.viewBinding.tvItem.text = data.optString("name")
            }
        }
    }
}
