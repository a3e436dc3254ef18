/*
 * Applies radio-group choices on the Settings screen to its stored text settings and to the
 * preview text at the same time. Mode 0 handles text size, and any other mode handles text style.
 */
package app.notepad.listeners;

import android.graphics.Typeface;
import android.util.TypedValue;
import android.widget.RadioGroup;

import com.app.simple_notepad.R;
import com.app.simple_notepad.Settings;

public final class TextStyleListener implements RadioGroup.OnCheckedChangeListener {
    public final int mode;
    public final Settings settings;

    public TextStyleListener(Settings settings, int mode) {
        this.mode = mode;
        this.settings = settings;
    }

    @Override public void onCheckedChanged(RadioGroup rg, int checkedId) {
        switch (mode) {
            case 0: {
                // Only the three known IDs change anything. Any other checked ID, including -1
                // when the group is cleared, leaves the size and preview as they are. Sizes are in
                // scaled pixels, so 18 follows the user's font scale.
                if (checkedId == R.id.rb_14) {
                    settings.textSize = 14;
                    settings.previewText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                }
                else if (checkedId == R.id.rb_18) {
                    settings.textSize = 18;
                    settings.previewText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
                }
                else if (checkedId == R.id.rb_24) {
                    settings.textSize = 24;
                    settings.previewText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 24);
                }
                return;
            }

            default: {
                if (checkedId == R.id.rb_normal) {
                    // The stored codes 0 to 3 equal the Typeface constants NORMAL, BOLD, ITALIC
                    // and BOLD_ITALIC, so textStyle holds the same value that is passed to
                    // setTypeface. A null typeface makes TextView use the default family in the
                    // requested style. An unmatched ID leaves both the code and the preview
                    // unchanged.
                    settings.textStyle = 0;
                    settings.previewText.setTypeface(null, Typeface.NORMAL);
                }
                else if (checkedId == R.id.rb_bold) {
                    settings.textStyle = 1;
                    settings.previewText.setTypeface(null, Typeface.BOLD);
                }
                else if (checkedId == R.id.rb_italic) {
                    settings.textStyle = 2;
                    settings.previewText.setTypeface(null, Typeface.ITALIC);
                } else if (checkedId == R.id.rb_bold_italic) {
                    settings.textStyle = 3;
                    settings.previewText.setTypeface(null, Typeface.BOLD_ITALIC);
                }
                return;
            }
        }
    }
}
