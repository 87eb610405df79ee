// Stand-in for the host platform's Value.
package swim.structure;

import java.util.Objects;

/**
 * Wraps only text or null as absent, unlike swim's abstract Value.
 */
public class Value extends Item {

  private final String text; // null for the absent value

  public Value(String text) {
    this.text = text;
  }

  public String stringValue() {
    return text;
  }

  public Item head() {
    return this;
  }

  public boolean isDistinct() {
    return text != null;
  }

  @Override
  public Value toValue() {
    return this;
  }

  @Override
  public boolean equals(Object other) {
    return other != null && other.getClass() == Value.class && Objects.equals(text, ((Value) other).text);
  }

  @Override
  public String toString() {
    return text == null ? "absent" : '"' + text + '"';
  }

}
