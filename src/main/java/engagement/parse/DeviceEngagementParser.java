/*
 * Parses device engagement data for ISO version N1677 and returns the fifth decoded CBOR item as
 * the device key.
 */
package engagement.parse;

import dramevik.verify.sdk.config.ISOVersion;

import co.nstant.in.cbor.model.DataItem;

import java.util.List;

import kotlin.collections.CollectionsKt;

public final class DeviceEngagementParser extends app.executor.parsing.DeviceEngagementParser {

  public DeviceEngagementParser() {
    super(ISOVersion.N1677);
  }

  @Override
  public DataItem getDeviceKeyItem() {
    DataItem result = null;
    List<DataItem> list = getDataItems();
    if (list != null) {
      // Index 4 is the fifth item. If the list holds fewer than five items, or is null, the result
      // is null.
      result = CollectionsKt.getOrNull(list, 4);
    }
    return result;
  }

  @Override
  public String tagName() {
    return "V0DEParser";
  }
}
