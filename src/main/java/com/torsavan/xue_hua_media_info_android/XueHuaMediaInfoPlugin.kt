/*
 * Builds one media-info implementation over the application context when an engine attaches and
 * registers it. On detach it unregisters that instance and forgets it.
 */
package com.torsavan.xue_hua_media_info_android

import io.flutter.embedding.engine.plugins.FlutterPlugin

/** Registers the media-info host API for each engine; Dart reaches it through the registrar. */
class XueHuaMediaInfoPlugin : FlutterPlugin {
  private val registrar = MediaInfoHostApiRegistrar()
  private var api: MediaInfoHostApi? = null

  override fun onAttachedToEngine(binding: FlutterPlugin.FlutterPluginBinding) {
    val api = MediaInfoHostApiImpl(binding.applicationContext)
    this.api = api
    registrar.register(api, binding)
  }

  override fun onDetachedFromEngine(binding: FlutterPlugin.FlutterPluginBinding) {
    api?.let { registrar.unregister(it, binding) }
    api = null
  }
}
