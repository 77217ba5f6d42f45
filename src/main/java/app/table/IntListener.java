package app.table;

/**
 * Reports a tapped position. Callers pass a lambda; onSelected is the same callback under the
 * name the tab views use.
 */
public interface IntListener {

    void onItemClick(int position);

    default void onSelected(int position) {
        onItemClick(position);
    }
}
