/*
 * Answers Dart's device-info queries by reading Android system state fresh on each call. Identity
 * comes from Settings and Build, battery from the sticky battery broadcast, and network from
 * ConnectivityManager and the active network's link properties. Storage comes from StatFs over the
 * data directory, and display from the default display's real metrics. Nothing is kept between
 * calls. Missing sources fall back to null, UNKNOWN or NONE, except the display lookup, which
 * requires DisplayManager.
 */
package com.torsavan.xue_hua_device_info

import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.hardware.display.DisplayManager
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.BatteryManager
import android.os.Build
import android.os.Environment
import android.os.StatFs
import android.provider.Settings
import android.util.DisplayMetrics
import android.view.Display
import java.net.Inet4Address
import java.net.NetworkInterface

/** Answers the device-info host API from Android's system services. */
class TorsaVanDeviceInfoHostApiImpl(private val context: Context) : TorsaVanDeviceInfoHostApi {

  override fun getDeviceInfo(): WireDeviceInfo {
    val resolver = context.contentResolver
    // The name falls back to Build.DEVICE when the global setting is unset. The architecture falls
    // back to the os.arch property when no ABI is listed; otherwise it uses the first ABI, which
    // is the most preferred one.
    return WireDeviceInfo(
      deviceId = Settings.Secure.getString(resolver, Settings.Secure.ANDROID_ID),
      manufacturer = Build.MANUFACTURER,
      model = Build.MODEL,
      // The hardware serial is reserved to privileged apps since Android 10.
      serial = null,
      name = Settings.Global.getString(resolver, Settings.Global.DEVICE_NAME) ?: Build.DEVICE,
      operatingSystem = "Android",
      osVersion = Build.VERSION.RELEASE,
      architecture = Build.SUPPORTED_ABIS.firstOrNull() ?: System.getProperty("os.arch"),
    )
  }

