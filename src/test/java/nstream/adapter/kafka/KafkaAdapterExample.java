/*
 * Acts as a Log that prints to standard output and as a runnable example. main reads properties
 * from the file named by the first argument, then validates and prints settings built from their
 * content-type overrides. It then sends each argument from the third on to the topic named by the
 * second.
 */
package nstream.adapter.kafka;

import java.io.FileReader;
import java.util.Properties;

import nstream.adapter.common.ext.KafkaIngressSettings;
import org.apache.kafka.clients.producer.ProducerRecord;
import swim.util.Log;

// Does the host's part for both jobs.
public final class KafkaAdapterExample implements Log {

  @Override
  public void info(Object message) {
    System.out.println(message);
  }

  @Override
  public void warn(Object message) {
    System.out.println("WARN " + message);
  }

  public static void main(String[] args) throws Exception {
    Properties properties = new Properties();
    properties.load(new FileReader(args[0]));
    var settings = new KafkaIngressSettings(null, null,
        properties.getProperty("keyContentTypeOverride"), properties.getProperty("valueContentTypeOverride"));
    settings = ConnectValidation.validate(new KafkaAdapterExample(), settings, properties);
    System.out.println(KafkaIngressSettings.form().mold(settings));

    var provision = new KafkaProducerProvision<String, String>();
    provision.load(properties);
    for (int i = 2; i < args.length; i++) {
      // get blocks until the send is acknowledged or fails, so records go out one at a time in
      // argument order.
      System.out.println(provision.value().send(new ProducerRecord<>(args[1], args[i])).get());
    }
    provision.unload();
  }

}
