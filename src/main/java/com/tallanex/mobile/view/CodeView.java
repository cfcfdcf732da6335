// Missing from the first commit; written from its callers (CodeActivityV3) and its key listeners
// (First/Second/ThirdFieldKeyListener): the SMS code entry box.
package com.tallanex.mobile.view;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.EditText;
import android.widget.LinearLayout;

/**
 * Four one-digit fields: typing moves to the next field, delete moves back, and the code is
 * reported once all four are filled.
 */
public class CodeView extends LinearLayout {

    /**
     * onComplete is called with the four digits joined from left to right, for example "1234".
     */
    public interface OnCodeCompleteListener {
        void onComplete(String code);
    }

    /**
     * The fields are declared in left-to-right order, which the chain in onDigit follows.
     */
    EditText firstEdit;
    EditText secondEdit;
    EditText thirdEdit;
    EditText fourthEdit;
    private OnCodeCompleteListener listener;

    public CodeView(Context context) {
        this(context, null);
    }

    public CodeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        firstEdit = addField(context);
        secondEdit = addField(context);
        thirdEdit = addField(context);
        fourthEdit = addField(context);
        // Each key listener is attached to the field after the one named by its class, and the
        // first field gets none.
        secondEdit.setOnKeyListener(new FirstFieldKeyListener(this));
        thirdEdit.setOnKeyListener(new SecondFieldKeyListener(this));
        fourthEdit.setOnKeyListener(new ThirdFieldKeyListener(this));
    }

    private EditText addField(Context context) {
        final EditText field = new EditText(context);
        field.setInputType(InputType.TYPE_CLASS_NUMBER);
        // Because of the length filter, afterTextChanged sees length 1 after a digit is typed and
        // 0 after it is deleted.
        field.setFilters(new InputFilter[]{new InputFilter.LengthFilter(1)});
        field.setGravity(Gravity.CENTER);
        field.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Only a newly typed digit moves focus. A deletion that leaves the field empty
                // does nothing here.
                if (s.length() == 1) {
                    onDigit(field);
                }
            }
        });
        // A width of 0 with weight 1 gives each of the four fields an equal quarter of the row.
        addView(field, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        return field;
    }

    private void onDigit(EditText field) {
        // The chain maps first to second, second to third and third to fourth. The fourth field
        // gives null, which means the last box was just filled.
        EditText next = field == firstEdit ? secondEdit : field == secondEdit ? thirdEdit : field == thirdEdit ? fourthEdit : null;
        if (next != null) {
            next.requestFocus();
            return;
        }
        // An empty earlier field shortens the code. For example, if the second field is blank, the
        // result has length 3 and nothing is reported.
        String code = firstEdit.getText().toString() + secondEdit.getText() + thirdEdit.getText() + fourthEdit.getText();
        // If no listener has been set, a complete code is dropped.
        if (code.length() == 4 && listener != null) {
            listener.onComplete(code);
        }
    }

    /**
     * A new listener replaces any earlier one, and passing null stops the reports.
     */
    public void setOnCodeCompleteListener(OnCodeCompleteListener listener) {
        this.listener = listener;
    }
}
