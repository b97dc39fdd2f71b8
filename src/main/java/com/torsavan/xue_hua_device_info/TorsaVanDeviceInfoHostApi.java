package com.torsavan.xue_hua_device_info;

/** Host API de informações do device. */
  public interface TorsaVanDeviceInfoHostApi {
  /** Captura informações do device. */
  WireDeviceInfo getDeviceInfo();
  /** Captura o estado da bateria. */
  WireBatteryInfo getBatteryInfo();
  /** Captura informações da conexão de rede. */
  WireNetworkInfo getNetworkInfo();
  /** Captura informações sobre armazenamento. */
  WireStorageInfo getStorageInfo();
  /** Captura informações do display. */
  WireDisplayInfo getDisplayInfo();
}
