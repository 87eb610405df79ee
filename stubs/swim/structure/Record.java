// Stand-in for the host platform's Record.
package swim.structure;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class Record extends Value implements Iterable<Item> {

  private final List<Item> items = new ArrayList<>();

  Record() {
    super(null);
  }

  public static Record create() {
    return new Record();
  }

  /**
   * The capacity is ignored in this stub, whereas the host platform's Record uses it as the
   * initial size.
   */
  public static Record create(int capacity) {
    return create();
  }

  public int length() {
    return items.size();
  }

  public boolean add(Item item) {
    return items.add(item);
  }

  public Record item(Item item) {
    items.add(item);
    return this;
  }

  public Record attr(String key, String value) {
    return item(Attr.of(key, value));
  }

  public Record slot(String key, String value) {
    return item(new Slot(key, new Value(value)));
  }

  public Value get(String key) {
    int index = indexOf(key);
    return index < 0 ? new Value(null) : items.get(index).toValue();
  }

  public Record updatedSlot(String key, Value value) {
    int index = indexOf(key);
    if (index < 0) {
      return item(new Slot(key, value));
    }
    items.set(index, new Slot(key, value));
    return this;
  }

  private int indexOf(String key) {
    for (int i = 0; i < items.size(); i++) {
      if (items.get(i) instanceof Slot && ((Slot) items.get(i)).key.equals(key)) {
        return i;
      }
    }
    return -1;
  }

  @Override
  public Item head() {
    return items.isEmpty() ? new Value(null) : items.get(0);
  }

  @Override
  public boolean isDistinct() {
    return true;
  }

  @Override
  public Iterator<Item> iterator() {
    return items.iterator();
  }

  @Override
  public boolean equals(Object other) {
    return other instanceof Record && items.equals(((Record) other).items);
  }

  @Override
  public String toString() {
    return items.toString();
  }

}
