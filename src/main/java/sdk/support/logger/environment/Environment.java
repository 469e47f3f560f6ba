/*
 * Source of device info and of additional key-value report info.
 */
package sdk.support.logger.environment;

import java.util.Map;

import k2.d.logger.data.DeviceInfo;

public interface Environment {

        DeviceInfo getDeviceInfo();

        Map<String, Object> getAdditionalInfo();

}
