/*
 * Generic callback that delivers five values, each of a caller-chosen type, in one call.
 */
package listeners;

public interface FileSelectCallback<A, B, C, D, E> {
    void onSelected(A a, B b, C c, D d, E e);
}
