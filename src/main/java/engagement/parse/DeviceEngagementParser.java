package engagement.parse;

import app.executor.BaseDeviceEngagementParser;

import dramevik.verify.sdk.config.ISOVersion;

import j2$e.a.a.h.f;

import java.util.List;

import q5.q.h;

public final class DeviceEngagementParser extends BaseDeviceEngagementParser {

  public DeviceEngagementParser() {
    super(ISOVersion.N1677);
  }

  /**
   * Null when getDataItems returns null; otherwise the result is taken from that list with index
   * 4.
   */
  @Override
  public f getDeviceKeyItem() {
    f result = null;
    List<f> list = getDataItems();
    if (list != null) {
      result = h.m(list, 4);
    }
    return result;
  }

  @Override
  public String tagName() {
    return "V0DEParser";
  }
}
