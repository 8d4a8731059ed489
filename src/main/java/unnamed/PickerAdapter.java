package unnamed;

// Picker adapter base class

public class PickerAdapter {

	private final int maxRows;

	public PickerAdapter() {
		maxRows = 30;
	}

	// Returns the number of columns to display

	public int getColumnCount(WheelPicker picker) {
		return 1;
	}

	// Returns the number of rows to display

	public int getRowCount(WheelPicker picker, int col) {
		return 1;
	}

	// Returns the text to display

	public String getItemText(WheelPicker picker, int row, int col) {
		return null;
	}

	// Returns the row height (in pixels) for the given column

	public int getRowHeight(WheelPicker picker, int col) {
		// The default is 30 pixels for every column.
		return 30;
	}

	// Returns the width of the given column

	public int getColumnWidth(WheelPicker picker, int col) {
		// Columns share the width equally with the remainder dropped, e.g. 301 wide with 3 columns
		// gives 100 each.
		return picker.getBounds().getWidth() / getColumnCount(picker);
	}

	// Default event handlers

	public void onRowSelected(WheelPicker picker, int row, int col) {
	}
}
