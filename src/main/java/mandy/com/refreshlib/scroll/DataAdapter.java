package mandy.com.refreshlib.scroll;

/**
 * Holds an item array for a paged source and reports its count and whether it is running.
 */
public interface DataAdapter<T>{
    void setItems(T[] items);
    void reset();
    boolean isRunning();
    int getCount();
}
