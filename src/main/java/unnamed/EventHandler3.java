/*
 * Callback contract with one method that receives an EventInfo.
 */
package unnamed;

public interface EventHandler3 {

    void handle(EventInfo eventInfo);
}
