/*
 * On a finger lift it reports onSingleTap when the field is focusable. When a formatter is set, a
 * lift inside the square at the right edge (as wide as the field is high) is passed to the
 * EditText while its input type is TYPE_NULL, so no keyboard opens; the input type is then
 * restored.
 */
package unnamed;

import android.text.InputType;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

class EditTouchListener implements View.OnTouchListener {

	final EditField owner;
	
  EditTouchListener(EditField editField) {
    owner = editField;
  }

  @Override
  public boolean onTouch(View v, MotionEvent ev) {

    switch (ev.getAction()) {
      case MotionEvent.ACTION_UP: {
        int x = (int) ev.getX();
        if (owner.listener != null && owner.isFocusable()) {
          owner.listener.onSingleTap(owner);
        }

        if (owner.formatter != null) {
          // A tap on the square at the right edge is passed on without the keyboard
          if (x > v.getWidth() - v.getHeight()) {
            int inputType = ((EditText) owner.view).getInputType();
            ((EditText) owner.view).setInputType(InputType.TYPE_NULL);
            ((EditText) owner.view).onTouchEvent(ev);
            ((EditText) owner.view).setInputType(inputType);

            if (owner.listener != null) {
            }
            return true;
          }
        } else {

          // With no formatter, returning false lets the EditText handle the touch normally.
          return false;
        }
        break;
      }
    }
    return false;
  }

}
