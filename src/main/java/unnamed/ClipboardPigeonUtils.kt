/*
 * Both aliases name ValueUtils itself, so they share all its behavior.
 */
package unnamed

/** The clipboard messages' names for ValueUtils' deep equality. */
typealias ClipboardPigeonUtils = ValueUtils
typealias ClipboardMessageUtils = ValueUtils
