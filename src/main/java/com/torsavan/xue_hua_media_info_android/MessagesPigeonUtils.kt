/*
 * Delegates message equality and hashing to DeepValueUtils. It also holds the shared registry of
 * MediaInfoHostApiRegistrar lists keyed by name.
 */
package com.torsavan.xue_hua_media_info_android

import unnamed.DeepValueUtils

/** Deep equality and hash of the messages' fields (arrays, lists and maps by content). */
internal object MessagesPigeonUtils {
  fun deepEquals(a: Any?, b: Any?): Boolean = DeepValueUtils.deepEquals(a, b)

  fun deepHash(value: Any?): Int = DeepValueUtils.deepHash(value)
}

/** MediaInfoHostApiRegistrar instances per name, newest last; guarded by the map itself. */
internal val mediaInfoHostApiInstances: MutableMap<String, MutableList<MediaInfoHostApiRegistrar>> = HashMap()
