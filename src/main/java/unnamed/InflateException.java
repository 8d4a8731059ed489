/*
 * Signals an inflate or deflate error reported during ZInputStream.read.
 */
package unnamed;

import java.io.IOException;

public class InflateException extends IOException{
    public InflateException(){}
    public InflateException(String s){super(s);}
}
