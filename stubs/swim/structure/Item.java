// Stand-in for the host platform's Item.
package swim.structure;

public abstract class Item {

  public abstract Value toValue();

}
