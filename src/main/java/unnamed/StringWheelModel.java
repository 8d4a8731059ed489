/*
 * Picker adapter that shows a list of strings as one wheel column and tracks the selected row. The
 * list is copied into an array once. An empty list gives no columns, so row counts are 0 and text
 * lookups return null.
 */
package unnamed;

import java.util.Vector;

class StringWheelModel extends PickerAdapter
{
        private String[] items = null;
        private int selectedIndex;

        StringWheelModel(Vector strings)
        {
            // A null list throws inside the try and the exception is swallowed, leaving items null
            // and no columns.
            try
            {
                this.items = new String[strings.size()];
                for (int i = 0; i < strings.size(); i++)
                    this.items[i] = ((String)strings.get(i));
                if ((strings != null) && (strings.size() > 0))
                    this.selectedIndex = 0;
            }
            catch (Exception e)
            {
            }
        }

        @Override
        public int getColumnCount(WheelPicker picker)
        {
            return (this.items != null) && (this.items.length > 0) ? 1 : 0;
        }

        @Override
        public int getRowCount(WheelPicker picker, int column)
        {
            if (column >= getColumnCount(picker))
                return 0;
            return column == 0 ? this.items.length : 0;
        }

        /**
         * Returns the entry at selectedIndex, which stays 0 until a row is picked or
         * setSelectedIndex is called.
         */
        public String getSelectedItem()
        {
            return this.items[this.selectedIndex];
        }

        @Override
        public String getItemText(WheelPicker picker, int row, int column)
        {
            // An unknown column gives null, and a
            // row out of range in column 0 gives "".
            if (column >= getColumnCount(picker))
                return null;
            return (column == 0) && (row >= 0) && (row < this.items.length) ? this.items[row]
                            : "";
        }

        /**
         * There is no range check; the index must lie within the list for getSelectedItem to work.
         */
        public void setSelectedIndex(int index)
        {
            this.selectedIndex = index;
        }

        @Override
        public int getRowHeight(WheelPicker picker, int column)
        {
            return 35;
        }

        /**
         * Only rows inside column 0 move the selection; any other row or column is ignored.
         */
        @Override
        public void onRowSelected(WheelPicker picker, int row, int column)
        {
            if (column >= getColumnCount(picker))
                return;
            if ((column == 0) && (row >= 0) && (row < this.items.length))
                this.selectedIndex = row;
        }

        @Override
        public int getColumnWidth(WheelPicker picker, int column)
        {
            // Column 0 gets the full picker width.
            int width = picker.getBounds().getWidth()
                            / getColumnCount(picker);
            
            switch (column)
            {
            case 0:
                width = picker.getBounds().getWidth();
                break;
            }
            return width;
        }
    }
