/*
 * Runs a shake-to-meet screen. When Bluetooth is on and the view is resumed, it starts shake
 * detection (or a 30-second fallback timer) and BLE advertising plus scanning, then sends shake
 * requests that carry location, a network hardware address and the hex of scanned advertisement
 * payloads. Results come back through an event-bus subscriber, which either schedules a retry or,
 * for a non-empty match id, switches the activity to a profile fragment with sound and vibration.
 * Mutable fields such as taskId, matchId, lastShakeEvent, searchStarted and quitted gate repeated
 * starts and requests across onResume, the Bluetooth receiver, onShakeResult and the timers.
 * onPause tears down advertising, scanning, the GATT server and the shake timers, and onDestroy
 * may send a quit request, reports a stat and may turn Bluetooth off.
 */
package com.tencent.wechatkids.ui.encounter

import app.bluetooth.BluetoothAdvertiseCallback
import advertiseid.AdvertiseIdProvider
import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothManager
import android.bluetooth.le.AdvertiseData
import android.bluetooth.le.AdvertiseSettings
import android.bluetooth.le.BluetoothLeAdvertiser
import android.bluetooth.le.BluetoothLeScanner
import android.bluetooth.le.ScanFilter
import android.bluetooth.le.ScanSettings
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.hardware.SensorManager
import android.location.LocationManager
import android.os.Build
import android.os.ParcelUuid
import android.os.SystemClock
import android.os.Vibrator
import android.text.TextUtils
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import androidx.lifecycle.p0_2
import androidx.lifecycle.r0_2
import config.AppConfig
import app.ref.WeakViewState
import org.greenrobot.eventbus.Subscribe
import emoji.MessageResultHandler
import cleanup.Disposer
import com.tencent.wechat.alita.proto.entity.AlitaExtensionEntity
import com.tencent.wechatkids.R
import compat.VibrationCompat
import app.audio.Sentinel
import app.common.LocationInfo
import app.common.ShakeDetector
import device.VibrationUtil
import app.encounter.EncounterProfileFragment
import app.encounter.EncounterView
import app.encounter.ShakeHandler
import event.model.RoomUsernameHolder
import event.model.ShakeCallbackEvent
import bluetooth.ble.BleGattServerCallback
import app.kids.handler.ActionHandler
import app.keepalive.KeepAliveHelper
import java.lang.ref.WeakReference
import java.util.ArrayList
import java.util.Arrays
import java.util.HashMap
import java.util.concurrent.TimeUnit
import kidsutil.ChatLambdaO
import app.support2.Log2
import app.util.AppHelpers
import device.info.DeviceInfo
import app.proto.DeviceInfo as ClientDetail
import app.proto.GeoFix
import app.proto.Notice
import app.proto.Record
import app.proto.Request2
import app.rx.RxRuntime
import ui.BitmapUtil
import app.bluetooth2.BleScanCallback
import app.bluetooth2.BleScanResult
import app.bluetooth2.ConfigHolder
import schedulers.TaskSchedulers
import app.sound.SoundEffects
import app.chat2.AlitaInstance
import app.chat2.KidsSource
import app.support.AppUtils
import io.reactivex.disposables.Disposable as Cancellable
import org.greenrobot.eventbus.ThreadMode
import io.reactivex.disposables.Disposable as TimerHandle
import app.media3.ToastUtil

/**
 * Presenter for an EncounterView; several methods cast the view to EncounterActivity, so the view
 * passed in must actually be that activity.
 */
