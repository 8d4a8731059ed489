/*
 * Serves currency-pair rate requests from a cache or from a broker. enqueue appends one entry to
 * each of four parallel queues and starts a FetchTask thread. processQueue, holding lock, takes
 * the head entry, posts the uncached pairs and hands the handler one Vector of Rate rows per
 * requested code. A reply passes through parseResponse, readHeader, readBody and readRecords,
 * which all share the header, responseHeader, columnCount and rates fields.
 */
package unnamed;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.util.Hashtable;
import java.util.Vector;
import java.util.zip.ZipInputStream;

public class RateService implements DataSource {

  private static RateService instance = new RateService();
  private static Object lock = new Object();

  /** the data body returned received */
  private Vector rates;
  /**
   * Keys join base and code with no separator, so USD and EUR give USDEUR, and each maps to a
   * Vector of Rate rows; fetched rows are stored under their currency cell.
   */
  private Hashtable cache = new Hashtable();

  /** specifies the maximum number of bytes that a string can contain. */
  private int maxBytes = 2 * 1024 * 1024;

  /** header of the package received from the server */
  private Header header = new Header();
  private ResponseHeader responseHeader = new ResponseHeader();

  /** column count of data */
  private int columnCount = 0;

  /**
   * Entry i of this queue and of the next three belong to one request, and processQueue removes
   * element 0 of all four together, so they must stay in step.
   */
  private Vector callbacks = new Vector();
  private Vector baseCodes = new Vector();
  private Vector codeLists = new Vector();
  private Vector targets = new Vector();

  /** data broker URL */
  private String url = System.getProperty("rates.broker", "http://203.0.113.35") + "/DataService/DataBroker.aspx?sessionid=";

  /**
   * Returns null if opening fails; postForm then fails on the null and returns null.
   */
  private static HttpConnection openPost(String url) {
    HttpConnection postStream = null;
    try {
      postStream = (HttpConnection) HttpFactory.open(url);
      postStream.setRequestMethod("POST");
    } catch (IOException e) {
      e.printStackTrace();
      postStream = null;
    }

    return postStream;
  }

  public static RateService getInstance() {
    return instance;
  }

  /**
   * Runs after the header is read, and DataInputStream adds no buffering, so available() counts
   * exactly the body; e.g. 200 remaining bytes need a bodyLength of 200.
   */
  private void checkHeader(InputStream bis) throws Exception {
    if (this.header.bodyLength != bis.available()) {
      throw new Exception("Invalid response format, header size abnormal!");
    }
  }

  /**
   * routine to post the http data 
   */
  private byte[] postForm(String url, String stringToSend) throws IOException {
    InputStream netStream = null;
    OutputStream sendStream = null;
    ByteArrayOutputStream buffer = null;
    byte[] stringToSends;
    byte[] data;

    // The request is a four-byte prefix followed by the string's bytes; the prefix counts chars
    // while getBytes uses the platform charset, so the two agree only when each char encodes to
    // one byte.
    byte[] dataToSend = DateUtil
        .intToBytes(stringToSend.length(), 4);

    stringToSends = stringToSend.getBytes();

    try {
      HttpConnection post = openPost(url);
      sendStream = post.openOutputStream();
      sendStream.write(dataToSend, 0, dataToSend.length);
      sendStream.write(stringToSends, 0, stringToSends.length);
      sendStream.close();

      // Any other status, or any exception, which the empty catch swallows, ends in null after the
      // finally block closes whatever was opened.
      if (post.getResponseCode() == HttpURLConnection.HTTP_OK) {
        netStream = post.openInputStream();
        // read data and store it in a ByteArrayOutputStream
        byte[] buf = new byte[1024];
        buffer = new ByteArrayOutputStream();
        int r;
        while ((r = netStream.read(buf, 0, buf.length)) > 0) {
          buffer.write(buf, 0, r);
        }

        data = buffer.toByteArray();
        buffer.close();
      
        return data;
      }
    } catch (Exception e) {
    } finally {
      if (sendStream != null) {
        sendStream.close();
      }
      if (netStream != null) {
        netStream.close();
      }
      if (buffer != null) {
        buffer.close();
      }
    }
    return null;
  }
  
