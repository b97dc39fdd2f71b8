package unnamed

/** One Dart-registered Flutter API with the engine key and affinity key it was registered under. */
class FlutterApiRegistration(val api: FlutterApiInstance, val engineKey: Long, val alternateEngineKey: Long)
