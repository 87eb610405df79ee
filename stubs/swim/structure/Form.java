// Stand-in for the host platform's Form.
package swim.structure;

public interface Form<T> {

  Item mold(T object);

  T cast(Item item);

}