  /**
   * unzip the data 
   */
  public static ByteArrayOutputStream unzip(byte[] data) {
    int count = 0;
    ByteArrayOutputStream baos = new ByteArrayOutputStream();
    ByteArrayInputStream byteInputStream = new ByteArrayInputStream(data);
    ZipInputStream zipInput = new ZipInputStream(byteInputStream);

    try {
      // Only the first zip entry is read. Any failure returns null instead of throwing.
      zipInput.getNextEntry();
      byte[] storedGzipBytes = new byte[4096];
      while ((count = zipInput
          .read(storedGzipBytes, 0, storedGzipBytes.length)) > 0) {
        baos.write(storedGzipBytes, 0, count);
      }
      byteInputStream.close();
      zipInput.close();
      return baos;
    } catch (Exception e) {
      return null;
    }
  }

  /**
   * Taking element 0 of empty queues throws, and the final catch swallows every exception, so then
   * the handler is never called.
   */
  final void processQueue() {
        
    synchronized (RateService.lock) {
      try {
        String baseCode = (String) baseCodes.elementAt(0);
        baseCodes.removeElementAt(0);
        
        Vector currencies = (Vector) codeLists.elementAt(0);
        codeLists.removeElementAt(0);

        ResultHandler listener = (ResultHandler) callbacks
            .elementAt(0);
        callbacks.removeElementAt(0);
        
        String target = (String) targets.elementAt(0);
        targets.removeElementAt(0);

        int count = 0;

        // One slot per requested code, in the order of currencies; a slot holds its cached Vector
        // or an empty placeholder until fetched rows replace it.
        Vector result = new Vector(currencies.size());
        Vector missed = new Vector();

        String firstCurrency = (String) currencies.elementAt(0);

        StringBuffer postData = new StringBuffer();

        // E.g. base USD with codes EUR and JPY, where only EUR is cached, yields
        // currencys=USD,JPY; followed by the sort clause.
        postData
            .append("report name=Misc.EconomicSwap currencys=");

        boolean allCached = true;

        String cacheKey;
        for (count = 0; count < currencies.size(); count++) {

          cacheKey = baseCode
              + (String) currencies.elementAt(count);
          result.addElement(new Vector()); // one result per requested currency

          if (this.cache.containsKey(cacheKey)) {
            result.setElementAt(this.cache.get(cacheKey), count);
          } else {
            missed.addElement(cacheKey);
            postData.append(baseCode);
            postData.append(",");
            postData.append((String) currencies
                .elementAt(count));
            postData.append(";");
            allCached = false;
          }
        }

        // A single-code request with neither side CNY also asks for the code against CNY, e.g.
        // EUR,CNY for USD/EUR, which forces a post even when USDEUR is cached.
        if (currencies.size() == 1 && !baseCode.equals("CNY")
            && !firstCurrency.equals("CNY")) {
          postData.append(firstCurrency);
          postData.append(",CNY");
          postData.append(";");
          allCached = false;
        }

        if (!allCached) {

          postData
              .append(" sort=[2=asc]");

          byte[] data = RateService.instance.postForm(url,postData.toString());
		  
		  RateService.instance.handleResponse(data);
		  // readSimpleRows and readExtendedRows add to columnCount, so it must be zero again
		  // before the next parse.
		  this.columnCount=0;
		  for (int i = 0; i < this.rates.size(); i++) // a pair fetched again replaces its cached rows
			this.cache.remove(((Rate)this.rates.elementAt(i)).getCurrency());
		  
          Vector tmp=new Vector();
          // Rows with the same currency must be adjacent, and each run becomes one Vector; e.g.
          // rows USDEUR a, USDEUR b, EURCNY c store [a, b] under USDEUR and [c] under EURCNY.
          String currency= this.rates.isEmpty() ? null : ((Rate)this.rates.elementAt(0)).getCurrency();
          
          for(int i=0;i<this.rates.size();i++){
        	Rate rate= (Rate)this.rates.elementAt(i);
        	String cur = rate.getCurrency();
      	    if (currency.equals(cur) ) {
    	      tmp.addElement(rate);
    	    } else {
    	        // The key can exist here only if an earlier, non-adjacent run in this reply stored
    	        // it, because the removal loop cleared every key the reply contains; the two runs
    	        // are then merged.
    	        if(!this.cache.containsKey(currency)){
    	        	this.cache.put(currency, tmp);
    	        }else{
    	        	Vector r=(Vector)this.cache.get(currency);
    	        	r.addAll(tmp);
    	        }
    	        // The slot is found by dropping the key's first three characters, so USDEUR maps
    	        // to EUR. A code that was not requested gives -1, setElementAt throws, and the
    	        // handler is not called.
    	        if(currency.startsWith(baseCode)){
	    	    	result.setElementAt(tmp,currencies.indexOf(currency.substring(3)));
	    	    }
    	        tmp=new Vector();
  	    	    tmp.addElement(rate);
    	        currency=cur;
    	    }
    	    
    	    // The final run is stored here because the else branch stores a run only when the next
    	    // currency differs; an existing key is not merged here.
    	    if(i==this.rates.size()-1){
    	    	if(!this.cache.containsKey(currency)){
    	        	this.cache.put(currency, tmp);
    	        }	            
    	    	if(currency.startsWith(baseCode)){
    	    		result.setElementAt(tmp,currencies.indexOf(currency.substring(3)));
    	    	}
    	    }
          }
        }
		
        // Single-code results gain two more elements: the reversed pair, and the code against CNY
        // when neither side is CNY. Either is null if uncached, so USD/EUR yields [USDEUR rows,
        // EURUSD or null, EURCNY rows].
        if(currencies.size() == 1){
        	result.addElement(this.cache.get(firstCurrency+baseCode));
            if (!firstCurrency.equals("CNY") && !baseCode.equals("CNY")) {
            	result.addElement(this.cache.get(firstCurrency+"CNY")); 	             
              }
        }
    	listener.onResult(result,target);

      } catch (Exception e) {
      }
    }
  }

