// Stand-in for the TopOn (AnyThink) SDK's DeviceInfoCallback: receives ATSDK.testModeDeviceInfo's result.
package com.anythink.core.api;

public interface DeviceInfoCallback {
    void deviceInfo(String result);
}