  override fun getBatteryInfo(): WireBatteryInfo {
    // The sticky battery broadcast; registering a null receiver only reads it.
    val intent = context.registerReceiver(null, IntentFilter(Intent.ACTION_BATTERY_CHANGED))
      ?: return WireBatteryInfo(
        chargingState = WireBatteryChargingState.UNKNOWN,
        healthStatus = WireBatteryHealthStatus.UNKNOWN,
        hasBattery = false,
      )
    // Both extras default to -1 when absent. The level is turned into a fraction of scale below,
    // e.g. 45 of 100 gives 0.45, and becomes null when either value is missing.
    val level = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, -1)
    val scale = intent.getIntExtra(BatteryManager.EXTRA_SCALE, -1)
    // Unlisted codes, including the -1 default for a missing extra, map to UNKNOWN.
    val state = when (intent.getIntExtra(BatteryManager.EXTRA_STATUS, -1)) {
      BatteryManager.BATTERY_STATUS_CHARGING -> WireBatteryChargingState.CHARGING
      BatteryManager.BATTERY_STATUS_DISCHARGING -> WireBatteryChargingState.DISCHARGING
      BatteryManager.BATTERY_STATUS_FULL -> WireBatteryChargingState.FULL
      BatteryManager.BATTERY_STATUS_NOT_CHARGING -> WireBatteryChargingState.NOT_CHARGING
      else -> WireBatteryChargingState.UNKNOWN
    }
    val health = when (intent.getIntExtra(BatteryManager.EXTRA_HEALTH, -1)) {
      BatteryManager.BATTERY_HEALTH_GOOD -> WireBatteryHealthStatus.GOOD
      BatteryManager.BATTERY_HEALTH_OVERHEAT -> WireBatteryHealthStatus.OVERHEAT
      BatteryManager.BATTERY_HEALTH_DEAD -> WireBatteryHealthStatus.DEAD
      BatteryManager.BATTERY_HEALTH_OVER_VOLTAGE -> WireBatteryHealthStatus.OVER_VOLTAGE
      BatteryManager.BATTERY_HEALTH_UNSPECIFIED_FAILURE -> WireBatteryHealthStatus.UNSPECIFIED_FAILURE
      BatteryManager.BATTERY_HEALTH_COLD -> WireBatteryHealthStatus.COLD
      else -> WireBatteryHealthStatus.UNKNOWN
    }
    // isCharging counts FULL as charging. health is the enum name in lowercase, e.g. OVER_VOLTAGE
    // gives over_voltage. hasBattery assumes a battery when the present extra is missing.
    return WireBatteryInfo(
      level = if (level >= 0 && scale > 0) level.toDouble() / scale else null,
      isCharging = state == WireBatteryChargingState.CHARGING || state == WireBatteryChargingState.FULL,
      chargingState = state,
      healthStatus = health,
      health = health.name.lowercase(),
      hasBattery = intent.getBooleanExtra(BatteryManager.EXTRA_PRESENT, true),
    )
  }

  override fun getNetworkInfo(): WireNetworkInfo {
    val manager = context.getSystemService(ConnectivityManager::class.java)
    // A missing ConnectivityManager and a missing active network both report NONE.
    val network = manager?.activeNetwork
      ?: return WireNetworkInfo(connectionType = WireNetworkConnectionType.NONE, networkType = "none")
    val capabilities = manager.getNetworkCapabilities(network)
    // VPN is tested first, so a network reporting both VPN and Wi-Fi transports comes out as VPN.
    // Null capabilities give UNKNOWN.
    val type = when {
      capabilities == null -> WireNetworkConnectionType.UNKNOWN
      capabilities.hasTransport(NetworkCapabilities.TRANSPORT_VPN) -> WireNetworkConnectionType.VPN
      capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) -> WireNetworkConnectionType.WIFI
      capabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET) -> WireNetworkConnectionType.ETHERNET
      capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) -> WireNetworkConnectionType.CELLULAR
      else -> WireNetworkConnectionType.UNKNOWN
    }
    val links = manager.getLinkProperties(network)
    val addresses = links?.linkAddresses.orEmpty().map { it.address }
    val interfaceName = links?.interfaceName
    // The first IPv4 address wins over an earlier IPv6 one. With no IPv4 address the first address
    // of any family is used, and no link properties give null. networkType is the lowercased enum
    // name, e.g. wifi.
    return WireNetworkInfo(
      ipAddress = (addresses.firstOrNull { it is Inet4Address } ?: addresses.firstOrNull())?.hostAddress,
      connectionType = type,
      networkType = type.name.lowercase(),
      macAddress = interfaceName?.let { macAddressOf(it) },
      interfaceName = interfaceName,
    )
  }

  /** Android 11+ hides hardware addresses from apps, so this is mostly null there. */
  private fun macAddressOf(interfaceName: String): String? = try {
    // Each byte becomes two lowercase hex digits, negative bytes included, e.g. 0x0a and -1 join
    // as 0a:ff. A missing interface or hardware address gives null.
    NetworkInterface.getByName(interfaceName)?.hardwareAddress?.joinToString(":") { "%02x".format(it) }
  } catch (e: Exception) {
    // Lookup failures also answer null instead of failing the whole network query.
    null
  }

  override fun getStorageInfo(): WireStorageInfo {
    // freeBytes takes the space StatFs reports as available to apps, which can be less than all
    // free blocks.
    val stats = StatFs(Environment.getDataDirectory().path)
    return WireStorageInfo(
      totalBytes = stats.totalBytes,
      freeBytes = stats.availableBytes,
      mediumType = WireStorageMediumType.INTERNAL_STORAGE,
      storageType = "internal",
    )
  }

  override fun getDisplayInfo(): WireDisplayInfo {
    // The !! makes a missing DisplayManager throw. getRealMetrics gives the full display size
    // rather than the app window, and density is dpi over 160, e.g. 3.0 at 480 dpi.
    val display = context.getSystemService(DisplayManager::class.java)!!.getDisplay(Display.DEFAULT_DISPLAY)
    val metrics = DisplayMetrics()
    @Suppress("DEPRECATION")
    display.getRealMetrics(metrics)
    return WireDisplayInfo(
      width = metrics.widthPixels.toLong(),
      height = metrics.heightPixels.toLong(),
      scaleFactor = metrics.density.toDouble(),
      refreshRate = display.refreshRate.toDouble(),
    )
  }
}
