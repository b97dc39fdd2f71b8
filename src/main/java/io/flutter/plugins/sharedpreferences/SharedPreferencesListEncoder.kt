/*
 * Turns a string list into text and back. encode copies the list into an ArrayList, serializes it
 * with Java object serialization and Base64-encodes the bytes without line breaks. decode reverses
 * these steps through ListInputStream, which refuses every class but ArrayList.
 */
package io.flutter.plugins.sharedpreferences

import android.util.Base64
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.InputStream
import java.io.ObjectInputStream
import java.io.ObjectOutputStream
import java.io.ObjectStreamClass

/** The platform encoding of a string list: a serialized ArrayList, Base64. */
class SharedPreferencesListEncoder {
  fun encode(list: List<String>?): String {
    val bytes = ByteArrayOutputStream()
    // Copying into an ArrayList makes the serialized class the one that ListInputStream accepts. A
    // null list is written as a null object and decodes back to null.
    ObjectOutputStream(bytes).use { it.writeObject(list?.let { l -> ArrayList(l) }) }
    return Base64.encodeToString(bytes.toByteArray(), Base64.NO_WRAP)
  }

  /**
   * Base64 flag 0 is DEFAULT. use closes the stream even when readObject throws, and the unchecked
   * cast lets a null list through.
   */
  @Suppress("UNCHECKED_CAST")
  fun decode(listString: String): List<String>? =
      ListInputStream(ByteArrayInputStream(Base64.decode(listString, 0))).use { it.readObject() as List<String>? }

  /** Reads only an ArrayList (of strings). */
  private class ListInputStream(input: InputStream) : ObjectInputStream(input) {
    override fun resolveClass(desc: ObjectStreamClass): Class<*> {
      // Any other class named in the stream stops readObject with ClassNotFoundException.
      if (desc.name != "java.util.ArrayList") throw ClassNotFoundException(desc.name)
      return super.resolveClass(desc)
    }
  }
}
