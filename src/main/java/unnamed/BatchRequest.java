/*
 * Holds keys, values and codes for MessageDispatcher.send, which reads them through the getters
 * and encodes them with PacketCodec.encodeStringListsRequest. A batch with keys but no values
 * unsubscribes the sender; any other batch subscribes it.
 */
package unnamed;

/**
 * A request carrying arrays of keys, values and operation codes.
 */
 public class BatchRequest implements Packet {
	 final DataSeries owner;
	 
	 private String[] keys;
	 private String[] values;
	 private int[] codes;
	 
	 /**  
	  * Creates a new request.
	  */ 
	  	  
	  public BatchRequest(DataSeries series, String[] keys, String[] values, int[] codes) {
		  owner = series;
		  this.keys = keys;
		  this.values = values;
		  this.codes = codes;
	  }	  
	   @Override
	   public byte[] getBytes() {
		   return null;
	   }
	   
	   /**
		* Returns the request keys array.
		* @return the request keys array
		*/
		public String[] getKeys() {
			// The array is returned as the constructor stored it, so the caller's later changes
			// reach the next encoding.
			return keys;
		}
		/** 
		 * Returns the request values array.
		 * @return the request values array
		 */
		 public String[] getValues() {
			 return values;
		 }
		 /**
		  * Returns the request operation codes array.
		  * @return the request operation codes array
		  */
		  public int[] getCodes() {
			  return codes;
		  }   
		   @Override
		   public DataSource getDataSource() {
			   return null;
		   }
 }
