/*
 * Holds two process-wide registries keyed by name: one maps names to lists of
 * PlayerHostApiRegistrar, the other to lists of PlayerFlutterApiEntry. The getters return the live
 * maps rather than copies, so every caller reads and changes the same shared state. LinkedHashMap
 * keeps insertion order and has no synchronization of its own.
 */
package com.ralnelia.xue_hua_navite_video_player;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.jetbrains.annotations.NotNull;

import unnamed.PlayerFlutterApiEntry;

/* 用于保存已注册的 PlayerHostApi 实例的内部映射表。 */
public final class PlayerApi_gKt {
    /* 默认实例名占位。 */
    private static final String defaultInstanceName = "PigeonDefaultClassName32uh4ui3lh445uh4h3l2l455g4y34u";

    // 已注册的 PlayerHostApi 实例集合。
    @NotNull
    private static final Map<String, List<PlayerHostApiRegistrar>> playerHostApiInstances = new LinkedHashMap();

    // 已注册的 PlayerFlutterApi 实例集合。
    @NotNull
    private static final Map<String, List<PlayerFlutterApiEntry>> registeredPlayerFlutterApi = new LinkedHashMap();

    @NotNull
    public static final Map<String, List<PlayerHostApiRegistrar>> getPlayerHostApiInstances() {
        return playerHostApiInstances;
    }

    @NotNull
    public static final Map<String, List<PlayerFlutterApiEntry>> getRegisteredPlayerFlutterApi() {
        return registeredPlayerFlutterApi;
    }
}
