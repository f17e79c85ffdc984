/*
 * Callback that receives a ResultEvent together with its result value.
 */
package unnamed;

public interface ResultConsumer {
    void accept(ResultEvent event, Object result);
}
