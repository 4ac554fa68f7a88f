/*
 * Shows a tip that names the region reported by location and offers a button that switches the app
 * to that region. setTipRegion fills both texts and the click handler and returns the same window,
 * so it can be chained before a show call. Every show override first shows the window and then
 * starts a five-second timer that closes it. The timer is bound to the root view, so it stops when
 * that view is detached.
 */
package com.obdano.leaguefamily.main

import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.view.View

import com.teltaria.framework.dialog.SimpleViewBindingPopupWindow
import com.teltaria.framework.net.ApiSubscriber
import com.obdano.leaguefamily.databinding.PwSwitchRegionTipBinding
import com.trello.rxlifecycle2.android.RxLifecycleAndroid

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import java.util.concurrent.TimeUnit

class SwitchRegionPopupWindow(context: Context) : SimpleViewBindingPopupWindow<PwSwitchRegionTipBinding>(context) {

    init {
        // A ColorDrawable with value 0 is a fully transparent background.
        this.setBackgroundDrawable(ColorDrawable(0))
    }

    fun setTipRegion(region: RegionSelectHelper.Region): SwitchRegionPopupWindow {
        // The name must have at least two characters, or substring throws
        // StringIndexOutOfBoundsException. Only its first two characters are shown in both texts.
        val regionName = region.name.substring(0, 2)
        viewBinding.tvTip.text = "定位显示你在“$regionName”"
        viewBinding.tvSwitchRegion.text = "切换到$regionName"
        viewBinding.tvSwitchRegion.setOnClickListener {
            RegionSelectHelper.get().selectRegion(region)
            dismiss()
        }
        return this
    }

    private fun initAutoDismiss() {
        // isShowing is read when this runs, right after the show call, not after the delay. A
        // window that was shown is therefore dismissed five seconds later, unless bindView has
        // already cut the stream because the root view was detached.
        Observable.just(isShowing)
                .delay(5, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxLifecycleAndroid.bindView(viewBinding.root))
                .map {
                    if (it) {
                        dismiss()
                    }
                    it
                }
                .subscribe(ApiSubscriber())
    }

    override fun showAsDropDown(anchor: View?) {
        super.showAsDropDown(anchor)
        // The timer starts after super so that isShowing already reports the window as shown.
        initAutoDismiss()
    }

    override fun showAsDropDown(anchor: View?, xoff: Int, yoff: Int) {
        super.showAsDropDown(anchor, xoff, yoff)
        initAutoDismiss()
    }

    override fun showAsDropDown(anchor: View?, xoff: Int, yoff: Int, gravity: Int) {
        super.showAsDropDown(anchor, xoff, yoff, gravity)
        initAutoDismiss()
    }

    override fun showAtLocation(parent: View?, gravity: Int, x: Int, y: Int) {
        super.showAtLocation(parent, gravity, x, y)
        initAutoDismiss()
    }
}
