// Stand-in for the host platform's Attr.
package swim.structure;

public class Attr extends Slot {

  private Attr(String key, Value value) {
    super(key, value);
  }

  public static Attr of(String key, String value) {
    return new Attr(key, new Value(value));
  }

  @Override
  public String toString() {
    return "@" + super.toString();
  }

}
