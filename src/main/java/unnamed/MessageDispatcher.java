/*
 * Routes requests from data sources to a SerialConnection and routes the replies back. send
 * encodes a DataSeries' request model and records the holder's DataSource in one of three
 * registries before queuing the bytes. The connection's reader calls handleIncoming with each
 * frame, which unwraps compression and hands off to dispatchMessage for parsing by type. listeners
 * receive list and record updates until removed. keyedListeners are grouped by name, and
 * pendingListeners await one-off replies. Keyed and pending entries are dropped once their
 * onRecord returns true.
 */
package unnamed;

import java.io.IOException;
import java.util.Hashtable;
import java.util.Vector;

public class MessageDispatcher {
	/**
	 * The connection gets this dispatcher as its owner so its reader thread can call
	 * handleIncoming.
	 */
	private SerialConnection sc = new SerialConnection(this);
	private Vector listeners = new Vector();
	private Hashtable keyedListeners = new Hashtable();
	private Vector pendingListeners = new Vector();
	
	public MessageDispatcher() { }
	
	/**
	 * Parses an incoming message and hands the result to the matching listeners.
	 * @param type the message type
	 * @param message the message reader
	 */
	private void dispatchMessage(int type, ByteReader message) {
		if (type == Opcodes.ACCOUNT_STATUS) {
			// Account status messages are consumed field by field and not delivered to any
			// listener.
			if (Util.equalsIgnoreCaseNullSafe("demo_user", message.readString()) && 2L == message.readLong()) {
				message.readLong();
			}
		} else if (type == Opcodes.RECORD_UPDATE) {
			Vector rates = MessageParser.parseRecords(message);
			if (rates != null) {
				for (int i = 0; i < listeners.size(); i++) {
					RecordListener listener = (RecordListener)listeners.elementAt(i);
					listener.onRecords(rates);
				}
			}
		} else if (type == Opcodes.LIST) {	
			Vector list = MessageParser.parseList(message);
			notifyVector(list, type);
		} else if (type == Opcodes.ITEM_INFO) {
			ItemInfo info = MessageParser.parseItemInfo(message);
			// Delivered under the item's name, the same key that NameRequest and KindRequest use
			// when send registers them.
			dispatchKeyed(info, info.getName(), type);
		} else if (type == Opcodes.SECTION_LIST) {
			Vector news = MessageParser.parseSections(message);
			// Section lists are keyed by the title of their first section, and a null or empty
			// list is dropped.
			if ((news != null) && (news.size() > 0)) {
				Section first = (Section)news.elementAt(0);
				dispatchKeyed(news, first.title, type);
			}
		} else if (type == Opcodes.QUOTES) {
			Object quote = MessageParser.parseQuote(message);
			// Quotes and history results go to the pending listeners, each of which can claim the
			// result by returning true.
			notifyAndRemove(quote, type);
		} else if (type == Opcodes.HISTORY_RESULT) {
			Object history = MessageParser.parseHistory(message);
			notifyAndRemove(history, type);
		}
	}
	
	private void notifyAndRemove(Object e, int type) {
		if (e != null) {
			for (int i = 0; i < pendingListeners.size(); i++) {
				RecordListener listener = (RecordListener)pendingListeners.elementAt(i);
				if (listener.onRecord(e, type)) {
					// Decrementing i after a removal keeps the next element from being skipped.
					// For example, removing index 1 of 3 shifts the old index 2 into slot 1, which
					// is visited next.
					pendingListeners.removeElementAt(i--);
				}
			}
		}
	}
	
	private void dispatchKeyed(Object e, String key, int type) {
		if (e != null) {
			Vector dispatchers = (Vector)keyedListeners.get(key);
			for (int i = 0; i < dispatchers.size(); i++) {
				RecordListener dispatcher = (RecordListener)dispatchers.elementAt(i);
				if (dispatcher.onRecord(e, type)) {
					// The same index step-back applies here. Once every dispatcher has claimed the
					// result, the name still maps to an empty list.
					dispatchers.removeElementAt(i--);
				}
			}
		}
	}
	
