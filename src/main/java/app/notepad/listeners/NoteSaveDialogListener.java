/*
 * Saves a note's edited choices when the dialog's positive button is pressed. Eight radio buttons
 * form two groups: one to four give the first digit and five to eight the second. If either group
 * has nothing checked, a toast asks for a choice and nothing is saved. Otherwise the note is
 * rebuilt from the title, body and category in state.data, the two digits, NotesAdapter.lastValue
 * and the current time. It is written over its slot in MainActivity.notesList, the list is
 * refreshed, and every note is saved again to the PREFS_SIMPLENOTE preferences.
 */
package app.notepad.listeners;

import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.widget.RadioButton;
import android.widget.Toast;

import com.app.simple_notepad.MainActivity;
import com.app.simple_notepad.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import text.StringAppender;

import util.NoteTextUtil;

public final class NoteSaveDialogListener implements DialogInterface.OnClickListener {
    public final RadioButton radioEight;
    public final RadioButton radioFive;
    public final RadioButton radioFour;
    public final RadioButton radioOne;
    public final RadioButton radioSeven;
    public final RadioButton radioSix;
    public final RadioButton radioThree;
    public final RadioButton radioTwo;
    /**
     * state.target is the NotesAdapter, state.data the note's field array and state.extra the
     * NoteItemHolder of the row being edited.
     */
    public final SettingsClickHandler state;

