package unnamed;

import java.util.Vector;

/**
 * Called with a Vector of result data and the target string the request was given.
 */
public interface ResultHandler 
{
    void onResult(Vector data, String target);
}
