/*
 * Click listener set on an EditField's text box; its onClick does nothing.
 */
package unnamed;

import android.view.View;

class EditClickListener implements View.OnClickListener {

	final EditField owner;
  EditClickListener(EditField editField) {
    owner = editField;
  }

  @Override
  public void onClick(View v) {
  }

}
