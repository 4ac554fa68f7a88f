/*
 * Drives the personnel list screen. On page creation it starts requests for game types, profession
 * types and the first personnel page, and each result goes to its own view callback. The public
 * loadMoreModel carries page number and size between successive getPersonnelList calls, and the
 * model reads it for every request.
 */
package com.obdano.leaguefamily.task.model

import androidx.lifecycle.LifecycleOwner
import com.teltaria.framework.mvp.BasePresenter
import com.teltaria.framework.mvp.LoadMoreModel
import com.obdano.leaguefamily.task.ext.convert

class PersonnelPresenter : BasePresenter<PersonnelContract.PersonnelView>() {

    private val personnelModel = PersonnelModel()

    val loadMoreModel = LoadMoreModel()

    fun getPersonnelList(gameId: Int? = null, type: Int? = null) {
        register(
            personnelModel.getPersonnelList(loadMoreModel, gameId, type).convert(),
            loadMoreModel.isFirstLoad
        ) {
            // An empty first page shows the empty state and leaves the counters unchanged; an
            // empty later page still reaches the view.
            if (loadMoreModel.isFirstLoad && it.list.isEmpty()) {
                view.showNone()
                return@register
            }

            // The counters advance by the rows just received before hasMore compares them with the
            // server's total cnt.
            loadMoreModel.updateMore(it.list.size)
            view.onGetPersonnelList(it.list, loadMoreModel.hasMore(it.cnt))
        }
    }

    private fun getSyProfessionTypes() {
        register(personnelModel.getSyProfessionTypes().convert()) {
            view.onGetPersonnelProfessionType(it)
        }
    }

    private fun getSyGameTypes() {
        register(personnelModel.getSyGameTypes().convert()) {
            view.onGetPersonnelGameTypes(it)
        }
    }

    override fun onPageCreated(source: LifecycleOwner) {
        super.onPageCreated(source)
        getSyGameTypes()
        getSyProfessionTypes()
        getPersonnelList()
    }
}
