/*
 * Positive-button handler for the app's text-entry dialogs, picked by type. Types 0 and 4 add the
 * entered lines as items, to the note being written or to the open note's checklist. Type 1 adds a
 * category and rewrites the stored category list, types 2 and 3 rename one item of those two
 * lists, and any other type shares a text through a chooser. Each entry branch dismisses the
 * dialog, rejects blank input with a toast and compares names ignoring case and all whitespace.
 * Items live in static lists on AddSimpleNote and ShowSingleNote, each entry a prefix, a separator
 * and the text, with new entries prefixed "0".
 */
package app.notepad.listeners;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.Gravity;
import android.widget.EditText;
import android.widget.Toast;

import com.app.simple_notepad.AddSimpleNote;
import com.app.simple_notepad.Categories;
import com.app.simple_notepad.MainActivity;
import com.app.simple_notepad.R;
import com.app.simple_notepad.ShowSingleNote;

import adapters.ActivityListHolder;
import intents.LinkOpener;

import java.util.ArrayList;

public final class DialogConfirmListener implements DialogInterface.OnClickListener {
    public final int type;
    /**
     * For the entry types this holds the EditText that is read; for sharing it holds the Refresher
     * whose context launches the chooser.
     */
    public final Object source;
    /**
     * Holds the owning activity, the long-click listener of the item being edited, or the text to
     * share, depending on type.
     */
    public final Object target;

    /**
     * Sharing constructor; type 5 is not matched by any case, so it runs the default branch of
     * onClick.
     */
    public DialogConfirmListener(intents.Refresher refresher, String text) {
        this.type = 5;
        this.source = refresher;
        this.target = text;
    }

