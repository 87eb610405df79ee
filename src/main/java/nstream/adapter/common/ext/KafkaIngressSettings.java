/*
 * Immutable Kafka ingress settings with optional key and value molders and key and value
 * content-type overrides. Its Form molds them into a four-slot Record and casts such a Record
 * back. A null molder is written as an absent value, and an absent one is read back as null, so
 * null molders survive a mold-then-cast round trip.
 */
package nstream.adapter.common.ext;

import swim.structure.Form;
import swim.structure.Item;
import swim.structure.Record;
import swim.structure.Value;

/**
 * Settings for ingress from Kafka.
 *
 */
public record KafkaIngressSettings(Value keyMolder, Value valueMolder,
                                   String keyContentTypeOverride, String valueContentTypeOverride) {

  private static final Form<KafkaIngressSettings> FORM = new Form<KafkaIngressSettings>() {

    @Override
    public Item mold(KafkaIngressSettings settings) {
      return Record.create(4)
          .updatedSlot("keyMolder", orAbsent(settings.keyMolder))
          .updatedSlot("valueMolder", orAbsent(settings.valueMolder))
          .slot("keyContentTypeOverride", settings.keyContentTypeOverride)
          .slot("valueContentTypeOverride", settings.valueContentTypeOverride);
    }

    @Override
    public KafkaIngressSettings cast(Item item) {
      Record record = (Record) item;
      return new KafkaIngressSettings(orNull(record.get("keyMolder")), orNull(record.get("valueMolder")),
          record.get("keyContentTypeOverride").stringValue(), record.get("valueContentTypeOverride").stringValue());
    }

  };

  public static Form<KafkaIngressSettings> form() {
    return FORM;
  }

  private static Value orAbsent(Value value) {
    return value == null ? new Value(null) : value;
  }

  /**
   * Any value that is not distinct, such as the absent value that mold writes for a null molder,
   * becomes null.
   */
  private static Value orNull(Value value) {
    return value.isDistinct() ? value : null;
  }

}
