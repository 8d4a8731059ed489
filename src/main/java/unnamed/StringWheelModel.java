package unnamed;

import java.util.Vector;

/**
 * A one-column wheel over a list of strings. selectedIndex follows the row the user settles on.
 */
class StringWheelModel extends PickerAdapter
{
        private String[] items = null;
        private int selectedIndex;

        StringWheelModel(Vector paramVector)
        {
            // A null Vector throws at its first size() call. The exception is swallowed, leaving
            // items null.
            try
            {
                this.items = new String[paramVector.size()];
                for (int i = 0; i < paramVector.size(); i++)
                    this.items[i] = ((String)paramVector.get(i));
                if ((paramVector != null) && (paramVector.size() > 0))
                    this.selectedIndex = 0;
            }
            catch (Exception localException)
            {
            }
        }

        @Override
        public int getColumnCount(WheelPicker paramWheelPicker)
        {
            // There is one column when items exist and are non-empty, otherwise none.
            return (this.items != null) && (this.items.length > 0) ? 1 : 0;
        }

        @Override
        public int getRowCount(WheelPicker paramWheelPicker, int paramInt)
        {
            if (paramInt >= getColumnCount(paramWheelPicker))
                return 0;
            return paramInt == 0 ? this.items.length : 0;
        }

        public String getSelectedItem()
        {
            return this.items[this.selectedIndex];
        }

        @Override
        public String getItemText(WheelPicker paramWheelPicker, int paramInt1, int paramInt2)
        {
            // paramInt2 is the column and paramInt1 the row. An unknown column gives null, and a
            // row out of range in column 0 gives "".
            if (paramInt2 >= getColumnCount(paramWheelPicker))
                return null;
            return (paramInt2 == 0) && (paramInt1 >= 0) && (paramInt1 < this.items.length) ? this.items[paramInt1]
                            : "";
        }

        public void setSelectedIndex(int paramInt)
        {
            this.selectedIndex = paramInt;
        }

        @Override
        public int getRowHeight(WheelPicker paramWheelPicker, int paramInt)
        {
            // Every row is a fixed 35 px high.
            return 35;
        }

        @Override
        public void onRowSelected(WheelPicker paramWheelPicker, int paramInt1, int paramInt2)
        {
            if (paramInt2 >= getColumnCount(paramWheelPicker))
                return;
            if ((paramInt2 == 0) && (paramInt1 >= 0) && (paramInt1 < this.items.length))
                this.selectedIndex = paramInt1;
        }

        @Override
        public int getColumnWidth(WheelPicker paramWheelPicker, int paramInt)
        {
            int i = paramWheelPicker.getBounds().getWidth()
                            / getColumnCount(paramWheelPicker);
            
            switch (paramInt)
            {
            case 0:
                // Column 0 takes the picker's full width.
                i = paramWheelPicker.getBounds().getWidth();
                break;
            }
            return i;
        }
    }
