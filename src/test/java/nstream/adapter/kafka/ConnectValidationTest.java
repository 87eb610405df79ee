/*
 * Tests how ConnectValidation fills in missing key and value molders from Kafka properties. An
 * Avro deserializer class forces a generic-record assembler. An avro content type plus a schema
 * property gives a schema-carrying assembler, but only where no molder is set. The validate helper
 * applies one content type to both key and value, so one call checks both sides.
 */
package nstream.adapter.kafka;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.util.Properties;

import nstream.adapter.common.ext.KafkaIngressSettings;
import org.junit.Test;
import swim.structure.Record;
import swim.structure.Value;
import swim.util.Log;

public class ConnectValidationTest {

  private static final String AVRO = "KafkaAvroDeserializer";
  private static final Record GRA = assembler("GenericRecordAssembler");
  private static final Value OTHER = assembler("Other");

  private final Log log = new KafkaAdapterExample();

  private static Record assembler(String name) {
    return Record.create().attr("valueAssembler", "nstream.adapter.avro." + name);
  }

  /**
   * Entries alternate property name and value, so their count must be even; an odd count reads
   * past the end of the array.
   */
  private KafkaIngressSettings validate(Value valueMolder, String contentType, String... entries) {
    Properties properties = new Properties();
    for (int i = 0; i < entries.length; i += 2) {
      properties.setProperty(entries[i], entries[i + 1]);
    }
    return ConnectValidation.validate(log, new KafkaIngressSettings(null, valueMolder, contentType, contentType),
        properties);
  }

  @Test
  public void avroDeserializerInfersGenericRecordAssembler() {
    var settings = validate(null, null, "key.deserializer", AVRO);
    assertEquals(GRA, settings.keyMolder());
    assertNull(settings.valueMolder());
    // It wins over content type and schema, replaces another molder and keeps its own.
    assertEquals(GRA, validate(OTHER, "avro", "value.deserializer", AVRO, "valueAvroSchema", "{}").valueMolder());
    Record own = Record.create().item(GRA.head()).slot("extra", "kept");
    assertEquals(own, validate(own, null, "value.deserializer", AVRO).valueMolder());
  }

  @Test
  public void avroContentTypeWithSchemaInfersSwimAvroAssembler() {
    // Both schema spellings are set and the expected value schema is camel, so the camel-case
    // property is the one expected to win. The key schema comes from key.avro.schema because the
    // content type covers the key too.
    var settings = validate(null, "avro",
        "valueAvroSchema", "camel", "value.avro.schema", "dotted", "key.avro.schema", "key");
    assertEquals(assembler("SwimAvroAssembler").slot("schema", "camel"), settings.valueMolder());
    assertEquals(assembler("SwimAvroAssembler").slot("schema", "key"), settings.keyMolder());
    // Unlike the deserializer case, an already set molder stays in place.
    assertEquals(OTHER, validate(OTHER, "avro", "valueAvroSchema", "{}").valueMolder());
    assertNull(validate(null, "avro").valueMolder());
    settings = new KafkaIngressSettings(null, null, null, "avro");
    // Of the four slots the form molds, only the content-type override that holds a value is
    // expected back when no properties are given.
    assertEquals(Record.create().slot("valueContentTypeOverride", "avro"), ConnectValidation
        .negotiateSchemas(log, settings, (Record) KafkaIngressSettings.form().mold(settings), new Properties()));
  }

}
