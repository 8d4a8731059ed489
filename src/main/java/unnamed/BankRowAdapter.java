/*
 * Supplies the bank list's row height and a single shared header, and opens the detail view for a
 * row's bank when onSortEnd fires.
 */
package unnamed;

class BankRowAdapter extends SortCallbacks 
{
    private HeaderPanel header = null; 

    @Override
    public int getRowHeight(SortableList sortlist, IntPair location)
    {
        return BankPanel.rowHeight;
    }

    
    @Override
    public Component getHeaderView(SortableList sortlist, int direction)
    {
        // Created once at screen width and reused on later calls.
        header = header == null ? new HeaderPanel(new Rectangle(0, 0, ScreenInfo
                .getInstance().getBounds().getWidth(), BankPanel.headerHeight))
                : header;

        return header;
    }

    
    @Override
    public void onSortEnd(SortableList sortlist, IntPair location)
    {
        // createItem in BankTableModel returns the stored row, so this reads the name of the
        // existing row.
        String bankName = ((BankRow) sortlist.getAdapter().createItem(sortlist,
                location)).getName();
        AppController.getInstance().showDetail(bankName);
    }
}
