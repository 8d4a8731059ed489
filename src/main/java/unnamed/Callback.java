package unnamed;

/**
 * Base of the objects a ComponentListener is told about: components and menu items.
 */
public class Callback {
}