  /**
   * Reads the header from the stream and populates the header
   */
  private void readHeader(DataReader reader) {
    // Reads 2+1+1+1+1+4 = 10 bytes, which matches headerSize. A failure is swallowed and leaves
    // the remaining fields holding the previous reply's values.
    try {
      this.header.version = reader.readShort();
      this.header.type = reader.readByte();
      this.header.compressed = reader.readBoolean();
      this.header.hasBody = reader.readBoolean();
      this.header.encrypted = reader.readBoolean();
      this.header.bodyLength = reader.readInt();
    } catch (Exception ex) {
    }
  }

  /**
   * read the rate information
   */
  private Vector readSimpleRows(DataReader reader) throws IOException {
    // Each column descriptor is one type byte, and the list ends at COLUMN_END, which is not
    // counted, so bytes A, B, END add 2; the loop also stops when the input runs out.
    byte columnType = reader.readByte();
    while (columnType != Constants.COLUMN_END && reader.available() > 0) {
      this.columnCount++;
      columnType = reader.readByte();
    } 

    return this.readRecords(reader);
  }

  /**
   * Reads six paging fields; when paged, it skips two length-prefixed blocks after checking that
   * each fits in the remaining bytes, then counts columns as readSimpleRows does.
   */
  private Vector readExtendedRows(DataReader reader) throws IOException {
    this.responseHeader.totalCount = reader.readInt();
    this.responseHeader.paged = reader.readBoolean();
    this.responseHeader.pageIndex = reader.readInt();
    this.responseHeader.pageSize = reader.readInt();
    this.responseHeader.pageStart = reader.readInt();
    this.responseHeader.pageEnd = reader.readInt();
    
    if(this.responseHeader.paged){
     int pageCount = reader.readInt();

      if (pageCount > 0) {
        if (pageCount > reader.available()) {
          throw new IOException("Invalid page data length!");
        }
        reader.readBytes(pageCount);
      } 
      int requestStrLen = reader.readInt();

      if (requestStrLen > 0) {
        if (requestStrLen > reader.available()) {
          throw new IOException("Invalid request string length!");
        }
        reader.readBytes(requestStrLen);
      } 
    }
    
    byte columnType = reader.readByte();
    while (columnType != Constants.COLUMN_END && reader.available() > 0) {
      this.columnCount++;
      columnType = reader.readByte();
    } 
    return this.readRecords(reader);
  }

  /**
   * Reads rowCount rows of columnCount cells through PacketReader: cell 0 sets currency, cell 1
   * sets name, and each later cell overwrites rate, so the last numeric cell wins.
   */
  private Vector readRecords(DataReader reader) throws IOException {
    Vector rs = new Vector();

    for (int i = 0; i < this.responseHeader.rowCount; i++) {
      Rate rate = new Rate();

      for (int j = 0; j < this.columnCount; j++) {
        if (j == 0) {
          rate.setCurrency(PacketReader.readString(reader, null));
        } else if (j == 1) {
          rate.setName(PacketReader.readString(reader, null));
        } else {
          rate.setRate((float) PacketReader.readDouble(reader, 0.0));
        }
      } 
      rs.addElement(rate);
    } 
    return rs;
  }

