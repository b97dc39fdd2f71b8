package com.ralnelia.xue_hua_navite_drag_drop;

import androidx.core.content.FileProvider;

/**
 * 拖放用的 FileProvider 子类，没有任何扩展。
 */
public final class DragDropFileProvider extends FileProvider {
}
