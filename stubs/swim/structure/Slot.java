// Stand-in for the host platform's Slot.
package swim.structure;

/**
 * Keys are Strings here, not swim Values.
 */
public class Slot extends Item {

  final String key;
  private final Value value;

  Slot(String key, Value value) {
    this.key = key;
    this.value = value;
  }

  @Override
  public Value toValue() {
    return value;
  }

  @Override
  public boolean equals(Object other) {
    return other != null && other.getClass() == getClass()
        && key.equals(((Slot) other).key) && value.equals(((Slot) other).value);
  }

  @Override
  public String toString() {
    return key + ":" + value;
  }

}
