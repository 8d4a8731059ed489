package unnamed;

/**
 * Extra data of a touch event. The touch handlers are always given null.
 */
public class Event {
}
