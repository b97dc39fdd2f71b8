package unnamed

import com.ralnelia.xue_hua_navite_clipboard.ClipboardFlutterApiBridge

/** The clipboard Flutter API over the bridge Dart implemented; ClipboardChangeNotifier sends through it. */
class FlutterApiInstance(val bridge: ClipboardFlutterApiBridge)
