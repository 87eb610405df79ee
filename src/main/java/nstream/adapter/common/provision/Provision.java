package nstream.adapter.common.provision;

/**
 * A shared resource that a provision holds and hands out.
 */
public interface Provision<T> {

  T value();

}
