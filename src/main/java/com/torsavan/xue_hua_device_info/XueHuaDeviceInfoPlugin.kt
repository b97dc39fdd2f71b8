/*
 * Creates one host API implementation over the application context when an engine attaches and
 * registers it. On detach it unregisters that same instance, so api is null whenever no engine is
 * attached.
 */
package com.torsavan.xue_hua_device_info

import io.flutter.embedding.engine.plugins.FlutterPlugin

/** Registers the device-info host API for each engine; Dart reaches it through the registrar. */
class XueHuaDeviceInfoPlugin : FlutterPlugin {
  private val registrar = TorsaVanDeviceInfoHostApiRegistrar()
  private var api: TorsaVanDeviceInfoHostApi? = null

  override fun onAttachedToEngine(binding: FlutterPlugin.FlutterPluginBinding) {
    val api = TorsaVanDeviceInfoHostApiImpl(binding.applicationContext)
    this.api = api
    registrar.register(api, binding)
  }

  override fun onDetachedFromEngine(binding: FlutterPlugin.FlutterPluginBinding) {
    api?.let { registrar.unregister(it, binding) }
    api = null
  }
}
