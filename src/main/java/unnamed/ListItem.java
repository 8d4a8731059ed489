/*
 * Component for one list row that holds a label and a layout kind; setBounds also passes the new
 * height to itemLayout when one is present.
 */
package unnamed;

public class ListItem extends Component {

  private String label;

  private TextLabel itemLayout = null;

  private Component header = null; // header component

  private Component footer = null; // footer component

  private int kind;

  public ListItem(int layout, String label) {
    this.label = label;
    this.kind = layout;
  }

  @Override
  public void setBounds(Rectangle bounds) {
    super.setBounds(bounds);
    if (itemLayout != null) {
      itemLayout.setHeight(bounds.getHeight());
    }
  }


}
