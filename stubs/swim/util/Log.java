// Stand-in for the host platform's Log.
package swim.util;

public interface Log {

  void info(Object message);

  void warn(Object message);

}
