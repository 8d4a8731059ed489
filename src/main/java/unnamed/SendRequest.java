/*
 * Holds a title, an optional tag array and five integer parameters for MessageDispatcher.send.
 * send uses encodeFiveIntRequest when getTags is null and encodeStockListRequest otherwise, then
 * keeps the sending source as a pending listener for the reply. getBytes returns null because the
 * dispatcher does the encoding.
 */
package unnamed;

/**
 * A request carrying a title, an optional list of tags and numeric parameters.
 */
public class SendRequest implements Packet {
	final DataSeries owner;
	private String title;
	private int mode;
	private int priority;
	private int timeout;
	private int retries;
	private String[] names;
	private int sizeLimit;
	
	/** 
	 * Creates a new request.
	 */
	 
	 public SendRequest(DataSeries series, String title, String[] names,
	 int mode, int priority, int timeout, int retries, int sizeLimit) {
		 owner = series;
		 this.title = title;
		 this.mode = mode;
		 this.priority = priority;
		 this.timeout = timeout;
		 this.retries = retries;
		 // The tag array is kept by reference, so the caller's later changes reach the encoder.
		 this.names = names;
		 this.sizeLimit = sizeLimit;
	 }
	 
	  @Override
	  public byte[] getBytes() {
		  return null;
	  }
	  
	  /**
	   * Returns the request title.
	   * @return the request title
	   */
	   public String getTitle() {
		   return title;
	   }
	   /**
		* Returns the request mode.
		* @return the request mode
		*/
		public int getMode() {
			return mode;
		}
		/** 
		 * Returns the request priority.
		 * @return the request priority
		 */
		 public int getPriority() {
			 return priority;
		 }
		  @Override
		  public DataSource getDataSource() {
			  return null;
		  }
		  /**
		   * Returns the request retry count
		   * @return the request retry count
		   */
		   public int getRetries() {
			   return retries;
		   }
		   /** 
			* Returns the request list of tags.
			* @return the request list of tags
			*/
			public String[] getTags() {
				return names;
			}    
			/**
			 * Returns the request size limit.
			 * @return the request size limit
			 */
			 public int getSizeLimit() {
				 return sizeLimit;
			 }
			 /**
			  * Returns the request timeout.
			  * @return the request timeout
			  */
			  public int getTimeout() {
				  return timeout;
			  }
}
