/*
 * Callback subclass that carries a label, a listener and an integer code, plus getters for an icon
 * and content.
 */
package unnamed;

public class ModelItem extends Callback {
	
	/**
	 * icon and content start null, and no method here assigns them.
	 */
	private ScalableImage icon = null;
	private ComponentListener listener = null;
	private String label = null;
	private Component content = null;
	private int code;

	public ModelItem() {
		// void constructor
	}
	
	/**
	 * The code argument is not stored, so getCode returns 0 until setCode is called.
	 */
	public ModelItem(String text, int code, ComponentListener listener) {
		setLabel(text);
		setListener(listener);
	}
	
	public int getCode() {
		return code;
	}

	public void setCode(int code) {
		this.code = code;
	}

	public void setListener(ComponentListener listener) {
		this.listener = listener;
	}

	public void setLabel(String text) {
		label = text;
	}

	public Component getContent() {
		return content;
	}

	public ScalableImage getIcon() {
		return icon;
	}
	
	public ComponentListener getListener() {
		return listener;
	}
	
	public String getLabel() {
		return label;
	}
	
}
