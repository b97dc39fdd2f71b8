/*
 * A single JVM-wide map, exposed through @JvmField so Java code reads the field directly.
 */
package unnamed

import com.torsavan.xue_hua_device_info.TorsaVanDeviceInfoHostApiRegistrar

/** Device-info registrars per message channel suffix, newest last; guarded by the map itself. */
object RegistrarRegistry {
  @JvmField
  val registrars: MutableMap<String, MutableList<TorsaVanDeviceInfoHostApiRegistrar>> = HashMap()
}
