/*
 * An immutable pair; handleMessage casts the payload by its code, so the payload's type must match
 * the code.
 */
package unnamed;

/**
 * A code and its payload, sent as Message.obj to AppContext's handler.
 */
public class DialogMessage {

	final int code;
	final Object payload;

	public DialogMessage(int code, Object payload) {
		this.code = code;
		this.payload = payload;
	}
}