  /**
   * Reads a string with a maximum size specified by maxBytes.
   */
  public String readString(DataReader reader) {
    String stringNet = null;
    try {
      int length = reader.readInt();

      // A length below 0 or above maxBytes, or any read failure, yields null; a zero length yields
      // an empty string.
      if (length < 0 || length > this.maxBytes) {
        throw new Exception("Invalid string format!");
      }
      if (length == 0) {
        stringNet = "";
      } else {
        byte[] bytes = reader.readBytes(length);
        // Uses the platform default charset, unlike DataReader.readString, which uses UTF-8.
        stringNet = new String(bytes);
      } 
    } catch (Exception ex) {
    }
    
    return stringNet;
  } 

  public void onChanged(Object data) {
  }

  public void requestRate(String base, String code, ResultHandler listener, String target) {
    Vector v = new Vector();
    v.addElement(code);
    this.enqueue(base, v, listener,target);
  }

  /**
   * Appends to the four queues without taking lock, then starts a new thread per request.
   */
  public void enqueue(String base, Vector codes, ResultHandler listener, String target) {
    this.callbacks.addElement(listener);
    this.baseCodes.addElement(base);
    this.codeLists.addElement(codes);
    this.targets.addElement(target);

    Thread t = new Thread(new FetchTask(this));
    t.start();
  }

  public void handleResponse(byte[] data) {
    this.parseResponse(data);
  }
  
  
  /**
   * True when base plus code is cached and, unless either side is CNY, code plus CNY is cached
   * too; e.g. USD and EUR need both USDEUR and EURCNY.
   */
  public boolean hasRate(String base,String code) {
	String cacheKey = base +  code;
	if (this.cache.containsKey(cacheKey) && 
		(base.equals("CNY") || code.equals("CNY") || this.cache.containsKey(code + "CNY"))){
    	return true;
	}else{
		return false;
	}
  }
 
  /** parse the body and return its rows */
  public Vector readBody(DataReader reader) throws IOException {

    // A bodyType of 1 means column descriptors follow directly; any other value puts paging fields
    // first.
    this.responseHeader.bodyType = reader.readInt();
    this.responseHeader.rowCount = reader.readInt();

    return (this.responseHeader.bodyType == 1) ? this
        .readSimpleRows(reader) : this.readExtendedRows(reader);
  }
  
  public void clearQueues(){
	synchronized (RateService.lock) {
		this.callbacks.removeAllElements();
		this.baseCodes.removeAllElements();
		this.codeLists.removeAllElements();
		this.cache.clear();
		this.targets.removeAllElements();
	}
  }

  /**
   * Accepts a reply only if it has at least headerSize bytes, a version neither 0 nor above 2, a
   * body, no encryption, and a bodyLength equal to the remaining bytes; otherwise rates stays
   * empty.
   */
  public void parseResponse(byte[] data) {

    // A null reply becomes an empty array, which the header-size check rejects.
    ByteArrayInputStream bis = new ByteArrayInputStream(data == null ? new byte[0] : data);

    DataReader reader = new DataReader(new DataInputStream(bis));
    this.rates = new Vector(); // a rejected reply leaves no rows, not the previous reply's

    try {
      int available = reader.available();

      if (available < Header.headerSize) {
        throw new Exception("Stream length less than HeaderSize!");
      }
      this.readHeader(reader);

      if (this.header.version > 2 || this.header.version == 0) {
        throw new Exception("Invalid header version! ");
      }

      if (!this.header.hasBody || this.header.encrypted) {
        this.readString(reader);
        return;
      }

      this.checkHeader(bis);

      if (this.header.compressed) {
        // A compressed body is all bodyLength bytes read as a zip archive, and a separate reader
        // parses its first entry.
        byte[] bytes = reader.readBytes(this.header.bodyLength);

        ByteArrayOutputStream stream = null;
        try {
          stream = unzip(bytes);
        } catch (Exception ex) {
          throw new Exception(
              "Decompress error,invalid response format!");
        }

        ByteArrayInputStream bInputStream = new ByteArrayInputStream(
            stream.toByteArray());

        DataReader bodyReader = new DataReader(new DataInputStream(
            bInputStream));
        try {
          this.rates = this.readBody(bodyReader);
        } finally {
          stream.close();
          bodyReader.close();
        }
      } else {
        this.rates = this.readBody(reader);
      } 
    } catch (Exception ex) {
    } finally {
      try {
        reader.close();
        bis.close();
      } catch (IOException e) {
        e.printStackTrace();
      }
    } 
  }
}