    /**
     * The caller's type must match the class of target that the branch casts to, or onClick throws
     * ClassCastException.
     */
    public DialogConfirmListener(Object target, EditText editText, int type) {
        this.type = type;
        this.target = target;
        this.source = editText;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        switch (this.type) {
            case 0:
                dialogInterface.dismiss();
                String inputText = ((EditText) this.source).getText().toString();
                AddSimpleNote noteActivity = (AddSimpleNote) this.target;
                if (inputText.trim().equals("")) {
                    Toast blankToast = Toast.makeText(noteActivity, R.string.empty_item, Toast.LENGTH_SHORT);
                    blankToast.setGravity(Gravity.CENTER, 0, 0);
                    blankToast.show();
                    return;
                }
                // Blank and whitespace-only lines are removed before splitting on LF or CRLF, so
                // "milk\n  \nEggs" yields [milk, Eggs], each added as its own item.
                String[] lines = inputText.replaceAll("(?m)^[ \t]*\r?\n", "").split("\\r?\\n");
                for (String line : lines) {
                    // The normalized list is rebuilt for every line, so lines added earlier from
                    // the same input count as existing: "Oil\no i l" adds Oil once and counts one
                    // duplicate.
                    ArrayList existingItems = new ArrayList();
                    for (int i = 0; i < AddSimpleNote.noteItems.size(); i++) {
                        // Each entry must contain the separator, since split(...)[1] takes the
                        // text after it; "Olive Oil" is compared as "oliveoil".
                        existingItems.add(AddSimpleNote.noteItems.get(i).split("!@#,s!@#,s")[1].toLowerCase().replaceAll("\\s+", ""));
                    }
                    if (existingItems.contains(line.toLowerCase().replaceAll("\\s+", ""))) {
                        // The add button resets duplicateCount to 0 before opening this dialog.
                        noteActivity.duplicateCount++;
                    } else {
                        AddSimpleNote.noteItems.add("0!@#,s!@#,s" + line);
                        // invalidateViews redraws the grid from the static list after each
                        // addition.
                        AddSimpleNote.notesGrid.invalidateViews();
                    }
                }
                // With no duplicates no toast appears; otherwise the count is shown before the
                // duplicate text, e.g. "2 " followed by that string.
                if (noteActivity.duplicateCount <= 0) {
                    return;
                }
                Toast duplicateToast = Toast.makeText(noteActivity, noteActivity.duplicateCount + " " + noteActivity.getString(R.string.duplicate_items), Toast.LENGTH_SHORT);
                duplicateToast.setGravity(Gravity.CENTER, 0, 0);
                duplicateToast.show();
                return;
            case 1:
                dialogInterface.dismiss();
                String categoryName = ((EditText) this.source).getText().toString();
                if (categoryName.trim().equals("")) {
                    Toast categoryBlankToast = Toast.makeText((Categories) this.target, ((Categories) this.target).getString(R.string.empty_name), Toast.LENGTH_SHORT);
                    categoryBlankToast.setGravity(Gravity.CENTER, 0, 0);
                    categoryBlankToast.show();
                    return;
                }
                ArrayList existingCategories = new ArrayList();
                for (int i = 0; i < Categories.categoryNames.size(); i++) {
                    existingCategories.add(Categories.categoryNames.get(i).toLowerCase().replaceAll("\\s+", ""));
                }
                // Category names get the same case- and whitespace-blind check, so "My Work" is
                // refused when "mywork" exists.
                if (existingCategories.contains(categoryName.toLowerCase().replaceAll("\\s+", ""))) {
                    Toast existsToast = Toast.makeText((Categories) this.target, ((Categories) this.target).getString(R.string.category_exists), Toast.LENGTH_SHORT);
                    existsToast.setGravity(Gravity.CENTER, 0, 0);
                    existsToast.show();
                    return;
                }
                // The new name is appended to the end of categoryNames, so it becomes the last
                // category.
                Categories.categoryNames.add(categoryName);
                Categories categories = (Categories) this.target;
                // The preferences file is cleared and every name written again under its index as
                // key ("0", "1", ...), committing after each put, so the stored order follows
                // categoryNames.
                categories.prefsEditor = categories.getSharedPreferences("PREFS_CATEGORIES", Context.MODE_PRIVATE).edit();
                categories.prefsEditor.clear().apply();
                for (int i = 0; i < Categories.categoryNames.size(); i++) {
                    categories.prefsEditor.putString(String.valueOf(i), Categories.categoryNames.get(i));
                    categories.prefsEditor.commit();
                }
                categories.loadCategories();
                Categories.categoryAdapter.notifyDataSetChanged();
                // After the refresh the grid is asked to select position size(), the end of the
                // list where the new name was appended.
                categories.categoryGrid.setAdapter(Categories.categoryAdapter);
                categories.categoryGrid.setSelection(Categories.categoryNames.size());
                MainActivity.scrollTarget = 0;
                return;
            case 2:
                dialogInterface.dismiss();
                String editedItem = ((EditText) this.source).getText().toString();
                boolean isBlankEdit = editedItem.trim().equals("");
                NoteEditLongClickListener noteEditLongClickListener = (NoteEditLongClickListener) this.target;
                // The holder's activity is ShowSingleNote for type 2 and AddSimpleNote for type 3;
                // the blank-input toast casts it to that class.
                ActivityListHolder activityListHolder = (ActivityListHolder) noteEditLongClickListener.adapter;
                if (isBlankEdit) {
                    ShowSingleNote showSingleNote = (ShowSingleNote) activityListHolder.activity;
                    Toast editBlankToast = Toast.makeText(showSingleNote, showSingleNote.getString(R.string.empty_name), Toast.LENGTH_SHORT);
                    editBlankToast.setGravity(Gravity.CENTER, 0, 0);
                    editBlankToast.show();
                    return;
                }
                ArrayList checklistNames = new ArrayList();
                for (int i = 0; i < ShowSingleNote.checklistItems.size(); i++) {
                    // The item being edited is left out, so a change of case or spacing alone is
                    // not reported as a duplicate.
                    if (i != noteEditLongClickListener.index) {
                        checklistNames.add(ShowSingleNote.checklistItems.get(i).split("!@#,s!@#,s")[1].toLowerCase().replaceAll("\\s+", ""));
                    }
                }
                if (checklistNames.contains(editedItem.toLowerCase().replaceAll("\\s+", ""))) {
                    Toast editDuplicateToast = Toast.makeText(activityListHolder.activity, R.string.duplicate_items, Toast.LENGTH_SHORT);
                    editDuplicateToast.setGravity(Gravity.CENTER, 0, 0);
                    editDuplicateToast.show();
                    return;
                }
                // Only the text after the separator changes; values[0], the part before it, is
                // kept, so renaming an item to Bread stores values[0] + separator + "Bread" at the
                // same index.
                ShowSingleNote.checklistItems.set(noteEditLongClickListener.index, noteEditLongClickListener.values[0] + "!@#,s!@#,s" + editedItem);
                ShowSingleNote.notesGrid.invalidateViews();
                return;
            case 3:
                dialogInterface.dismiss();
                String editedNoteItem = ((EditText) this.source).getText().toString();
                boolean isBlankNoteEdit = editedNoteItem.trim().equals("");
                NoteEditLongClickListener noteItemListener = (NoteEditLongClickListener) this.target;
                ActivityListHolder noteItemHolder = (ActivityListHolder) noteItemListener.adapter;
                if (isBlankNoteEdit) {
                    AddSimpleNote editingActivity = (AddSimpleNote) noteItemHolder.activity;
                    Toast noteEditBlankToast = Toast.makeText(editingActivity, editingActivity.getString(R.string.empty_name), Toast.LENGTH_SHORT);
                    noteEditBlankToast.setGravity(Gravity.CENTER, 0, 0);
                    noteEditBlankToast.show();
                    return;
                }
                ArrayList noteItemNames = new ArrayList();
                for (int i = 0; i < AddSimpleNote.noteItems.size(); i++) {
                    if (i != noteItemListener.index) {
                        noteItemNames.add(AddSimpleNote.noteItems.get(i).split("!@#,s!@#,s")[1].toLowerCase().replaceAll("\\s+", ""));
                    }
                }
                if (noteItemNames.contains(editedNoteItem.toLowerCase().replaceAll("\\s+", ""))) {
                    Toast noteEditDuplicateToast = Toast.makeText(noteItemHolder.activity, R.string.duplicate_items, Toast.LENGTH_SHORT);
                    noteEditDuplicateToast.setGravity(Gravity.CENTER, 0, 0);
                    noteEditDuplicateToast.show();
                    return;
                }
                // Same rename rule as type 2, applied to the item list of the note being written.
                AddSimpleNote.noteItems.set(noteItemListener.index, noteItemListener.values[0] + "!@#,s!@#,s" + editedNoteItem);
                AddSimpleNote.notesGrid.invalidateViews();
                return;
            case 4:
                dialogInterface.dismiss();
                String checklistInput = ((EditText) this.source).getText().toString();
                ShowSingleNote showSingleNoteActivity = (ShowSingleNote) this.target;
                if (checklistInput.trim().equals("")) {
                    Toast checklistBlankToast = Toast.makeText(showSingleNoteActivity, R.string.empty_item, Toast.LENGTH_SHORT);
                    checklistBlankToast.setGravity(Gravity.CENTER, 0, 0);
                    checklistBlankToast.show();
                    return;
                }
                // Same splitting and duplicate rules as type 0, applied to the checklist of the
                // open note.
                String[] checklistLines = checklistInput.replaceAll("(?m)^[ \t]*\r?\n", "").split("\\r?\\n");
                for (String checklistLine : checklistLines) {
                    ArrayList existingChecklist = new ArrayList();
                    for (int i = 0; i < ShowSingleNote.checklistItems.size(); i++) {
                        existingChecklist.add(ShowSingleNote.checklistItems.get(i).split("!@#,s!@#,s")[1].toLowerCase().replaceAll("\\s+", ""));
                    }
                    if (existingChecklist.contains(checklistLine.toLowerCase().replaceAll("\\s+", ""))) {
                        // duplicateCount counts the duplicates for the checklist dialog, as
                        // AddSimpleNote's does for new notes.
                        showSingleNoteActivity.duplicateCount++;
                    } else {
                        ShowSingleNote.checklistItems.add("0!@#,s!@#,s" + checklistLine);
                        ShowSingleNote.notesGrid.invalidateViews();
                    }
                }
                if (showSingleNoteActivity.duplicateCount <= 0) {
                    return;
                }
                Toast checklistDuplicateToast = Toast.makeText(showSingleNoteActivity, showSingleNoteActivity.duplicateCount + " " + showSingleNoteActivity.getString(R.string.duplicate_items), Toast.LENGTH_SHORT);
                checklistDuplicateToast.setGravity(Gravity.CENTER, 0, 0);
                checklistDuplicateToast.show();
                return;
            default:
                // Default, reached by type 5: sends the stored text as text/plain through a system
                // chooser, opened by LinkOpener with the Refresher's context.
                intents.Refresher refresher = (intents.Refresher) this.source;
                Intent intent = new Intent(Intent.ACTION_SEND);
                intent.setType("text/plain");
                LinkOpener.open(refresher.context, Intent.createChooser(intent.putExtra(Intent.EXTRA_TEXT, (String) this.target), "Share via"));
                return;
        }
    }
}