    public NoteSaveDialogListener(SettingsClickHandler state, RadioButton radioOne, RadioButton radioTwo, RadioButton radioThree, RadioButton radioFour, RadioButton radioFive, RadioButton radioSix, RadioButton radioSeven, RadioButton radioEight) {
        this.state = state;
        this.radioOne = radioOne;
        this.radioTwo = radioTwo;
        this.radioThree = radioThree;
        this.radioFour = radioFour;
        this.radioFive = radioFive;
        this.radioSix = radioSix;
        this.radioSeven = radioSeven;
        this.radioEight = radioEight;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // The last checked button of each group wins
        String color = null;
        if(this.radioOne.isChecked()) {
            color = "0";
        }
        if(this.radioTwo.isChecked()) {
            color = "1";
        }
        if(this.radioThree.isChecked()) {
            color = "2";
        }
        if(this.radioFour.isChecked()) {
            color = "3";
        }
        String animation = null;
        if(this.radioFive.isChecked()) {
            animation = "0";
        }
        if(this.radioSix.isChecked()) {
            animation = "1";
        }
        if(this.radioSeven.isChecked()) {
            animation = "2";
        }
        if(this.radioEight.isChecked()) {
            animation = "3";
        }
        // The adapter is fetched before validation because the toasts need its activity as their
        // context.
        NotesAdapter notesAdapter = (NotesAdapter)this.state.target;
        // The first group is checked before the second, so when both are empty only the
        // choose_priority toast shows.
        if(!this.radioOne.isChecked() && !this.radioTwo.isChecked() && !this.radioThree.isChecked() && !this.radioFour.isChecked()) {
            Toast toast = Toast.makeText(notesAdapter.activity, notesAdapter.activity.getString(R.string.choose_priority), Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
            return;
        }
        if(this.radioFive.isChecked() || this.radioSix.isChecked() || this.radioSeven.isChecked() || this.radioEight.isChecked()) {
            String[] fields = (String[])this.state.data;
            // Field 7 holds the note's list data; a note with eight or more fields keeps it, and a
            // shorter one gets the literal NoList in its place.
            int listField = 7;
            if(fields.length > 7) {
                // The position comes from the row's view holder at the moment OK is pressed.
                int position = ((NoteItemHolder)this.state.extra).getAbsoluteAdapterPosition();
                String title = fields[0];
                String body = fields[1];
                String category = fields[2];
                String lastValue = notesAdapter.lastValue;
                String listData = fields[listField];
                // Day-month-year with a 12-hour clock and AM/PM marker; Locale.US fixes that
                // marker's text whatever the device language.
                String currentDate = new SimpleDateFormat("dd-MM-yyyy hh:mm a", Locale.US).format(new Date());
                // Fields are joined by "!@#,!@#," in the order title, body, category, first digit,
                // second digit, lastValue, date, list data, which puts the list data back at index
                // 7. For example, title "a", body "b", category "c" with buttons two and five
                // checked begins "a!@#,!@#,b!@#,!@#,c!@#,!@#,1!@#,!@#,0".
                StringBuilder builder = new StringBuilder();
                builder.append(title);
                builder.append("!@#,!@#,");
                builder.append(body);
                builder.append("!@#,!@#,");
                builder.append(category);
                StringAppender.appendAll(builder, "!@#,!@#,", color, "!@#,!@#,", animation);
                StringAppender.appendAll(builder, "!@#,!@#,", lastValue, "!@#,!@#,", currentDate);
                String note = NoteTextUtil.appendAndBuild(builder, "!@#,!@#,", listData);
                // set replaces the note in place, so its position in the list is unchanged.
                MainActivity.notesList.set(position, note);
                MainActivity.notesAdapter.notifyDataSetChanged();
                MainActivity.notesRecycler.invalidate();
                Toast toast = Toast.makeText(notesAdapter.activity, notesAdapter.activity.getString(R.string.note_updated), Toast.LENGTH_SHORT);
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();
                notesAdapter.editor = notesAdapter.activity.getSharedPreferences("PREFS_SIMPLENOTE", Context.MODE_PRIVATE).edit();
                // The preferences are cleared and every note is rewritten under keys "0" upward,
                // keeping the keys aligned with list indexes.
                notesAdapter.editor.clear().apply();
                for(int i = 0; i < MainActivity.notesList.size(); ++i) {
                    notesAdapter.editor.putString(String.valueOf(i), MainActivity.notesList.get(i));
                    notesAdapter.editor.apply();
                }
            }
            else {
                NoteItemHolder noteItemHolder = (NoteItemHolder)this.state.extra;
                int position = noteItemHolder.getAbsoluteAdapterPosition();
                String title = fields[0];
                String body = fields[1];
                String category = fields[2];
                String lastValue = notesAdapter.lastValue;
                String currentDate = new SimpleDateFormat("dd-MM-yyyy hh:mm a", Locale.US).format(new Date());
                StringBuilder builder = new StringBuilder();
                builder.append(title);
                builder.append("!@#,!@#,");
                builder.append(body);
                builder.append("!@#,!@#,");
                builder.append(category);
                StringAppender.appendAll(builder, "!@#,!@#,", color, "!@#,!@#,", animation);
                StringAppender.appendAll(builder, "!@#,!@#,", lastValue, "!@#,!@#,", currentDate);
                String note = builder.append("!@#,!@#,NoList").toString();
                MainActivity.notesList.set(position, note);
                MainActivity.notesAdapter.notifyDataSetChanged();
                MainActivity.notesRecycler.invalidate();
                Context context = notesAdapter.activity;
                Toast toast = Toast.makeText(context, context.getString(R.string.note_updated), Toast.LENGTH_SHORT);
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();
                notesAdapter.editor = context.getSharedPreferences("PREFS_SIMPLENOTE", Context.MODE_PRIVATE).edit();
                notesAdapter.editor.clear().apply();
                for(int i = 0; i < MainActivity.notesList.size(); ++i) {
                    notesAdapter.editor.putString(String.valueOf(i), MainActivity.notesList.get(i));
                    notesAdapter.editor.apply();
                }
            }
            // dismiss is reached only after a save; both toast paths end without it.
            dialog.dismiss();
            return;
        }
        Context context = notesAdapter.activity;
        Toast toast = Toast.makeText(context, context.getString(R.string.choose_marker), Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }
}
