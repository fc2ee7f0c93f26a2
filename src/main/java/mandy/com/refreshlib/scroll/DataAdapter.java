package mandy.com.refreshlib.scroll;

/**
 * A scroll animation: start runs it from the given values, getCount is its current value and
 * isRunning whether it still moves.
 */
public interface DataAdapter<T>{
    void start(T[] values);
    void reset();
    boolean isRunning();
    int getCount();
}
