/*
 * Overlay placed on a list row while rows can be deleted: a toggle button sits at the left and a
 * hidden delete button at the right. Tapping the toggle arms the row, which shows the delete
 * button and swaps the icon. Tapping delete detaches the overlay and reports action 1 with the
 * row's position to the list's adapter. A press anywhere on the overlay disarms it through
 * onClear.
 */
package unnamed;

class DeleteRow extends Component implements ComponentListener {

  final SortableListBody owner;

  private boolean armed;

  private ScalableImage normalIcon, armedIcon;

  private ButtonView deleteButton, toggleButton;

  private IntPair cell;

  public DeleteRow(SortableListBody owner, Rectangle bounds, IntPair cell) {
    super(bounds);

    this.owner = owner;
    this.setBackground(Color.getTransparent());
    this.cell = cell;
    this.normalIcon = new ScalableImage("predelete.png");

    final ScalableImage deleteIcon = new ScalableImage("deletebtn.png");
   
    // Both buttons are centred vertically: y = (row height - icon height) / 2, so a 50-pixel row
    // with a 30-pixel icon gives y = 10; the toggle is 10 pixels wider than its icon.
    toggleButton = new ButtonView(new Rectangle(5, (bounds.getHeight() - normalIcon.getSize().getHeight()) / 2,
        normalIcon.getSize().getWidth() + 10, normalIcon.getSize().getHeight()));

    deleteButton = new ButtonView(new Rectangle(bounds.getWidth() - deleteIcon.getSize().getWidth() - 5,
        (bounds.getHeight() - deleteIcon.getSize().getHeight()) / 2, 
        deleteIcon.getSize().getWidth(), deleteIcon.getSize().getHeight()));

    toggleButton.setImage(normalIcon, 0);
    toggleButton.setClickListener(this, 6);

    deleteButton.setImage(deleteIcon, 0);
    deleteButton.setHidden(true);
    deleteButton.setClickListener(this, 6);

    addChild(toggleButton);
    addChild(deleteButton);

    this.armed = false;
  }

  public void onClear() {
    if (armed) {
      armed = false;
      deleteButton.setHidden(true);
      toggleButton.setImage(normalIcon, 0);
    }
  }

  @Override
  public void onComponentEvent(Callback ev) {
    // Any event whose source is not the toggle button is treated as a tap on the delete button.
    if (ev == toggleButton) {
      armed = !armed;
      deleteButton.setHidden(!armed);
      if (armed) {
        // The armed icon is loaded on the first arm and reused after that.
        if (armedIcon == null) {
          armedIcon = new ScalableImage("delete.png");
        }
        toggleButton.setImage(armedIcon, 0);
      } else
        toggleButton.setImage(normalIcon, 0);
    } else {
      // The overlay is detached before the adapter is told, and the position passed is the one
      // given at construction.
      this.removeFromParent();
      owner.owner.adapter.onAction(owner.owner, 1, cell);
    }
  }

  @Override
  public void onPress(TouchPoints source, Event ev) {
    onClear();
  }

}
