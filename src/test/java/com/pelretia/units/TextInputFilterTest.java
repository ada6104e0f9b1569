/*
 * Checks TextInputFilter, used as a TextWatcher on a real EditText under Robolectric: each test
 * fills the field, adds a character its type must refuse and expects the text to revert, then
 * checks the type's static validity rule or prompt string.
 */
package com.pelretia.units;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class TextInputFilterTest {

    @Test
    public void mobileFieldDropsTheTwelfthDigitAndValidatesThePrefix() {
        EditText edit = new EditText(RuntimeEnvironment.getApplication());
        edit.addTextChangedListener(new TextInputFilter(RuntimeEnvironment.getApplication(), edit, TextInputFilter.TXTTYPE_MOBILE));
        edit.setText("13812345678");
        // Eleven digits fill the field, so the appended twelfth must vanish.
        edit.append("9");
        assertEquals("13812345678", edit.getText().toString());
        assertTrue(TextInputFilter.isValid(TextInputFilter.TXTTYPE_MOBILE, "13812345678"));
        // Same length, second digit 2 instead of 3: the check looks at more than the digit count.
        assertFalse(TextInputFilter.isValid(TextInputFilter.TXTTYPE_MOBILE, "12812345678"));
    }

    @Test
    public void groupNameFieldRevertsAnIllegalCharacter() {
        EditText edit = new EditText(RuntimeEnvironment.getApplication());
        edit.addTextChangedListener(new TextInputFilter(RuntimeEnvironment.getApplication(), edit, TextInputFilter.TXTTYPE_GROUP_NAME));
        edit.setText("船队");
        edit.append("!");
        assertEquals("船队", edit.getText().toString());
        // An insertion in the middle, not only at the end, must be undone too.
        edit.getText().insert(1, "!");
        assertEquals("船队", edit.getText().toString());
        assertEquals("请输入分组名称", TextInputFilter.getInputToastString(TextInputFilter.TXTTYPE_GROUP_NAME));
    }
}
