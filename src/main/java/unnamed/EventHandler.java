/*
 * A callback that takes one application Event and handles it.
 */
package unnamed;

public interface EventHandler
{public void handle(Event e);
}
