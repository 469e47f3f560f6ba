package app.event.model;

import java.util.Calendar;
import java.util.Date;


import kotlin.jvm.internal.Intrinsics;

/**
 *
 * A [FlattenedEvent] is a simple wrapper over arbitrary event data.
 *
 * @property type A name indicating the type of event that is being captured.
 * @property data An object containing the context of the event.
 * @property datetime The date/time when the event was constructed.  If it's not set, then its set
 * implicitly when instantiating the object.
 *
 */
public final class FlattenedEvent implements Event {

  public final String type;
  public final Object data;
  public final Date datetime;

  /**
   * When bit 4 of defaults is set, the date argument is ignored even if it is non-null, and the
   * current time is used instead.
   */
  public FlattenedEvent(String type, Object data, Date date, int defaults) {
    Date time;
    // Bit 4 of the mask means no date was given, so the current time is used.
    if ((defaults & 4) != 0) {
      Calendar instance = Calendar.getInstance();
      Intrinsics.checkNotNullExpressionValue(instance, "Calendar.getInstance()");
      time = instance.getTime();
      Intrinsics.checkNotNullExpressionValue(time, "Calendar.getInstance().time");
    } else {
      time = date;
    }
    Intrinsics.checkNotNullParameter(type, "type");
    Intrinsics.checkNotNullParameter(data, "data");
    Intrinsics.checkNotNullParameter(time, "datetime");
    this.type = type;
    this.data = data;
    this.datetime = time;
  }

  /**
   * Two events are equal only when type, data and datetime all match, so events built at different
   * instants never compare equal.
   */
  @Override
  public boolean equals(Object o) {
    if (this != o) {
      if (o instanceof FlattenedEvent) {
        FlattenedEvent other = (FlattenedEvent) o;
        if (Intrinsics.areEqual(type, other.type) && Intrinsics.areEqual(data, other.data) && Intrinsics.areEqual(datetime, other.datetime)) {
          return true;
        }
      }
      return false;
    }
    return true;
  }

  /**
   * Uses the same three fields as equals. For example, the result is (h(type) * 31 + h(data)) * 31
   * + h(datetime), with 0 for a null field.
   */
  @Override
  public int hashCode() {
    String type = this.type;
    int result = (type != null ? type.hashCode() : 0) * 31;
    Object data = this.data;
    int result2 = (result + (data != null ? data.hashCode() : 0)) * 31;
    Date datetime = this.datetime;
    return result2 + (datetime != null ? datetime.hashCode() : 0);
  }

  @Override
  public String toString() {
    return new StringBuilder("FlattenedEvent(type=").append(type).append(", data=").append(data)
        .append(", datetime=").append(datetime).append(")").toString();
  }
}
