/*
 * Decompresses a wrapped stream. Whenever ZStream has used up its input, read refills a 512-byte
 * buffer from the wrapped stream, then calls inflate, or deflate if compress is set, until output
 * appears. ZStream keeps the buffer positions between calls, and the constructor sets window bits
 * to 15, negated when raw.
 */
package unnamed;

import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;

public class ZInputStream extends FilterInputStream{
    protected ZStream zStream = new ZStream();
    protected int bufferSize = 512;
    protected int flush = 0;
    protected byte[] buffer,singleByte=new byte[1];
    protected InputStream in = null;
    private boolean eof=false;
    protected boolean compress;
    public ZInputStream(InputStream in) {
        this(in,false);
    }
    public ZInputStream(InputStream in,boolean raw) {
        super(in);
        this.in=in;
        this.buffer=new byte[this.bufferSize];
        zStream.init(raw);
        this.compress=false;
        zStream.nextIn=buffer;
        zStream.nextInIndex=0;
        zStream.availIn=0;
    }
    public void close() throws IOException{
        this.in.close();
    }
    public int read() throws IOException{
        if (read(singleByte,0,1)==-1){return -1;}
        return singleByte[0] & 0xFF;
    }
    public int read(byte[] data,int offset,int size) throws IOException{
        int result=0;
        if(size==0){return 0;}
        zStream.nextOut=data;
        zStream.nextOutIndex=offset;
        zStream.availOut=size;
        do{
            if(zStream.availIn==0 && !this.eof){
                zStream.nextInIndex=0;
                zStream.availIn=this.in.read(buffer,0,this.bufferSize);
                // The wrapped stream's -1 sets eof, so no later call refills.
                if(zStream.availIn==-1){
                    zStream.availIn=0;
                    this.eof=true;
                }
            }
            if(this.compress){
                result=zStream.deflate(this.flush);
            }else{
                result=zStream.inflate(this.flush);
            }
            // -5: buffer error, 0: ok, 1: end of stream
            if(this.eof && result==-5){return -1;}
            // Any status other than 0 or 1 throws with the engine's msg.
            if(result!=0 && result!=1){
                throw new InflateException((this.compress? "de":"in")+"flating: "+zStream.msg);
            }
            if(this.eof || result==1){
                if(zStream.availOut==size){
                    return -1;
                }
            }
        }while(zStream.availOut==size && result==0);
        return size-zStream.availOut;
    }
    public long skip(long n) throws IOException{
        // Reads at most 512 bytes, so skip(1000) skips at most 512, and a -1 becomes 0.
        return Math.max(read(new byte[n<512?(int)n:512]),0);
    }
}
