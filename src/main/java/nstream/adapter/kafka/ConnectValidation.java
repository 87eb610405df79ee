package nstream.adapter.kafka;

import java.util.Properties;

import nstream.adapter.common.ext.KafkaIngressSettings;

import swim.structure.Attr;
import swim.structure.Item;
import swim.structure.Record;
import swim.structure.Slot;
import swim.structure.Value;
import swim.util.Log;

/**
 * Validates ingress settings against the unified properties to ensure
 * sufficiency for ingression into Swim.
 *
 */
final class ConnectValidation {

  /**
   * The camel-case property takes precedence; the dotted name is read only when it is absent, and
   * an empty string results when neither is set.
   */
  private static final String KEY_AVRO_SCHEMA_CAMEL = "keyAvroSchema";
  private static final String VALUE_AVRO_SCHEMA_CAMEL = "valueAvroSchema";
  private static final String KEY_AVRO_SCHEMA_DOT = "key.avro.schema";
  private static final String VALUE_AVRO_SCHEMA_DOT = "value.avro.schema";

  private ConnectValidation() {
  }

  static KafkaIngressSettings validate(Log log,
                                       KafkaIngressSettings settings,
                                       Properties unified) {
    Value mold = KafkaIngressSettings.form().mold(settings).toValue();
    // A mold that is not a Record is replaced by an empty one, so negotiation always works on a
    // Record.
    Record moldRecord = (mold instanceof Record) ? (Record) mold : Record.create();

    return KafkaIngressSettings.form()
        .cast(negotiateSchemas(log, settings, moldRecord, unified));
  }

  static Record negotiateSchemas(Log log,
                                 KafkaIngressSettings settings,
                                 Record mold,
                                 Properties unified) {

    // Infer key and value molders from the configured deserializers, or from an
    // avro content type together with an avro schema given in the properties.
    mold = validateOneAvro(log, "key", settings.keyContentTypeOverride(), settings.keyMolder(),
        unified.getProperty(KEY_AVRO_SCHEMA_CAMEL, unified.getProperty(KEY_AVRO_SCHEMA_DOT, "")), mold, unified);
    mold = validateOneAvro(log, "value", settings.valueContentTypeOverride(), settings.valueMolder(),
        unified.getProperty(VALUE_AVRO_SCHEMA_CAMEL, unified.getProperty(VALUE_AVRO_SCHEMA_DOT, "")), mold, unified);
    // remove slots without distinct values from mold
    mold = strip(mold);

    return mold;
  }

  private static Record validateOneAvro(Log log,
                                        String prefix, String contentType, Value assembler,
                                        String avroSchema, Record settingsMold, Properties properties) {
    String deserializer = properties.getProperty(prefix + ".deserializer", "");
    // The deserializer is checked first: when its name contains "Avro", the content type and any
    // schema are never consulted.
    if (deserializer.contains("Avro")) { // an Avro deserializer requires the
      // GenericRecordAssembler
      Attr graAttr = Attr.of("valueAssembler",
          "nstream.adapter.avro.GenericRecordAssembler");
      // An assembler Record already headed by this attr is kept as is; any other Record is
      // replaced with a warning.
      if (!(assembler instanceof Record)) {
        log.info("Inferred " + prefix + "Molder as GenericRecordAssembler");
        settingsMold.updatedSlot(prefix + "Molder", Record.create(1).item(graAttr));

      } else if (!assembler.head().equals(graAttr)) {
        log.warn("Replaced " + prefix + "Molder as GenericRecordAssembler from " +
            assembler.head() + " due to incompatibility with deserializer " + deserializer);
        settingsMold.updatedSlot(prefix + "Molder", Record.create(1).item(graAttr));
      }
      return settingsMold;
    } else if (contentType != null && contentType.contains("avro")) {
      // if applicable, then update molder accordingly
      if (avroSchema == null || avroSchema.isEmpty()) {
        log.warn("No avro schema found despite declared avro content type");
        return settingsMold; // can't use avro, no schema available.
      }
      Record saaRecord = Record.create(2)
          .attr("valueAssembler", "nstream.adapter.avro.SwimAvroAssembler")
          .slot("schema", avroSchema);

      // An explicit assembler Record takes precedence over the schema from the properties; a
      // molder is inferred only when none is given.
      if (!(assembler instanceof Record)) {
        log.info("Inferred " + prefix + "Molder as " + saaRecord);
        // Record update is 'add and replace'
        settingsMold.updatedSlot(prefix + "Molder", saaRecord);

      } else {
        log.warn("Explicit valueAssembler " + assembler + " overrides schema " +
            saaRecord);
      }
    }

    return settingsMold;
  }

  /**
   * Copies the items of the input into a new Record, skipping slots whose
   * values are not distinct.
   *
   */
  private static Record strip(Record input) {
    Record result = Record.create(input.length());
    for (Item i : input) {
      if (i instanceof Slot) {
        Slot s = (Slot) i;
        // Attrs and slots with distinct values keep their order; only slots without a distinct
        // value are dropped.
        if (!s.toValue().isDistinct()) {
          continue;
        }
      }
      result.add(i);
    }
    return result;
  }

}
