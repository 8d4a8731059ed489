package unnamed;

import java.util.Vector;

/**
 * Called with a Vector of result data and an error message string.
 */
public interface ResultHandler 
{
    void onResult(Vector data, String errorMsg);
}
