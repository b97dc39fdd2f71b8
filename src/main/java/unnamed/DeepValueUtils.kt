package unnamed

/** The device-info messages' name for Pigeon's deep equality and hash. */
typealias DeepValueUtils = ValueUtils
