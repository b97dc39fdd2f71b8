/*
 * Checks each device info getter against platform values set up through Robolectric: secure and
 * global settings, a sticky battery broadcast, connectivity shadows, registered file system stats
 * and display qualifiers. Each getter returns codec-encoded bytes, which the test decodes into
 * wire records and compares whole or field by field.
 */
package com.torsavan.xue_hua_device_info

import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.net.LinkAddress
import android.net.LinkProperties
import android.net.NetworkCapabilities
import android.os.BatteryManager
import android.os.Build
import android.os.Environment
import android.provider.Settings
import com.ralnelia.nice.MainActivity
import java.nio.ByteBuffer
import org.junit.Assert.assertEquals
import org.junit.Assert.fail
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowNetworkCapabilities
import org.robolectric.shadows.ShadowStatFs

/** Device info as Dart calls it over JNI: resolve the registrar by engine id, decode the bytes. */
@RunWith(RobolectricTestRunner::class)
class DeviceInfoTest {
  /**
   * Read fresh from Robolectric on each access; settings and broadcasts go to this application
   * context.
   */
  private val context: Context get() = RuntimeEnvironment.getApplication()
  /**
   * An anonymous subclass gives a codec instance for decoding the answers.
   */
  private val codec = object : DeviceInfoPigeonCodec() {}
  private lateinit var activity: MainActivity
  private lateinit var registrar: TorsaVanDeviceInfoHostApiRegistrar

  @Before
  fun launch() {
    activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
    registrar = TorsaVanDeviceInfoHostApiRegistrar.pigeonResolveInstance(
      activity.flutterEngine!!.engineId, Long.MIN_VALUE, "PigeonDefaultClassName32uh4ui3lh445uh4h3l2l455g4y34u")!!
  }

  private fun decode(bytes: ByteArray): Any? = codec.decodeMessage(ByteBuffer.wrap(bytes))

  @Test
  fun deviceIdentity() {
    // Secure and global settings supply the identifier and device name fields.
    Settings.Secure.putString(context.contentResolver, Settings.Secure.ANDROID_ID, "a1b2c3")
    Settings.Global.putString(context.contentResolver, Settings.Global.DEVICE_NAME, "Ana's phone")
    val info = decode(registrar.getDeviceInfo()) as WireDeviceInfo
    // Fields the test does not set are expected straight from Build, and the architecture falls
    // back to os.arch when no ABI is listed.
    assertEquals(WireDeviceInfo("a1b2c3", Build.MANUFACTURER, Build.MODEL, null, "Ana's phone", "Android",
      Build.VERSION.RELEASE, Build.SUPPORTED_ABIS.firstOrNull() ?: System.getProperty("os.arch")), info)
  }

  @Test
  fun batteryFromStickyBroadcast() {
    // The getter reads this sticky ACTION_BATTERY_CHANGED broadcast; level 45 over scale 100
    // becomes 0.45.
    context.sendStickyBroadcast(Intent(Intent.ACTION_BATTERY_CHANGED)
      .putExtra(BatteryManager.EXTRA_LEVEL, 45).putExtra(BatteryManager.EXTRA_SCALE, 100)
      .putExtra(BatteryManager.EXTRA_STATUS, BatteryManager.BATTERY_STATUS_CHARGING)
      .putExtra(BatteryManager.EXTRA_HEALTH, BatteryManager.BATTERY_HEALTH_OVERHEAT)
      .putExtra(BatteryManager.EXTRA_PRESENT, true))
    assertEquals(WireBatteryInfo(0.45, true, WireBatteryChargingState.CHARGING, WireBatteryHealthStatus.OVERHEAT,
      "overheat", true), decode(registrar.getBatteryInfo()))
  }

  @Test
  fun networkTypeAddressAndNone() {
    val manager = context.getSystemService(ConnectivityManager::class.java)!!
    val network = manager.activeNetwork!!
    val capabilities = ShadowNetworkCapabilities.newInstance()
    shadowOf(capabilities).addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
    shadowOf(manager).setNetworkCapabilities(network, capabilities)
    // The link has an IPv6 link-local address and an IPv4 address with a prefix; only the IPv4
    // address, without its /24, is expected back.
    shadowOf(manager).setLinkProperties(network, LinkProperties().apply {
      interfaceName = "wlan0"
      addLinkAddress(LinkAddress("fe80::1/64"))
      addLinkAddress(LinkAddress("192.168.1.23/24"))
    })
    val wifi = decode(registrar.getNetworkInfo()) as WireNetworkInfo
    assertEquals(listOf("192.168.1.23", WireNetworkConnectionType.WIFI, "wifi", "wlan0"),
      listOf(wifi.ipAddress, wifi.connectionType, wifi.networkType, wifi.interfaceName))

    // With no active default network and no network info, the answer falls back to NONE with the
    // type name none.
    shadowOf(manager).setDefaultNetworkActive(false)
    shadowOf(manager).setActiveNetworkInfo(null)
    assertEquals(WireNetworkInfo(null, WireNetworkConnectionType.NONE, "none"), decode(registrar.getNetworkInfo()))
  }

  @Test
  fun storageOfDataPartition() {
    // Registers 1000 total, 400 free and 300 available blocks; the expected free space uses the
    // 300 available blocks, not the 400 free ones, and both sizes are scaled by the shadow's block
    // size.
    ShadowStatFs.registerStats(Environment.getDataDirectory(), 1000, 400, 300)
    assertEquals(WireStorageInfo(1000L * ShadowStatFs.BLOCK_SIZE, 300L * ShadowStatFs.BLOCK_SIZE,
      WireStorageMediumType.INTERNAL_STORAGE, "internal"), decode(registrar.getStorageInfo()))
  }

  @Test
  @Config(qualifiers = "w360dp-h640dp-xxhdpi")
  fun displaySizeScaleAndRefreshRate() {
    // 360 by 640 dp at xxhdpi, a density of 3.0, gives 1080 by 1920 pixels.
    assertEquals(WireDisplayInfo(1080, 1920, 3.0, 60.0), decode(registrar.getDisplayInfo()))
  }

  @Test
  fun detachedPluginAnswersUnregisteredInstance() {
    // Removing the plugin from the engine leaves the already resolved registrar in hand, and its
    // next call must throw FlutterError with the unregistered-instance code.
    activity.flutterEngine!!.plugins.remove(XueHuaDeviceInfoPlugin::class.java)
    try {
      registrar.getDeviceInfo()
      fail()
    } catch (e: FlutterError) {
      assertEquals("unregistered-instance", e.code)
    }
  }
}
