package nstream.adapter.kafka;

import java.util.Properties;

import nstream.adapter.common.provision.Provision;

import org.apache.kafka.clients.producer.KafkaProducer;
import org.apache.kafka.clients.producer.Producer;

/**
 * Provides a single Kafka producer as a shared resource, created from
 * properties on load and closed on unload.
 *
 */
public class KafkaProducerProvision<K, V> implements Provision<Producer<K, V>> {

  private Producer<K, V> value;

  @Override
  public Producer<K, V> value() {
    return value;
  }

  /**
   * Loading twice without an unload in between throws; value() returns null until the first load.
   */
  public void load(Properties properties) {
    if (value != null) {
      throw new IllegalStateException("KafkaProducerProvision already loaded");
    }

    value = new KafkaProducer<K, V>(properties);
  }

  public void unload() {
    // Nulling the field makes repeated unloads harmless and allows a later load.
    if (value != null) {
      value.close();
      value = null;
    }
  }

}
