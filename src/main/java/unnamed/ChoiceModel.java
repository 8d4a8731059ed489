/*
 * Adapts a Vector of Quote objects to a single-column WheelPicker. The constructor copies the
 * entries into an array. The picker then asks for column, row, text, height and width values, and
 * every callback checks its column index against getColumnCount. Selection moves through
 * onRowSelected or setSelected, and getSelected reads it back by index.
 */
package unnamed;

import java.util.Vector;

class ChoiceModel extends PickerAdapter {

	/**
	 * 单元里面的所有选择的item
	 */
	private Quote[] items= null;

	/**
	 * 当前被选中的item
	 */
	private int selectedIndex;

	ChoiceModel(Vector pickerData) {
		this.items = new Quote[pickerData.size()];
		
		for (int i = 0; i < pickerData.size(); ++i) {
			// Every element must be a Quote, or the cast throws ClassCastException.
			this.items[i] = (Quote)pickerData.elementAt(i);
		}
		
		if (pickerData != null && pickerData.size() > 0) {
			// selectedIndex already defaults to 0, so the first item starts selected either way.
			selectedIndex = 0;
		}
	}
	
	/**
	 * 返回Picker的列数：有item时为1，否则为0。
	 *
	 * @param picker 事件触发源
	 * @return 列数
	 */
	@Override
	public int getColumnCount(WheelPicker picker) {
		int ret=0;
		// Each test becomes a 0/1 flag and the flags are ANDed, so the count is 1 only when the
		// array exists and has items. For example, 3 quotes gives 1&1&1 = 1, so one column.
		if((1&(items!=null?1:0)   &   (items.length>0?1:0)) != 0) ++ret;   //只有一列
		return ret;
	}

	/**
	 * 返回Picker某一列的行数。
	 *
	 * @param picker 事件触发源
	 * @param columnIndex Index of column whose row count to return.
	 * @return Number of rows in the column specified by columnIndex.
	 */
	@Override
	public int getRowCount(WheelPicker picker, int columnIndex) {
		// Columns from 1 up report zero rows, as does column 0 when there are no items.
		if(columnIndex>=getColumnCount(picker))return 0;
		if(columnIndex==0)return items.length;
		return 0;
	}

	/**
	 * 返回下标被选中的item
	 * @return 下标被选中的item
	 */
	public Quote getSelected(){
		return items[selectedIndex];
	}

	/**
	 * 返回对应行、列的item文字
	 *
	 * @param picker		事件触发源
	 * @param rowIndex 行序号
	 * @param columnIndex 列序号
	 * @return			 item的文字内容
	 */
	@Override
	public String getItemText(WheelPicker picker, int rowIndex,int columnIndex) {
		// A column past the count gives null, while a row out of range in column 0 gives an empty
		// string.
		if(columnIndex >= getColumnCount(picker)) return null;
		if((columnIndex==0) && (rowIndex >= 0) && (rowIndex < items.length))
				return items[rowIndex].getText();
		return "";
	}

	/**
	 * 设置已选item
	 *
	 * @param selectedIndex 已选item
	 */
	public void setSelected(int selectedIndex) {
		this.selectedIndex=selectedIndex;
	}

	/**
	 * 返回行高
	 *
	 * @param picker		事件触发源
	 * @param columnIndex 列序号
 	 * @return			 行高
	*/
	@Override
	public int		getRowHeight(WheelPicker picker,int columnIndex){
		// Every column uses the same fixed row height.
		return 35;
	}

	/**
	 * 已选择事件。
	 *
	 * @param picker 事件触发源
	 * @param rowIndex 相关的行序号
	 * @param columnIndex 相关的列序号
	 */
	@Override
	public void			onRowSelected(WheelPicker picker,int rowIndex,int columnIndex){
		// Selections in other columns or outside the row range are ignored, so the previous index
		// stays.
		if(       (columnIndex >= getColumnCount(picker))
				||(columnIndex != 0)
				||(rowIndex < 0)
						|| (rowIndex >= items.length))
			return;
		selectedIndex=rowIndex;
	}



	/**
	 * 返回列宽
	 *
	 * @param picker WheelPicker
	 * @param columnIndex 列序号
	 * @return int           列宽
	 */
	@Override
	public int getColumnWidth(WheelPicker picker, int columnIndex) {
		// The even split across columns is overwritten for column 0 by the full picker width. For
		// example, width 320 gives 320 either way with one column.
		int ret= picker.getBounds().getWidth()/getColumnCount(picker);
		switch(columnIndex) {
			case 0:
				ret=picker.getBounds().getWidth();
				break;

		}
		return ret;
	}

}
