package unnamed;

/**
 * What HttpFactory.open hands out.
 */
public interface Resource {
}
