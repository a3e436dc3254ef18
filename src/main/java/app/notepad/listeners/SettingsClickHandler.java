/*
 * Handles two clicks chosen by mode, with target, data and extra typed differently for each mode.
 * Mode 0 opens a non-cancelable options dialog for one note row. It presets the choice and style
 * radio buttons and a category spinner from the note's split fields, then hands the radio buttons
 * to NoteSaveDialogListener for OK. Any other mode closes a color-picker dialog. When an applier
 * is given, it copies the picker's color into the Settings screen's text color, color button and
 * preview text.
 */
package app.notepad.listeners;

import android.app.AlertDialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.RadioButton;
import android.widget.Spinner;

import com.app.simple_notepad.MainActivity;
import com.app.simple_notepad.R;
import com.app.simple_notepad.Settings;

import java.util.ArrayList;

import top.defaults.colorpicker.ColorPickerView;
import dialogs.DialogHolder;

public final class SettingsClickHandler implements View.OnClickListener {
    public final int mode;
    public final Object target;
    public final Object data;
    public final Object extra;

    /**
     * Mode 0 expects a NotesAdapter, the note's String[] fields and its row holder. Other modes
     * expect a DialogHolder, a ColorApplier or null, and a ColorPickerView. A wrong type throws
     * ClassCastException only when the click happens.
     */
    public SettingsClickHandler(Object target, Object data, Object extra, int mode) {
        this.mode = mode;
        this.target = target;
        this.data = data;
        this.extra = extra;
    }

    @Override
    public void onClick(View clicked) {
        switch (mode) {
            case 0: {
                NotesAdapter adapter = (NotesAdapter) target;
                final RadioButton r1, r2, r3, r4, s1, s2, s3, s4;
                final ArrayList<String> spinList;
                final Spinner spinCategories;

                AlertDialog.Builder alert = new AlertDialog.Builder(adapter.activity);
                Context context = adapter.activity;
                alert.setTitle(context.getString(R.string.title_for_edit_options));

                LayoutInflater factory = LayoutInflater.from(context);
                final View view = factory.inflate(R.layout.options, clicked.findViewById(android.R.id.content), false);

                // choices
                r1 = view.findViewById(R.id.radio_choice_6);
                r2 = view.findViewById(R.id.radio_choice_7);
                r3 = view.findViewById(R.id.radio_choice_8);
                r4 = view.findViewById(R.id.radio_choice_9);
                // styles
                s1 = view.findViewById(R.id.radio_choice_10);
                s2 = view.findViewById(R.id.radio_choice_11);
                s3 = view.findViewById(R.id.radio_choice_12);
                s4 = view.findViewById(R.id.radio_choice_13);
                // categories
                spinList = new ArrayList<>();
                spinList.add("");
                spinList.addAll(MainActivity.categoriesList);

                spinCategories = view.findViewById(R.id.spinner_choice_6);

                ArrayAdapter<String> categoryAdapter = new ArrayAdapter<>(context, android.R.layout.simple_spinner_item, spinList);
                categoryAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                spinCategories.setAdapter(categoryAdapter);

                // The dialog is not cancelable, so back or a tap outside does not close it; only
                // OK and Cancel do.
                alert.setCancelable(false);

                String[] parts = (String[]) data;

                // Unlike the row display, "0" is accepted here and checks r1; "2", for example,
                // checks r3. Any other value leaves all four choice buttons unchecked.
                if (parts[3].equals("0") || parts[3].equals("1") || parts[3].equals("2") || parts[3].equals("3")) {
                    int n = Integer.parseInt(parts[3]);
                    switch (n) {
                        case 0: r1.setChecked(true); break;
                        case 1: r2.setChecked(true); break;
                        case 2: r3.setChecked(true); break;
                        case 3: r4.setChecked(true); break;
                        default: break;
                    }
                }

                // Style is preset only when a fifth field exists, mapping "0" to "3" onto s1 to s4
                // in the same way.
                if (parts.length > 4) {
                    if (parts[4].equals("0") || parts[4].equals("1") || parts[4].equals("2") || parts[4].equals("3")) {
                        int m = Integer.parseInt(parts[4]);
                        switch (m) {
                            case 0: s1.setChecked(true); break;
                            case 1: s2.setChecked(true); break;
                            case 2: s3.setChecked(true); break;
                            case 3: s4.setChecked(true); break;
                            default: break;
                        }
                    }
                }

                if (parts.length > 5) {
                    if (!parts[5].equals("none")) {
                        // For example, with categoriesList [Work, Home] and a note in Home,
                        // indexOf gives 1 and the spinner selects 2. A category not in the list
                        // leaves the spinner on its first, empty entry.
                        if (MainActivity.categoriesList.contains(parts[5])) {
                            // The spinner starts with an empty entry, so shift by one
                            spinCategories.setSelection(MainActivity.categoriesList.indexOf(parts[5]) + 1);
                        }
                    }
                }

                spinCategories.setOnItemSelectedListener(new ItemSelectedListener(0, this));

                alert.setView(view);

                // The OK listener receives this handler, and through it the adapter, fields and
                // holder, together with all eight radio buttons.
                alert.setPositiveButton(android.R.string.ok, new NoteSaveDialogListener(this, r1, r2, r3, r4, s1, s2, s3, s4));
                alert.setNegativeButton(android.R.string.cancel, new DialogCloseListener(8));

                alert.show();
                return;
            }

            default: {
                ((DialogHolder) target).content.dismiss();
                ColorApplier applier = (ColorApplier) data;
                if (applier != null) {
                    int selectedColor = ((ColorPickerView) extra).getColor();
                    // The Settings screen is reached in two steps: the applier's target is a
                    // GenericClickListener, and that listener's target is the Settings activity.
                    GenericClickListener listener = (GenericClickListener) applier.target;
                    // Send the new text color to the parent activity
                    ((Settings) listener.target).textColor = selectedColor;
                    // Displays the selected text color as button color
                    ((Settings) listener.target).colorButton.setBackgroundColor(selectedColor);

                    ((Settings) listener.target).previewText.setTextColor(((Settings) listener.target).textColor);
                }
                return;
            }
        }
    }
}
