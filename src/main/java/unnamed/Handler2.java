package unnamed;

public interface Handler2
{public void handle(Event e);
}
