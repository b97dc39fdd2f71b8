package com.ralnelia.xue_hua_file_operations;

import androidx.core.content.FileProvider;

/**
 * 本插件的 FileProvider 子类，不含额外逻辑。
 */
public final class TorsaVanFileOperationsFileProvider extends FileProvider {}
