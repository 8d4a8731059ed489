/*
 * Puts an Android EditText inside the TouchButton component and passes its events to a
 * GestureAdapter. Text changes report onDragStart before and onDragEnd after, the Done action and
 * the Enter key report onDoubleTap, and a lift of the finger reports onSingleTap through
 * EditTouchListener. init creates the EditText, and the setters cast view to EditText, so they
 * rely on init having run. Integer codes for the IME action, input mode, alignment and background
 * style are translated into Android constants.
 */
package unnamed;

import android.content.Context;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

public class EditField extends TouchButton implements
    TextWatcher, View.OnKeyListener, TextView.OnEditorActionListener {

  /**
   * May be null; every callback checks before calling it.
   */
  GestureAdapter listener;

  private EditField self;

  ImageItem formatter;

  private int imeAction;

  private int backgroundStyle;

  private boolean editing;

  private int inputType;

  /**
   * The no-argument constructor creates a default GestureAdapter, while the Rectangle constructor
   * does not assign one.
   */
  public EditField() {
    editing = false;
    listener = new GestureAdapter();
    init();
  }

  public EditField(Rectangle bounds) {
    super(bounds);
    editing = false;
    init();
  }

  private void init() {
    self = this;
    // The EditText is built on the application context from AppContext.
    view = new EditText(AppContext.getContext());

    ((EditText) view).setGravity(Gravity.CENTER_VERTICAL);
    ((EditText) view).setSingleLine();
    ((EditText) view).setEllipsize(TextUtils.TruncateAt.END);

    ((EditText) view).setOnEditorActionListener(this);
    ((EditText) view).setOnTouchListener(new EditTouchListener(this));
    ((EditText) view).setOnClickListener(new EditClickListener(this));
    ((EditText) view).addTextChangedListener(this);
    ((EditText) view).setOnKeyListener(new EnterKeyListener(this));
    ((EditText) view).setOnKeyListener(this);

  }
  
  /**
   * 9 maps to Done, 6 to no Enter action, 1 to Go, 7 to Send and 4 to Next; any other code maps to
   * None.
   */
  public void setImeAction(int action) {
    this.imeAction = action;

    if (imeAction == 9) {
      ((EditText) view).setImeOptions(EditorInfo.IME_ACTION_DONE);
    } else {
      if (imeAction == 6) {
        ((EditText) view).setImeOptions(EditorInfo.IME_FLAG_NO_ENTER_ACTION);
      } else {
        if (imeAction == 1) {
          ((EditText) view).setImeOptions(EditorInfo.IME_ACTION_GO);
        } else {
          if (imeAction == 7) {
            ((EditText) view).setImeOptions(EditorInfo.IME_ACTION_SEND);
          } else {
            if (imeAction == 4) {
              ((EditText) view).setImeOptions(EditorInfo.IME_ACTION_NEXT);
            } else {
              ((EditText) view).setImeOptions(EditorInfo.IME_ACTION_NONE);
            }
          }
        }
      }
    }

  }

  @Override
  public void onLayout(Rectangle bounds) {
    super.onLayout(bounds);
  }

  public void setTextColor(Color color) {
    ((EditText) view).setTextColor(color.getArgb());
  }

  public void setTextStyle(FontStyle style) {
    ((EditText) view).setTextSize(style.getSize());
    ((EditText) view).setTypeface(style.getTypeface());
  }

  /**
   * Sets the id that getId reads; the EditText's own input type is set by setInputMode.
   */
  public void setId(int id) {
    this.id = id;
  }

  public void setEnabled(boolean enabled) {
    view.setEnabled(enabled);
  }

  public void setListener(GestureAdapter listener) {
    this.listener = listener;
  }

  /**
   * Setting text fires the text watcher, so the listener receives onDragStart and onDragEnd here
   * as well; focus is then cleared.
   */
  public void setText(String text) {
    ((EditText) view).setText(text, TextView.BufferType.EDITABLE);

	   ((EditText) view).clearFocus();
  }

  public boolean isEditing() {
    return editing;
  }

  @Override
  public void afterTextChanged(Editable s) {
    if (listener != null) {
      listener.onDragEnd(this);
    }
  }

  public void setBackgroundStyle(int style) {
    this.backgroundStyle = style;
    // Only style 0 has an effect, removing the background drawable; other values are only stored.
    if (style == 0) {
      ((EditText) view).setBackgroundDrawable(null);
    }
  }

  public void setEditing(boolean b) {
    editing = b;
  }

  /**
   * Every edit, setText included, reports onDragStart before the change and onDragEnd after it.
   */
  @Override
  public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    if (listener != null) {
      listener.onDragStart(this);
    }
  }

  @Override
  View getContentView() {
    return view;
  }

  public void setInputMode(int inputMode) {
    this.inputType = inputMode;

    // 4 selects numeric input; any other value selects plain text.
    if (inputType == 4) {
      ((EditText) view).setInputType(InputType.TYPE_CLASS_NUMBER);

    } else {
      ((EditText) view).setInputType(InputType.TYPE_CLASS_TEXT);
    }
  }

  /**
   * Hide or show keyboard
   */
  public void showKeyboard(boolean show) {
    // If no input method manager is available, nothing happens. Hiding works through the view's
    // window token.
    InputMethodManager imm = (InputMethodManager)
        view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
    if (imm != null) {
      if (show) {
        imm.showSoftInput(view, 0);
      } else {
        imm.hideSoftInputFromWindow(
            view.getWindowToken(), 0);
      }
    }
  }

  public String getText() {
    return ((EditText) view).getText().toString();
  }

  /**
   * 1 centres the text, 0 aligns it left and any other value aligns it right; all are centred
   * vertically.
   */
  public void setAlignment(int alignment) {
    if (alignment == 1) {
      ((EditText) view).setGravity(Gravity.CENTER);
    } else {
      if (alignment == 0) {
        ((EditText) view).setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
      } else {
        ((EditText) view).setGravity(Gravity.CENTER_VERTICAL | Gravity.RIGHT);
      }
    }

  }

  @Override
  public boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
    // Only Done is reported. Returning false leaves the EditText's default handling in place.
    if (actionId == EditorInfo.IME_ACTION_DONE) {
      if (listener != null) {
        listener.onDoubleTap(this);
      }
    }
    return false;
  }

  @Override
  public void onTextChanged(CharSequence s, int start, int before, int count) {

  }

  @Override
  public boolean onKey(View v, int keyCode, KeyEvent event) {
    // The enter key notifies the listener
    if (keyCode == KeyEvent.KEYCODE_ENTER) {
      if (listener != null) {
        listener.onDoubleTap(this);
      }
    }
    // Returning false lets the key still reach the EditText.
    return false;
  }

}
