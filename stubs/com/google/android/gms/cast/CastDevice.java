// Stand-in for the Cast SDK of Play services (not served): a Cast device and session model, no network.
package com.google.android.gms.cast;

import android.net.Network;

import unnamed.DeviceOptions;
import unnamed.ImageSource;

import java.util.List;

/**
 * Stand-in for Play services Cast's CastDevice (a receiver found on the network): Cast is not served. Holds what the app's parcel
 * creators pass to its constructor.
 */
public class CastDevice {
    public final String deviceId;
    public final String hostAddress;
    public final String friendlyName;
    public final String modelName;
    public final String deviceVersion;
    public final int servicePort;
    public final List<ImageSource> icons;
    public final int capabilities;
    public final int status;
    public final String serviceInstanceName;
    public final String receiverMetricsId;
    public final int rcnEnabledStatus;
    public final String hotspotBssid;
    public final byte[] ipLowestTwoBytes;
    public final String cloudDeviceId;
    public final boolean isCloudOnlyDevice;
    public final DeviceOptions cloudDeviceOptions;
    public final Integer deviceCategory;
    public final Boolean isCastConnectDevice;
    public final Network network;

    /**
     * The constructor is public and the fields are read directly, unlike Play services'
     * CastDevice, which has no public constructor (instances come from discovery or its parcel
     * creator) and exposes values through getters such as getFriendlyName.
     */
    public CastDevice(String deviceId, String hostAddress, String friendlyName, String modelName, String deviceVersion, int servicePort, List<ImageSource> icons, int capabilities, int status, String serviceInstanceName, String receiverMetricsId, int rcnEnabledStatus, String hotspotBssid, byte[] ipLowestTwoBytes, String cloudDeviceId, boolean isCloudOnlyDevice, DeviceOptions cloudDeviceOptions, Integer deviceCategory, Boolean isCastConnectDevice, Network network) {
        this.deviceId = deviceId;
        this.hostAddress = hostAddress;
        this.friendlyName = friendlyName;
        this.modelName = modelName;
        this.deviceVersion = deviceVersion;
        this.servicePort = servicePort;
        this.icons = icons;
        this.capabilities = capabilities;
        this.status = status;
        this.serviceInstanceName = serviceInstanceName;
        this.receiverMetricsId = receiverMetricsId;
        this.rcnEnabledStatus = rcnEnabledStatus;
        this.hotspotBssid = hotspotBssid;
        this.ipLowestTwoBytes = ipLowestTwoBytes;
        this.cloudDeviceId = cloudDeviceId;
        this.isCloudOnlyDevice = isCloudOnlyDevice;
        this.cloudDeviceOptions = cloudDeviceOptions;
        this.deviceCategory = deviceCategory;
        this.isCastConnectDevice = isCastConnectDevice;
        this.network = network;
    }
}