class EncounterPresenter(paramContext: Context, paramEncounterView: EncounterView) :
    `EncounterContract$Presenter`(paramContext, paramEncounterView) {
    /**
     * Non-null from the first startBleSearch until onPause; while it is set, shakeGet reads scan
     * results and startBleSearch only logs instead of initializing again.
     */
    @JvmField var bleLogic: WeakViewState? = null

    /**
     * Handed to sensorHelper in startShake, but only when the helper reports a sensor.
     */
    private val shakeListener: ShakeHandler = ShakeHandler(this,paramEncounterView)

    /**
     * Set from the first non-empty match; once non-empty it stops onResume and the Bluetooth
     * receiver from restarting the search, and makes onDestroy report "5,1" instead of "5,2".
     */
    private var matchId: String? = null

    /**
     * Re-entry guard for shakeGet; it is set and cleared inside the same call.
     */
    private var requesting = false

    /**
     * Pending retry timer from shakeGet or onShakeResult; any existing one is disposed before a
     * new one is assigned.
     */
    private var timeoutTask: Cancellable? = null

    /**
     * 30-second timer used only on the no-sensor path of startShake; created once and cleared by
     * releaseShake.
     */
    @JvmField var shakeTimer: TimerHandle? = null

    /**
     * -1 means no task exists yet: the first request that gets sent creates a task and passes its
     * id, and later requests pass 0.
     */
    private var taskId = -1L

    /**
     * First matched event since the last request; shakeGet clears it, so after each request only
     * one match is handled, and onDestroy reads its matchId for the quit request.
     */
    private var lastShakeEvent: ShakeCallbackEvent? = null

    @JvmField var scanResults: List<BleScanResult>? = null

    /**
     * Created in loadData; until then startShake does nothing with the sensor and takes the
     * fallback path.
     */
    private var sensorHelper: ShakeDetector? = null

    @JvmField var shakeStarted = false

    /**
     * Generated once per presenter. The same bytes are advertised, sent hex-encoded as the request
     * name and mapped into the quit request name. Advertising only proceeds when they are exactly
     * 20 bytes long.
     */
    private val advertiseData: ByteArray by lazy(AdvertiseIdProvider.generator)

    /**
     * Stops onResume and the receiver from both starting shake and BLE for the same session;
     * onPause resets it.
     */
    private var searchStarted = false

    /**
     * Becomes true once onResume has found the adapter off, so enable() is called at most once per
     * presenter and onDestroy knows it may turn the adapter off again.
     */
    private var bleEnabledByApp = false

    /**
     * Makes onDestroy send the quit request at most once and stops matches from being handled
     * after quitting; onResume resets it when a search can start.
     */
    private var quitted = false

    /**
     * Listens for adapter state broadcasts so a search can start when Bluetooth comes on after
     * onResume asked for it; it is registered in onResume and unregistered in both onPause and
     * onDestroy.
     */
    private val bleReceiver: BroadcastReceiver = object :
        BroadcastReceiver() {
        override fun onReceive(paramContext: Context, paramIntent: Intent?) {

            // A null intent yields a null state and nothing starts; a missing extra reads as 0,
            // which also starts nothing.
            val state = if (paramIntent != null) {
                paramIntent.getIntExtra("android.bluetooth.adapter.extra.STATE", 0)
            } else {
                null
            }
            val matchId: String? = this@EncounterPresenter.matchId
            val idLength: Int? = matchId?.length
            val lifecycle = (paramEncounterView.lifecycle) as LifecycleRegistry
            com.tencent.mars.xlog.Log.f("MicroMsg.Kids.EncounterPresenter", "onReceive ${state} matchId ${idLength} life ${lifecycle.currentState} searchStart ${searchStarted}", null as Array<out Any?>?)
            // Only state 12 can start a search, and then only with no match id, a view at least
            // RESUMED and no search already running, mirroring the checks in onResume.
            if (state != null && state == 12) {
                val currentMatchId: String? = this@EncounterPresenter.matchId
                if ((currentMatchId == null || currentMatchId.length == 0) && (paramEncounterView.lifecycle as LifecycleRegistry).currentState.isAtLeast(Lifecycle.State.RESUMED) && !searchStarted) {
                    searchStarted = true
                    startShake()
                    startBleSearch()
                }
            }
            com.tencent.mars.xlog.Log.f("MicroMsg.Kids.EncounterPresenter", "onReceive exit", null as Array<out Any?>?)
        }
    }
    /**
     * Builds the shake request. Latitude goes to secondFloat, longitude to firstFloat and accuracy
     * to firstInt; secondText "" and secondInt 0 are always set. Each scan result adds one Notice
     * with the hex of its data, a null list adds a single empty Notice, and an empty list adds
     * none. The name is the hex of advertiseData.
     */
    fun buildShakeRequest(param: List<BleScanResult>?): Record {
        val success: LocationInfo? = findLocationInfo(context)
        val lat: Float? = success?.location?.latitude?.toFloat()
        val lng: Float? = success?.location?.longitude?.toFloat()
        val accuracy: Int? = success?.accuracy
        // Picks the address: null under the isOppo device check. When the permission check returns
        // 0 it uses the Wi-Fi MAC, then the BSSID, then the fixed fallback string; otherwise it
        // uses the fallback string. Both null and the fallback are left out of the request further
        // down.
        val macAddress: String? = if (DeviceInfo.isOppo()) {
            null
        } else if (AppHelpers.checkPermission(context, "android.permission.ACCESS_WIFI_STATE") == 0) {
            if (!TextUtils.isEmpty(ChatLambdaO.getWifiMac())) {
                ChatLambdaO.getWifiMac()
            } else if (!TextUtils.isEmpty(ChatLambdaO.getWifiBssid())) {
                ChatLambdaO.getWifiBssid()
            } else {
                "02:00:00:00:00:00"
            }
        } else {
            "02:00:00:00:00:00"
        }

        val builder = Record.newBuilder()
        val tencentLocation = GeoFix.newBuilder().setSecondText("").setSecondInt(0)

        if (lat != null) {
            tencentLocation.setSecondFloat(lat)
        }

        if (lng != null) {
            tencentLocation.setFirstFloat(lng)
        }

        if (accuracy != null) {
            tencentLocation.setFirstInt(accuracy)
        }

        // Only a real address reaches firstText; null and the fallback string leave the field
        // unset.
        if (macAddress != null && macAddress != "02:00:00:00:00:00") {
            tencentLocation.setFirstText(macAddress)
        }

        // Example: two scan results produce two Notices carrying their hex payloads, while a null
        // list produces one empty Notice, so the message list is never empty in that case.
        if (param != null) {
            for (r in param) {
                val message =
                    Notice.newBuilder()
                        .setText(ChatLambdaO.toHex(r.data))
                builder.addMessage(message)
            }
        } else {
            val encounter = Notice.newBuilder().build()
            builder.addMessage(encounter)
        }
        builder.setInfo(tencentLocation.build()).setName(ChatLambdaO.toHex(advertiseData))
        if (param != null) {
            // Decodes each payload as UTF-8 for the log only; the request itself carries the hex
            // form.
            param.forEach {
                com.tencent.mars.xlog.Log.f(
                    "MicroMsg.Kids.EncounterPresenter",
                    "currentScanResult: " + String(it.data, Charsets.UTF_8),
                    null as Array<out Any?>?
                )
            }
        }

        // Logs only the length of the address, not its value.
        val str: String = "lat ${lat} lng ${lng} accuracy ${accuracy} macAddress ${macAddress?.length}  currentScanResult ${param?.size} advertiseId ${ChatLambdaO.toHex(
            advertiseData
        )}"
        com.tencent.mars.xlog.Log.f("MicroMsg.Kids.EncounterPresenter", str, null as Array<out Any?>?)
        return builder.build()
    }

    /**
     * Returns null for a null context or when either location permission check is not 0. Otherwise
     * it walks the enabled providers in the order the manager returns them and pairs the first
     * non-null last known location with that provider's accuracy.
     */
    private fun findLocationInfo(context: Context?): LocationInfo? {
        if (context == null) {
            return null
        }
        for (i in arrayOf("android.permission.ACCESS_FINE_LOCATION", "android.permission.ACCESS_COARSE_LOCATION")) {
            if (AppHelpers.checkPermission(context, i) != 0) {
                return null
            }
        }
        val manager = context.getSystemService("location") as LocationManager
        for (providerName in manager.getProviders(true)) {
            // A provider name with no provider object is skipped and the search moves on to the
            // next name.
            val provider = manager.getProvider(providerName)
            if (provider == null) {
                Log2.debug("MicroMsg.Kids.LocationUtil", "getLocationInfo provider null $providerName", null as Array<out Any?>?)
                continue
            }
            val location = manager.getLastKnownLocation(providerName)
            if (location != null) {
                val accuracy: Int = provider.accuracy
                Log2.info("MicroMsg.Kids.LocationUtil", "getLocationInfo select providerName ${providerName}", null as Array<out Any?>?)
                return LocationInfo(location, accuracy)
            }
            Log2.debug("MicroMsg.Kids.LocationUtil", "getLocationInfo location null $providerName", null as Array<out Any?>?)
        }
        Log2.info("MicroMsg.Kids.LocationUtil", "getLocationInfo select null", null as Array<out Any?>?)
        return null
    }

    /**
     * If BLE is already set up it only logs. Otherwise it creates a WeakViewState and stores it in
     * bleLogic before setup, because startScanning reads that field. It then attaches a GATT
     * server callback for the given service UUID and a per-search ConfigHolder, and starts
     * advertising and scanning.
     */
    fun startBleSearch() {
        com.tencent.mars.xlog.Log.f("MicroMsg.Kids.EncounterPresenter", "doSearchFriends", null as Array<out Any?>?)
        if (bleLogic != null) {
            val randomString = Arrays.toString(advertiseData)
            com.tencent.mars.xlog.Log.f("MicroMsg.Kids.EncounterPresenter", "randomString is ${randomString}", null as Array<out Any?>?)
        } else {
            com.tencent.mars.xlog.Log.f("MicroMsg.Kids.EncounterPresenter", "init ble", null as Array<out Any?>?)
            val newBleLogic = WeakViewState()
            bleLogic = newBleLogic
            val bleLogicApp: Context = RxRuntime.appContext()
            val randomUserName: RoomUsernameHolder =
                RoomUsernameHolder("0000fee7-0000-1000-8000-00805f9b34fb", null)

            // Any exception while building the callbacks counts as failure, but bleLogic stays
            // set, so later calls only log until onPause clears it.
            val bleSuccess: Boolean = try {
                if (newBleLogic.listener == null) {
                    newBleLogic.listener = BleGattServerCallback(bleLogicApp, randomUserName)
                }
                newBleLogic.callback = ConfigHolder(bleLogicApp, newBleLogic)
                true
            } catch (e: Exception) {
                e.printStackTrace()
                false
            }
            // Returns early only when setup succeeded and startScanning returned true; otherwise
            // it logs the failure.
            if (bleSuccess && startScanning(newBleLogic, bleLogicApp)) {
                return
            }
            com.tencent.mars.xlog.Log.j("MicroMsg.Kids.EncounterPresenter", "bleLogic init failed", null as Array<out Any?>?)
            val randomString = Arrays.toString(advertiseData)
            com.tencent.mars.xlog.Log.f("MicroMsg.Kids.EncounterPresenter", "randomString is ${randomString}", null as Array<out Any?>?)
        }
    }

    // Returns false when no scanner is available, true once advertising has been attempted.
    private fun startScanning(newWeakViewState: WeakViewState, bleLogicApp: Context): Boolean {
        // Two ConfigHolder objects take part: this shared instance holds the scanner, scan
        // callback, owner, a Sentinel with the scan service UUID and the result map that shakeGet
        // reads, while the per-search holder in bleLogic.callback holds the adapter, the
        // advertiser, the advertise settings and the advertise callback.
        val b = ConfigHolder.getInstance()
        val sentinel = Sentinel(4)
        sentinel.serviceUuid = "0000fee8-0000-1000-8000-00805f9b34fb"
        b.owner = newWeakViewState
        b.extra = sentinel
        val adapter = (bleLogicApp.applicationContext.getSystemService("bluetooth") as BluetoothManager).adapter
        if (adapter != null) {
            b.bleHandle = adapter.bluetoothLeScanner
        }
        // With no adapter or no LE scanner, this returns false, which makes startBleSearch log
        // "bleLogic init failed".
        if (b.bleHandle as BluetoothLeScanner? == null) {
            com.tencent.mars.xlog.Log.c("b", "scanner is null", null as Array<out Any?>?)
            return false
        }

        var tag = "MicroMsg.Kids.BleLogic"
        com.tencent.mars.xlog.Log.a("MicroMsg.Kids.BleLogic", "BleDataScanner init success", null as Array<out Any?>?)
        // Gives the BLE state a weak reference back to this presenter; onPause clears it.
        newWeakViewState.viewRef = WeakReference(this)

        val bleLogic = bleLogic
        if (bleLogic != null) {
            val advertiseData = advertiseData
            val manufacturerId = 59390
            val message: String
            // Payloads whose length is not exactly 20 skip advertising and scanning, and fall
            // through to the failure log.
            if (advertiseData.size != 20) {
                message = "data length != 20"
            } else {
                // Advertises the service UUID plus manufacturer data under id 59390 that carries
                // advertiseData; the device name and TX power are left out.
                val data = AdvertiseData.Builder().addServiceUuid(ParcelUuid.fromString("0000fee8-0000-1000-8000-00805f9b34fb"))
                    .addManufacturerData(manufacturerId, advertiseData).setIncludeDeviceName(false).setIncludeTxPowerLevel(
                    false
                ).build()
                val callback = bleLogic.callback!!
                val multipleAdvertisementSupported = (callback.store as BluetoothAdapter).isMultipleAdvertisementSupported

                tag = "BluetoothAdvertise"
                // Missing multiple-advertisement support is only logged; advertising is still
                // attempted.
                if (!multipleAdvertisementSupported) {
                    com.tencent.mars.xlog.Log.j(tag, "not support advertise, but don`t mind", null as Array<out Any?>?)
                }
                val bluetoothLeAdvertiser = callback.bleHandle as BluetoothLeAdvertiser?
                if (bluetoothLeAdvertiser != null) {
                    com.tencent.mars.xlog.Log.f(tag, "begin to advertise", null as Array<out Any?>?)
                    // Advertising uses the per-search holder's settings and callback, and onPause
                    // stops it with that same callback object.
                    bluetoothLeAdvertiser.startAdvertising(callback.scanCallback as AdvertiseSettings?, data, callback.extra as BluetoothAdvertiseCallback?)
                    // Scanning starts only after the advertise call and only while bleLogic is
                    // set. The result map is cleared first so shakeGet never sees results from an
                    // earlier session.
                    if (this.bleLogic != null) {
                        val configHolder = ConfigHolder.getInstance()
                        com.tencent.mars.xlog.Log.a("b", "start scan", null as Array<out Any?>?)
                        (configHolder.store as HashMap<*, *>).clear()
                        val arrayList: ArrayList<ScanFilter> = ArrayList()
                        val scanSentinel = configHolder.extra as Sentinel
                        // The filter matches the same service UUID that this device advertises;
                        // with no UUID on the sentinel, the scan runs unfiltered.
                        if (scanSentinel.serviceUuid != null) {
                            val builder = ScanFilter.Builder()
                            builder.setServiceUuid(ParcelUuid.fromString(scanSentinel.serviceUuid))
                            arrayList.add(builder.build())
                        }
                        val builder = ScanSettings.Builder()
                        builder.setScanMode(1)
                        val bleScanner = configHolder.bleHandle as BluetoothLeScanner
                        val scanCallback = configHolder.scanCallback as BleScanCallback
                        bleScanner.startScan(arrayList, builder.build(), scanCallback)
                    }
                    val randomString = Arrays.toString(advertiseData)
                    com.tencent.mars.xlog.Log.f("MicroMsg.Kids.EncounterPresenter", "randomString is ${randomString}", null as Array<out Any?>?)
                    return true
                }
                message = "Can not get BluetoothLeAdvertiser..."
            }
            com.tencent.mars.xlog.Log.c(tag, message, null as Array<out Any?>?)
        }
        com.tencent.mars.xlog.Log.f(
            "MicroMsg.Kids.EncounterPresenter",
            "startAdvertise failed",
            null as Array<out Any?>?
        )
        val arrayList = Arrays.toString(advertiseData)
        com.tencent.mars.xlog.Log.f("MicroMsg.Kids.EncounterPresenter", "randomString is ${arrayList}", null as Array<out Any?>?)
        return true
    }

    /**
     * The context is captured before super.onDestroy(). A quit request goes out only once and only
     * when a matched event with a match id was recorded; its name maps each advertise byte through
     * p0_2.x.b, its label is the match id, and it is wrapped in an extension request with a fixed
     * command id and path.
     */
    override fun onDestroy() {
        val context = context
        super.onDestroy()
        if (!quitted) {
            com.tencent.mars.xlog.Log.f("MicroMsg.Kids.EncounterPresenter", "doShakeQuit(): ", null as Array<out Any?>?)
            val advertiseId = advertiseData
            quitted = true
            val randomName: String = advertiseId.joinToString("") {
                p0_2.x.b(it).toString()
            }
            val matchId = lastShakeEvent?.matchId
            if (matchId != null) {
                com.tencent.mars.xlog.Log.f("MicroMsg.Kids.KidsSource", "shakeQuit ${randomName}", null as Array<out Any?>?)
                var shakeQuitBuilder = Request2.newBuilder()
                    .setName(randomName).setLabel(matchId)
                shakeQuitBuilder = shakeQuitBuilder.setDetail(
                    ClientDetail.newBuilder().setUin(0).setClientVersion(0).build()
                )
                val ext =
                    AlitaExtensionEntity.ExtensionRequest.newBuilder()
                        .setBody(shakeQuitBuilder.build().toByteString())
                        .setCmdId(3624)
                        .setUri("/cgi-bin/micromsg-bin/kidsshakequit")
                        .setNetworkPolicy(3)
                        .setBaseRequestFieldNumber(3)
                        .setSessionType(1)
                        .build()
                AlitaInstance.get().extensionManager.sendRequest(0L, ext)
            }
        }
        val config = AppConfig.enabled
        val str = "searchFriend"
        // Stat 21280 is reported under "searchFriend" with "5,1" when a match id exists and "5,2"
        // otherwise.
        val str2: String = if (!matchId.isNullOrEmpty()) "5,1" else "5,2"
        AppUtils.reportStat(21280, str2, str)
        // onPause may already have unregistered the receiver; the IllegalArgumentException that
        // follows is caught and logged.
        try {
            context.unregisterReceiver(bleReceiver)
        } catch (e: IllegalArgumentException) {
            com.tencent.mars.xlog.Log.j("MicroMsg.Kids.EncounterPresenter", "unregister " + e.message, null as Array<out Any?>?)
        }
        // Turns Bluetooth off only if this presenter found it off and turned it on, the isOppo
        // check is false, and the adapter is still enabled.
        if (bleEnabledByApp && !DeviceInfo.isOppo()) {
            com.tencent.mars.xlog.Log.f("MicroMsg.Kids.EncounterPresenter", "release ble", null as Array<out Any?>?)
            val manager = context.getSystemService("bluetooth") as BluetoothManager
            val adapter = manager.adapter
            if (adapter != null && adapter.isEnabled) {
                val currentAdapter = manager.adapter
                currentAdapter?.disable()
            }
        }
    }

    /**
     * Releases BLE in order: clear the shared scan results, stop advertising and drop the
     * advertise holder, clear the view reference, stop the scan and drop the scanner, clear the
     * owner, then close the GATT server. After that it clears bleLogic, releases the shake timers,
     * disposes the retry timer and unregisters the receiver.
     */
    override fun onPause() {
        com.tencent.mars.xlog.Log.f("MicroMsg.Kids.EncounterPresenter", "onPause", null as Array<out Any?>?)
        super.onPause()
        com.tencent.mars.xlog.Log.f("MicroMsg.Kids.EncounterPresenter", "releaseBle", null as Array<out Any?>?)
        // Clearing the result map first means a shakeGet that runs later cannot send stale peers.
        if (bleLogic != null) {
            (ConfigHolder.getInstance().store as HashMap<*, *>).clear()
        }
        val newBleLogic = bleLogic
        if (newBleLogic != null) {
            com.tencent.mars.xlog.Log.a("MicroMsg.Kids.BleLogic", "release", null as Array<out Any?>?)
            val cHolder = newBleLogic.callback
            if (cHolder != null) {
                val extra: BluetoothAdvertiseCallback? = cHolder.extra as BluetoothAdvertiseCallback?
                if (extra != null) {
                    com.tencent.mars.xlog.Log.f("BluetoothAdvertise", "begin to stop advertise", null as Array<out Any?>?)
                    (cHolder.bleHandle as BluetoothLeAdvertiser).stopAdvertising(extra)
                }
                newBleLogic.callback = null
            }
            newBleLogic.viewRef = null
            val r = ConfigHolder.getInstance()
            com.tencent.mars.xlog.Log.a("b", "release", null as Array<out Any?>?)
            val scanner = r.bleHandle as BluetoothLeScanner?
            if (scanner != null) {
                scanner.stopScan(r.scanCallback as BleScanCallback?)
                r.bleHandle = null
            }
            r.owner = null
            val bleGattServerCallback: BleGattServerCallback? = newBleLogic.listener
            if (bleGattServerCallback != null) {
                val bluetoothGattServer = bleGattServerCallback.gattServer
                if (bluetoothGattServer != null) {
                    // A failed close is logged, and finally clears gattServer in either case so
                    // the server is not closed twice.
                    try {
                        bluetoothGattServer.close()
                    } catch (e: Exception) {
                        com.tencent.mars.xlog.Log.j(
                            "MicroMsg.Kids.BleCore",
                            "release ${e.message}", null as Array<out Any?>?
                        )
                    } finally {
                        bleGattServerCallback.gattServer = null
                    }
                }
                newBleLogic.listener = null
            }
        }
        // Clearing this makes the next startBleSearch build everything again.
        bleLogic = null
        releaseShake()
        timeoutTask?.let { Disposer.dispose(it) }
        // Lets the next onResume or Bluetooth broadcast start a new search.
        searchStarted = false
        try {
            context.unregisterReceiver(bleReceiver)
        } catch (e2: Exception) {
            com.tencent.mars.xlog.Log.j(
                "MicroMsg.Kids.EncounterPresenter",
                "unregister err ${e2.message}", null as Array<out Any?>?
            )
        }
    }

    /**
     * Runs on the main thread. opCode 1 is a shake result, opCode 3 only logs the error code, and
     * other codes are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onShakeResult(shakeCallbackEvent: ShakeCallbackEvent) {
        val errCode = shakeCallbackEvent.errorCode
        when (shakeCallbackEvent.opCode) {
            1 -> {
                com.tencent.mars.xlog.Log.f("MicroMsg.Kids.EncounterPresenter", "onShakeResult(): Shake on match username: ${shakeCallbackEvent.username} errcode: ${errCode}", null as Array<out Any?>?)
                // On an error it shows errMsg as a toast when it is not blank, restarts the search
                // fragment and unregisters this presenter from the bus, so no further results
                // reach it afterwards.
                if (errCode != 0) {
                    val view = view as EncounterView?
                    if (view != null) {
                        val encounterActivity= view as EncounterActivity
                        val errMsg = shakeCallbackEvent.errMsg
                        com.tencent.mars.xlog.Log.f("MicroMsg.Kids.EncounterActivity", "match error", null as Array<out Any?>?)
                        if (!errMsg.isBlank()) {
                            ToastUtil.makeText(encounterActivity, errMsg, 0).show()
                        }
                        encounterActivity.searchFragment?.startSearch()
                    }
                    RxRuntime.unregisterBus(this)
                } else {
                    // Success with an empty match id and a view at least CREATED schedules a retry
                    // after 2 seconds. Example: stored taskId 7, event taskId 7 and a helper with
                    // a sensor → return with no retry; the same ids with no sensor → retry; event
                    // taskId 0 → retry.
                    val matchId = shakeCallbackEvent.matchId
                    val empty = matchId.length == 0
                    val isActiveState = isActiveState()
                    // These locals exist only for the log line: "taskId" is true when the ids
                    // differ, and shakeSupport is true when a helper exists without a sensor.
                    val taskId = this.taskId != shakeCallbackEvent.taskId
                    val shakeSupport = sensorHelper?.let { !it.hasSensor } ?: false
                    com.tencent.mars.xlog.Log.f("MicroMsg.Kids.EncounterPresenter", "empty $empty isActiveState $isActiveState taskId $taskId support $shakeSupport", null as Array<out Any?>?)
                    if (matchId.length == 0 && isActiveState()) {
                        if (shakeCallbackEvent.taskId == this.taskId) {
                            val helper = sensorHelper
                            if (helper == null || helper.hasSensor) {
                                return
                            }
                        }
                        // Replaces any pending retry so only one 2-second retry can be waiting at
                        // a time.
                        timeoutTask?.let { Disposer.dispose(it) }
                        this.timeoutTask = BitmapUtil.subscribe(
                            ChatLambdaO.timeout(2, TimeUnit.SECONDS, TaskSchedulers.background),
                            MessageResultHandler.handlerId4, ActionHandler(this, 1, 3)
                        )
                    } else if (matchId.length > 0 && !quitted) {
                        this.matchId = matchId
                        if (lastShakeEvent == null) {
                            this.lastShakeEvent = shakeCallbackEvent
                            val view = view as EncounterView?
                            if (view != null) {
                                val encounterActivity = view as EncounterActivity
                                // If the search fragment is showing, marks the activity matched,
                                // stops shaking and the search sound, and drops the search
                                // fragment.
                                if (encounterActivity.currentFragment == encounterActivity.searchFragment) {
                                    com.tencent.mars.xlog.Log.f("MicroMsg.Kids.EncounterActivity", "onMatch(): ", null as Array<out Any?>?)
                                    encounterActivity.matched = true
                                    encounterActivity.presenter.releaseShake()
                                    encounterActivity.stopSound()
                                    encounterActivity.searchFragment = null
                                }
                                // Creates the profile fragment on first use with swiping off,
                                // gives it the event as its profile, then swaps it in with sound
                                // and vibration only if it is not already current.
                                if (encounterActivity.currentFragment != encounterActivity.foundFragment) {
                                    if (encounterActivity.foundFragment == null) {
                                        val profileFragment = EncounterProfileFragment()
                                        profileFragment.swipeEnabled = false
                                        profileFragment.activity = encounterActivity
                                        encounterActivity.foundFragment = profileFragment
                                    }
                                    val encounterProfileFragment = encounterActivity.foundFragment
                                    encounterProfileFragment?.profile = shakeCallbackEvent
                                    if (encounterActivity.currentFragment != encounterProfileFragment) {
                                        encounterActivity.replaceFragment(
                                            encounterActivity.foundFragment,
                                            R.id.encounter_container
                                        )
                                        encounterActivity.currentFragment = encounterActivity.foundFragment!!
                                        SoundEffects.playEffect(R.raw.recv, true, 28)
                                        // Creates the shared VibrationUtil on first use, bound to
                                        // this activity.
                                        if (VibrationUtil.instance == null) {
                                            VibrationUtil.instance = VibrationUtil(encounterActivity)
                                        }
                                        val vibrationUtil = VibrationUtil.instance!!
                                        val vibrator = vibrationUtil.vibrator as Vibrator
                                        if (vibrator.hasVibrator()) {
                                            val elapsedRealtime = SystemClock.elapsedRealtime()
                                            val lastVibrateTime = VibrationUtil.lastVibrateTime
                                            // The timestamp is updated even when the vibration is
                                            // skipped. Example: last -1 at 1000 ms → vibrate; 1300
                                            // ms → skipped; 1900 ms → 600 > 500, vibrate.
                                            VibrationUtil.lastVibrateTime = elapsedRealtime
                                            // Skip vibrating again within 500 ms of the previous one.
                                            if (lastVibrateTime == -1L || elapsedRealtime - lastVibrateTime > 500L) {
                                                // API 26 and higher vibrate with the compat effect;
                                                // older versions vibrate for a fixed 500 ms.
                                                if (Build.VERSION.SDK_INT >= 26) {
                                                    vibrator.vibrate(VibrationCompat.createEffect())
                                                } else {
                                                    vibrator.vibrate(500L)
                                                }
                                            }
                                        } else {
                                            com.tencent.mars.xlog.Log.a("MicroMsg.Kids.VibrationUtil", "Device does not support vibration", null as Array<out Any?>?)
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
            3 -> KeepAliveHelper.logWithCode(errCode, "onShakeResult(): Shake on add contact username: ", "MicroMsg.Kids.EncounterPresenter")
        }
    }

    override fun loadData() {
        // startShake needs this helper in order to register the sensor; without it startShake
        // always takes the timer fallback.
        sensorHelper = ShakeDetector(context)
    }

    override fun onStop2() {
        // Stops bus delivery to this presenter when the screen stops.
        RxRuntime.unregisterBus(this)
    }

    /**
     * Skipped while already requesting. Scan results are read only while bleLogic is set, and an
     * empty map counts as null. Example: first call, no results → creates a task and sends one
     * empty Notice with that task id; next call, no results → 3-second retry instead; later call
     * with two results → sends two Notices with id 0.
     */
    fun shakeGet() {
        if (requesting) {
            return
        }
        var list: List<BleScanResult>? = null
        if (bleLogic != null) {
            val bleScanHashMap = ConfigHolder.getInstance().store as HashMap<*, BleScanResult>
            if (!bleScanHashMap.values.isEmpty()) {
                list = ArrayList(bleScanHashMap.values)
            }
        }
        this.scanResults = list
        com.tencent.mars.xlog.Log.f("MicroMsg.Kids.EncounterPresenter", "doShakeGet(): ${list?.size}", null as Array<out Any?>?)
        val scanResults: List<BleScanResult>? = scanResults

        // Once a task exists, a request without scan results is not sent; a 3-second retry takes
        // its place and replaces any pending one.
        if (taskId != -1L && (scanResults == null || scanResults.isEmpty())) {
            timeoutTask?.let { Disposer.dispose(it) }
            timeoutTask = BitmapUtil.subscribe(
                ChatLambdaO.timeout(3, TimeUnit.SECONDS, TaskSchedulers.background),
                MessageResultHandler.handlerId3,
                ActionHandler(this, 0, 3)
            )
            return
        }
        requesting = true
        val record: Record
        val requestTaskId: Long
        if (taskId == -1L) {
            taskId = AlitaInstance.get().taskManager.createTask()
            record = buildShakeRequest(scanResults)
            requestTaskId = taskId
        } else {
            record = buildShakeRequest(scanResults)
            requestTaskId = 0L
        }
        KidsSource.sendShakeGet(record, requestTaskId)
        com.tencent.mars.xlog.Log.f("MicroMsg.Kids.EncounterPresenter", "send shakeGet", null as Array<out Any?>?)
        // Clearing the last event lets onShakeResult handle the first match that answers this
        // request.
        lastShakeEvent = null
        requesting = false
    }

    fun isActiveState(): Boolean {
        // A null view or a lifecycle below CREATED counts as inactive.
        val owner: LifecycleOwner? = view as EncounterView?
        val lifecycle = owner?.lifecycle as LifecycleRegistry?
        val booleanState = lifecycle?.currentState
        return booleanState != null && booleanState.isAtLeast(Lifecycle.State.CREATED)
    }

    /**
     * Disposes the helper's 10-second token, unregisters its sensor listener, and disposes the
     * 30-second timer. It also resets shakeStarted so the next startShake on the fallback path
     * sends a request again.
     */
    fun releaseShake() {
        com.tencent.mars.xlog.Log.f("MicroMsg.Kids.EncounterPresenter", "releaseShake", null as Array<out Any?>?)
        val sensorHelper = sensorHelper
        if (sensorHelper != null) {
            val pendingToken = sensorHelper.pendingToken
            if (pendingToken != null) {
                Disposer.dispose(pendingToken)
            }
            sensorHelper.pendingToken = null
            sensorHelper.sensorManager?.unregisterListener(sensorHelper)
        }
        shakeTimer?.dispose()
        shakeTimer = null
        shakeStarted = false
    }

    /**
     * On a standard device with a helper, it registers the helper for the default sensor of type 1
     * and ties a 10-second timer to the helper. If the helper then reports a sensor, it sends a
     * request only when no task exists and attaches shakeListener. Otherwise it sends a request
     * once per start and runs a 30-second timer.
     */
    fun startShake() {
        val sensorHelper = sensorHelper
        if (sensorHelper != null && DeviceInfo.isStandardDevice) {
            com.tencent.mars.xlog.Log.f("MicroMsg.Kids.SensorManagerHelper", "sensor start", null as Array<out Any?>?)
            val sensorService = sensorHelper.context!!.getSystemService("sensor") as SensorManager
            sensorHelper.sensorManager = sensorService
            sensorHelper.sensor = sensorService.getDefaultSensor(1)
            // The sensor list is fetched only so its size can be logged.
            val sensorList = sensorHelper.sensorManager!!.getSensorList(-1)
            KeepAliveHelper.logWithCode(sensorList.size, "sensorsList size ", "MicroMsg.Kids.SensorManagerHelper")
            if (sensorHelper.sensor != null) {
                com.tencent.mars.xlog.Log.f("MicroMsg.Kids.SensorManagerHelper", "sensor register", null as Array<out Any?>?)
                val succes = sensorHelper.sensorManager!!.registerListener(sensorHelper, sensorHelper.sensor, 1)
                val obs = ChatLambdaO.timeoutAfter(10, TimeUnit.SECONDS)
                sensorHelper.pendingToken =
                    BitmapUtil.subscribeWithCallback(obs, p0_2.A, r0_2(1, sensorHelper))
                com.tencent.mars.xlog.Log.f("MicroMsg.Kids.SensorManagerHelper", "registerSuccess $succes", null as Array<out Any?>?)
            } else {
                com.tencent.mars.xlog.Log.c("MicroMsg.Kids.SensorManagerHelper", "sensor == null", null as Array<out Any?>?)
            }
        }
        val currentHelper = this.sensorHelper
        if (currentHelper != null && currentHelper.hasSensor) {
            if (taskId == -1L) {
                shakeGet()
            }
            this.sensorHelper?.listener = shakeListener
            return
        }
        com.tencent.mars.xlog.Log.f("MicroMsg.Kids.EncounterPresenter", "sensor not support", null as Array<out Any?>?)
        com.tencent.mars.xlog.Log.f("MicroMsg.Kids.EncounterPresenter", "onShakeStart(): ", null as Array<out Any?>?)
        // Only the first call after releaseShake sends a request, so repeated starts do not send
        // duplicate requests.
        if (!shakeStarted) {
            shakeGet()
        }
        shakeStarted = true
        if (shakeTimer == null) {
            // The 30-second timer is bound to the view and is created only when none is pending.
            val g = BitmapUtil.timerFor(ChatLambdaO.timeoutAfter(30, TimeUnit.SECONDS), view)
            val f = ActionHandler(this, 3, 3)
            shakeTimer = BitmapUtil.subscribeTask(g, p0_2.A, f)
        }
    }

    /**
     * Starts a search only when there is no match id and both Bluetooth permission checks return
     * 0. If the adapter is off it calls enable() at most once, and it starts right away only when
     * isEnabled is already true; otherwise the receiver starts the search when the state broadcast
     * arrives.
     */
    override fun onResume() {
        super.onResume()
        com.tencent.mars.xlog.Log.f("MicroMsg.Kids.EncounterPresenter", "onResume", null as Array<out Any?>?)
        val noOpt =
            if (!matchId.isNullOrEmpty()) {
                0
            } else {
                1
            }
        val context = context
        var isRight = (noOpt != 0)
        if (isRight) {
            val arr = arrayOf("android.permission.BLUETOOTH", "android.permission.BLUETOOTH_ADMIN")
            for (item in arr) {
                if (AppHelpers.checkPermission(context, item) != 0) {
                    isRight = false
                    break
                }
            }
        }

        if (isRight) {
            // Clearing quitted here lets a new match be handled and lets onDestroy send a new quit
            // request.
            quitted = false
            val adapter = (context.getSystemService("bluetooth") as BluetoothManager).adapter
            var state = 0
            if (adapter != null) {
                if (!adapter.isEnabled) {
                    if (!bleEnabledByApp) {
                        adapter.enable()
                    }
                    bleEnabledByApp = true
                    // enable() works asynchronously, so isEnabled can still be false here; the
                    // search then waits for the broadcast.
                    state = if (adapter.isEnabled) 1 else 0
                } else {
                    state = 1
                }
            }
            if (state != 0 && !searchStarted) {
                searchStarted = true
                startShake()
                startBleSearch()
            } else {
                com.tencent.mars.xlog.Log.a("MicroMsg.Kids.EncounterPresenter", "init(): 蓝牙未开启，正在打开...", null as Array<out Any?>?)
            }
        } else {
            com.tencent.mars.xlog.Log.j("MicroMsg.Kids.EncounterPresenter", "has matchId,ignore", null as Array<out Any?>?)
        }
        // The receiver is registered on every resume, whatever the branch above, and onPause
        // unregisters it so each register call has a matching unregister.
        val filter = IntentFilter()
        filter.addAction("android.bluetooth.adapter.action.STATE_CHANGED")
        context.registerReceiver(bleReceiver, filter)
    }
}
