/*
 * Keeps the user's chosen region, loading it from preferences when the singleton is built, then
 * saving it and announcing it over EventBus whenever it changes. loadAreaList fetches the
 * supported areas from the network API once and caches them in areaList. It also takes
 * defaultRegion from the entry flagged as default. initCheck chains that list with locateCurrent,
 * which asks for location permission, reads the last GPS fix and reverse-geocodes it with AMap,
 * then matches the province to a region. Name and province matching read areaList, so they fall
 * back to the selected region until the list has loaded.
 */
package com.obdano.leaguefamily.main

import android.Manifest
import android.app.Activity
import android.content.Context
import android.location.LocationManager
import com.amap.api.services.core.LatLonPoint
import com.amap.api.services.geocoder.GeocodeSearch
import com.amap.api.services.geocoder.RegeocodeAddress
import com.amap.api.services.geocoder.RegeocodeQuery
import com.teltaria.framework.common.ContextProvider
import com.teltaria.framework.permission.PermissionException
import com.teltaria.framework.permission.PermissionManager
import com.teltaria.framework.permission.RequestPermissionCallback
import com.teltaria.framework.preferences.AppPreferences
import com.obdano.leaguefamily.event.RegionChangedEvent
import com.obdano.leaguefamily.net.ObdanoNetworkManager
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.io.IOException
import java.io.Serializable
import org.greenrobot.eventbus.EventBus

class RegionSelectHelper private constructor() {

    companion object {
        private const val CACHE_SELECTED_KEY = "cache_selected"
        private const val LAST_CHECK_TIME = "last_check_time"
        private const val LOCATION_PROHIBITED = "LOCATION_PROHIBITED"
        /**
         * Built lazily on the first read; get() reads only through this getter, so the !! there
         * never sees null.
         */
        private var instance: RegionSelectHelper? = null
            get() {
                if (field == null) {
                    field = RegionSelectHelper()
                }
                return field
            }
        @JvmStatic
        @Synchronized
        fun get(): RegionSelectHelper {
            return instance!!
        }
    }

    data class Region(val id: Int, val name: String, val default: Boolean) : Serializable

    /**
     * Filled only by loadAreaList's network path; once filled, it is returned as-is to every later
     * call.
     */
    private val areaList = ArrayList<Region>()
    private var selectedRegion: Region
    /**
     * Used when nothing is cached; loading the list may replace it with the flagged area, but that
     * never changes selectedRegion.
     */
    private var defaultRegion: Region = Region(1, "浙江", true)


    init {
        selectedRegion = defaultRegion
        // The preference holds a serialized Region, which is why Region implements Serializable; a
        // cached value overrides the default.
        val cached = AppPreferences.getSettings().getSerializable(CACHE_SELECTED_KEY) as Region?
        if (cached != null) {
            selectedRegion = cached
        }
    }

    fun getCurrentRegion(): Region {
        return selectedRegion
    }

    /** The same, for Kotlin callers that read it as a property. */
    val currentRegion: Region
        @JvmName("currentRegion") get() = selectedRegion

    fun selectRegion(region: Region) {
        // Compared by id only, so a region with the same id but another name is neither stored nor
        // posted.
        if (region.id == selectedRegion.id) {
            return
        }
        selectedRegion = region
        AppPreferences.getSettings().put(CACHE_SELECTED_KEY, region)
        EventBus.getDefault().post(RegionChangedEvent())
    }

    fun loadAreaList(): Observable<ArrayList<Region>> {
        // The cached path returns the same list instance without any request.
        if (areaList.size > 0) {
            return Observable.just(areaList)
        }
        return ObdanoNetworkManager.getClientApi()
            .loadSupportAreas()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .map { list ->
                areaList.clear()
                areaList.addAll(list)

                for (region in areaList) {
                    // The first region flagged default wins; if none is flagged, defaultRegion
                    // keeps its earlier value.
                    if (region.default) {
                        defaultRegion = region
                        break
                    }
                }

                areaList
            }
    }

    /**
     * Substring match that returns the first hit in list order, so "AB" matches a region named
     * "ABC"; with no match or an empty list it returns selectedRegion.
     */
    fun findActiveRegionByName(name: String): Region {
        for (region in areaList) {
            if (region.name.contains(name)) {
                return region
            }
        }
        return selectedRegion
    }

    fun initCheck(activity: Activity): Observable<Region> {
        return loadAreaList()
            .flatMap {
                // Once a permission denial is recorded, location is never tried again and the
                // current selection is emitted.
                if (AppPreferences.getDefault().getBoolean(LOCATION_PROHIBITED, false)) {
                    return@flatMap Observable.just(selectedRegion)
                }
                // 1天只允许检查一次
                val lastTime = AppPreferences.getDefault().getLong(LAST_CHECK_TIME)
                // 1000 * 60 * 60 * 24 = 86,400,000 ms, so at most one location check per day.
                if (System.currentTimeMillis() - lastTime < 1000 * 60 * 60 * 24) {
                    return@flatMap Observable.just(selectedRegion)
                }
                // Stored before locating, so a failed lookup still uses up the day's check.
                AppPreferences.getDefault().put(LAST_CHECK_TIME, System.currentTimeMillis())

                locateCurrent(activity)
                    .map { address ->
                        val provinceNameSimple = address.province.take(2)
                        if (provinceNameSimple.isEmpty()) {
                            return@map selectedRegion
                        }
                        for (region in areaList) {
                            if (region.name.contains(provinceNameSimple)) {
                                return@map region
                            }
                        }
                        return@map selectedRegion
                    }
                    .doOnError {
                        if (it is PermissionException) {
                            AppPreferences.getDefault().put(LOCATION_PROHIBITED, true)
                        }
                    }
            }
    }

    fun locateCurrent(activity: Activity): Observable<RegeocodeAddress> {
        // The permission request runs on the main thread; a grant emits true, and a denial fails
        // with PermissionException. The prohibited case sets the same flag that initCheck checks.
        return Observable.create<Boolean> {
            PermissionManager.createPermissionOperator()
                .addRequestPermission(Manifest.permission.ACCESS_FINE_LOCATION)
                .addRequestPermission(Manifest.permission.ACCESS_COARSE_LOCATION)
                .doOnProhibited {
                    AppPreferences.getDefault().put(LOCATION_PROHIBITED, true)
                }
                .perform(activity, object : RequestPermissionCallback {
                    override fun onGranted() {
                        it.onNext(true)
                    }

                    override fun onDenied() {
                        it.onError(PermissionException())
                    }
                })
        }
            .subscribeOn(AndroidSchedulers.mainThread())
            .observeOn(Schedulers.io())
            .flatMap {
                val geocoderSearch = GeocodeSearch(ContextProvider.get())
                val locationManager = ContextProvider.get().getSystemService(Context.LOCATION_SERVICE) as LocationManager
                // Reads only the GPS provider's cached fix and requests no new one; if there is
                // none, the stream fails with IOException.
                val lastKnownLocation = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER)
                if (lastKnownLocation == null) {
                    return@flatMap Observable.error<RegeocodeAddress>(
                        IOException("location error")
                    )
                }
                val latLonPoint = LatLonPoint(lastKnownLocation.latitude, lastKnownLocation.longitude)
                // getFromLocation is a blocking call, which is why this runs on the io scheduler;
                // it uses a 200 radius and the AMAP coordinate type.
                return@flatMap Observable.just(geocoderSearch.getFromLocation(
                    RegeocodeQuery(
                        latLonPoint,
                        200F, GeocodeSearch.AMAP
                    )
                ))
            }
    }
}
