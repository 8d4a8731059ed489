/*
 * Carries the state shared between a caller and the Inflate and Deflate engines: input and output
 * arrays with their indexes and remaining counts, running totals, and an error message. Callers
 * set the next and avail fields before calling inflate or deflate, and each returns -2 when its
 * engine is unset.
 */
package unnamed;

public final class ZStream {
    public byte[] nextIn;
    public int nextInIndex;
    public int availIn;
    public long totalIn;
    public byte[] nextOut;
    public int nextOutIndex;
    public int availOut;
    public long totalOut;
    public String msg;
    Deflate state;
    Inflate engine;
    public int inflate(int flush){
        if(this.engine==null){return -2;}
        return this.engine.inflate(this,flush);
    }
    public long checksumValue;
    Checksum checksum=new Checksum();
    public int initWindow(int windowBits,boolean raw){
        this.engine=new Inflate();
        // With raw set, window bits are passed negated, so 15 becomes -15.
        return this.engine.init(this,(raw?-windowBits:windowBits));
    }
    public int init(boolean raw){
        return initWindow(15,raw);
    }
    /**
     * Copies up to availIn bytes from nextIn, updating the checksum only when state.noHeader is 0,
     * and advances the index and totals; it returns the count copied, which is 0 when no input
     * remains.
     */
    int readBytes(byte[] data,int offset,int size){
        if(size>this.availIn){size=this.availIn;}
        if(size==0){return 0;}
        this.availIn-=size;
        if(this.state.noHeader==0){
            this.checksumValue=this.checksum.update(this.checksumValue,this.nextIn,this.nextInIndex,size);
        }
        System.arraycopy(this.nextIn,this.nextInIndex,data,offset,size);
        this.nextInIndex+=size;
        this.totalIn+=size;
        return size;
    }
    void flushPending(){
        // Moves as much pending output as fits in availOut; e.g. pending 10 with availOut 4 copies
        // 4 and leaves 6, and pendingOut resets to 0 once pending is drained.
        int n=this.state.pending;
        if(n>this.availOut){n=this.availOut;}
        if(n==0){return;}
        if(this.state.pendingBuf.length<=this.state.pendingOut || 
                this.nextOut.length<=this.nextOutIndex || 
                this.state.pendingBuf.length<(this.state.pendingOut+n) || 
                this.nextOut.length<(this.nextOutIndex+n)){
            System.out.println(this.state.pendingBuf.length+", "+this.state.pendingOut+", "+
            this.nextOut.length+", "+this.nextOutIndex+", "+n);
            System.out.println("avail_out="+this.availOut);
        }
        System.arraycopy(this.state.pendingBuf,this.state.pendingOut,this.nextOut,this.nextOutIndex,n);
        this.nextOutIndex+=n;
        this.state.pendingOut+=n;
        this.totalOut+=n;
        this.availOut-=n;
        this.state.pending-=n;
        if(this.state.pending==0){this.state.pendingOut=0;}
    }
    public int deflate(int flush){
        if(this.state==null){return -2;}
        return this.state.deflate(this,flush);
    }
}
