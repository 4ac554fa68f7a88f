/*
 * Fetches a user's page data by passing the target uid straight to the shared client API, with no
 * caching or mapping.
 */
package com.obdano.leaguefamily.mine

import com.obdano.leaguefamily.mine.entity.PersonalInfo
import com.obdano.leaguefamily.task.ext.clientApi

import io.reactivex.Single

class PersonalPageModel: PersonalPageContract.PersonalPageModel {
    override fun getUserPageInfo(target: Int): Single<PersonalInfo> = clientApi.getUserPageInfo(target)

}