	/**
	 * Hands a list of records to all registered listeners.
	 * @param records The data structure containing the records to dispatch
	 */
	private void notifyVector(Vector records, int type) {
		if (records != null) {
			for (int i = 0; i < listeners.size(); i++) {
				RecordListener listener = (RecordListener)listeners.elementAt(i);
				// Only RECORD_UPDATE and LIST are acted on; other types pass through without
				// notifying anyone.
				if (type == Opcodes.RECORD_UPDATE)
					listener.onRecords(records);
				else if (type == Opcodes.LIST)
					listener.onRecord(records, type);
			}
		}
	}
	
	public void send(DataSourceHolder holder) {
		if (holder instanceof DataSeries) {
			Packet model = ((DataSeries)holder).getModel();
			byte[] marshalledRequest = null;
			if (model instanceof BatchRequest) {
				BatchRequest request = (BatchRequest)model;
				marshalledRequest = PacketCodec.encodeStringListsRequest(request.getKeys(), request.getValues(), request.getCodes());
				// Inserting at index 0 only when absent keeps a source from being subscribed twice
				// by repeated batches.
				if (request.getValues() == null && request.getKeys() != null)
					listeners.removeElement(holder.getDataSource());
				else if (!listeners.contains(holder.getDataSource()))
					listeners.insertElementAt(holder.getDataSource(), 0);
			} else if (model instanceof SendRequest) {
				SendRequest request = (SendRequest)model;
				// The source is registered as pending before the bytes are queued, so it is in
				// place when the reply arrives.
				pendingListeners.addElement(holder.getDataSource());
				if (request.getTags() == null) {
					marshalledRequest = PacketCodec.encodeFiveIntRequest(request.getTitle(), request.getMode(), request.getPriority(), request.getTimeout(), request.getRetries(), request.getSizeLimit());
				} else {
					marshalledRequest = PacketCodec.encodeStockListRequest(request.getTitle(), "demo_user", request.getMode(), request.getPriority(), request.getTimeout(), request.getRetries(), request.getTags(), request.getSizeLimit());
				}
			} else if (model instanceof NameRequest) {
				NameRequest request = (NameRequest)model;
				Vector dispatchers = (Vector)keyedListeners.get(request.getName());
				// A name's listener list is created on first use, and the contains check keeps a
				// source from being added twice under one name.
				if (dispatchers == null) {
					dispatchers = new Vector();
					Util.putEntry(keyedListeners, request.getName(), dispatchers);
				}
				if (!dispatchers.contains(holder.getDataSource()))
					dispatchers.addElement(holder.getDataSource());
				marshalledRequest = PacketCodec.encodeStringRequest(request.getName(), request.getCount());
			} else if (model instanceof KindRequest) {
				KindRequest request = (KindRequest)model;
				Vector dispatchers = (Vector)keyedListeners.get(request.getName());
				if (dispatchers == null) {
					dispatchers = new Vector();
					Util.putEntry(keyedListeners, request.getName(), dispatchers);
				}
				if (!dispatchers.contains(holder.getDataSource()))
					dispatchers.addElement(holder.getDataSource());
				marshalledRequest = PacketCodec.encodeStringIntRequest(request.getName(), request.getCount(), request.getKind());
			} else {
				// Other models encode themselves. If getBytes returns null nothing is sent, though
				// the source still waits in pendingListeners.
				pendingListeners.addElement(holder.getDataSource());
				marshalledRequest = model.getBytes();
			}
			
			if (marshalledRequest != null) {
				sc.enqueueWrite(marshalledRequest);
			}
		}
	}
	
	public void connect(String url) {
		sc.connect(url);
	}
	
	public void setReaderPaused(boolean status) {
		sc.setPaused(status);
	}
	
	public void handleIncoming(byte[] incoming) {
		ByteReader in = new ByteReader(incoming);
		// A frame whose first count is 0 is ignored, and the second count is the message type.
		if (in.readCount() != 0) {
			int type = in.readCount();
			if (type == Opcodes.COMPRESSED) { // compressed data
				try {
					byte[] uncompressedData = InflateUtil.inflate(in.getRemaining());
					ByteReader message = new ByteReader(uncompressedData);
					// The first count of the inflated data is read and discarded, and the second
					// becomes the type used for dispatch.
					int dataTag = message.readCount();
					dataTag = message.readCount();
					dispatchMessage(dataTag, message);
				} catch (IOException e) {
					// An inflate failure is printed and the message is dropped.
					e.printStackTrace();
				}
			} else
				dispatchMessage(type, in);
		}
	}
}
