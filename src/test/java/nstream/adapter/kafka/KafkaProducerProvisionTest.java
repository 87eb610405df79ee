/*
 * Checks the provision's lifecycle: value is null until load, and a second load without unload
 * throws IllegalStateException. Unload clears the value and closes the producer, unload may be
 * repeated, and loading again afterwards works.
 */
package nstream.adapter.kafka;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;

import java.io.FileReader;
import java.util.Properties;

import org.apache.kafka.clients.producer.ProducerRecord;
import org.junit.Test;

public class KafkaProducerProvisionTest {

  @Test
  public void loadsOnceAndUnloadsClosingTheProducer() throws Exception {
    Properties properties = new Properties();
    properties.load(new FileReader("config/example.properties")); // no broker needed: it connects lazily
    var provision = new KafkaProducerProvision<String, String>();
    assertNull(provision.value());
    provision.load(properties);
    var producer = provision.value();
    assertThrows(IllegalStateException.class, () -> provision.load(properties));
    provision.unload();
    assertNull(provision.value());
    // A closed Kafka producer rejects sends, so this shows that unload closed it.
    assertThrows(IllegalStateException.class, () -> producer.send(new ProducerRecord<>("topic", "value")));
    provision.unload();
    provision.load(properties);
    assertNotNull(provision.value());
    provision.unload();
  }

}
