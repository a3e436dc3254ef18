/*
 * One click handler for several screens, picked by type. Type 0 writes all notes into a
 * timestamped backup file and refreshes the backup list, 1 opens the add-category dialog, 2 starts
 * a new note, and 3 asks the system for a text file to restore. Type 4 opens a color-picker popup
 * for settings, and any other type dismisses the popup held in a DialogHolder. target is cast to
 * the class each branch needs, so the caller must pair type and target. The color popup wires its
 * Cancel button back to this class with type 12, which reaches the dismissing branch.
 */
package app.notepad.listeners;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Environment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.app.simple_notepad.AddSimpleNote;
import com.app.simple_notepad.Backup;
import com.app.simple_notepad.Categories;
import com.app.simple_notepad.MainActivity;
import com.app.simple_notepad.R;
import com.app.simple_notepad.Restore;
import com.app.simple_notepad.Settings;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import text.StringUtil;

import top.defaults.colorpicker.ColorPickerView;

public final class GenericClickListener implements View.OnClickListener {
    public final int type;
    public final Object target;

    public GenericClickListener(int type, Object target) {
        this.type = type;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        // Used only by the backup branch to walk the directory listing.
        int fileIndex = 0;
        switch (this.type) {
            case 0:
                Backup backup = (Backup) this.target;
                // The button is disabled here and enabled again in each of the four outcomes
                // below.
                backup.backupButton.setEnabled(false);
                // A pending note draft, then a pending list draft, blocks the backup; a file is
                // written only when both are empty and at least one note exists.
                if (!backup.draftText.equals("")) {
                    Toast draftToast = Toast.makeText(backup, R.string.finish_note_draft, Toast.LENGTH_LONG);
                    draftToast.setGravity(Gravity.CENTER, 0, 0);
                    draftToast.show();
                    backup.backupButton.setEnabled(true);
                } else if (!backup.draftList.equals("")) {
                    Toast listDraftToast = Toast.makeText(backup, R.string.finish_list_draft, Toast.LENGTH_LONG);
                    listDraftToast.setGravity(Gravity.CENTER, 0, 0);
                    listDraftToast.show();
                    backup.backupButton.setEnabled(true);
                } else if (!MainActivity.notesList.isEmpty()) {
                    // The stamp uses the yyyy_MM_dd_HH:mm:ss pattern with the English locale; it
                    // is written as the file's second line and also forms the file name.
                    String stamp = new SimpleDateFormat("yyyy_MM_dd_HH:mm:ss", Locale.ENGLISH).format(new Date());
                    StringBuilder sb = new StringBuilder();
                    sb.append("SimpleNotepadBackupFile\n");
                    sb.append(stamp);
                    sb.append("\n");
                    // Notes are joined by the splitter marker, and the last one is followed by the
                    // marker, a newline and the end marker. Notes A and B give the header line,
                    // the stamp line, then
                    // "A##SNBackup##Splitter##B##SNBackup##Splitter##\n##DATA##END##".
                    for (int i = 0; i < MainActivity.notesList.size(); i++) {
                        String note = MainActivity.notesList.get(i);
                        if (i == MainActivity.notesList.size() - 1) {
                            sb.append(note);
                            sb.append("##SNBackup##Splitter##\n");
                            sb.append("##DATA##END##");
                        } else {
                            sb.append(note);
                            sb.append("##SNBackup##Splitter##");
                        }
                    }
                    backup.backupFile = new File(backup.backupDir, StringUtil.concat("SNB_", stamp, ".txt"));
                    // try-with-resources closes the writer even if append throws; an IOException
                    // is dropped and the list refresh below still runs.
                    try (FileWriter fileWriter = new FileWriter(backup.backupFile)) {
                        fileWriter.append(sb);
                        fileWriter.flush();
                    } catch (IOException unused) {
                    }
                    // The name list is rebuilt from the directory itself, so it shows every file
                    // there in listFiles order, including the one just written.
                    if (!Backup.backupFileNames.isEmpty()) {
                        Backup.backupFileNames.clear();
                    }
                    File[] backupFiles = backup.backupDir.listFiles();
                    while (fileIndex < backupFiles.length) {
                        Backup.backupFileNames.add(backupFiles[fileIndex].getName());
                        fileIndex++;
                    }
                    Backup.backupAdapter.notifyDataSetChanged();
                    Backup.backupGrid.invalidateViews();
                    Backup.backupGrid.clearFocus();
                    // Scrolling is posted to the grid's queue so it runs after the refreshed list
                    // is handled; it selects the last entry of the listing.
                    Backup.backupGrid.post(new ScrollToLastRunnable(backupFiles, 1));
                    backup.backupButton.setEnabled(true);
                } else {
                    Toast noNotesToast = Toast.makeText(backup, R.string.no_notes_to_backup, Toast.LENGTH_LONG);
                    noNotesToast.setGravity(Gravity.CENTER, 0, 0);
                    noNotesToast.show();
                    backup.backupButton.setEnabled(true);
                }
                return;
            case 1:
                ((Categories) this.target).showAddCategoryDialog();
                return;
            case 2:
                // newNoteMode 0 is a mode in which AddNoteClickListener saves without checking
                // list items.
                MainActivity.newNoteMode = 0;
                MainActivity mainActivity = (MainActivity) this.target;
                mainActivity.startActivity(new Intent(mainActivity, AddSimpleNote.class));
                return;
            case 3:
                Restore restore = (Restore) this.target;
                // The Downloads folder path is set as the intent data with the text/plain type;
                // the chosen file comes back to Restore with request code 1.
                Uri downloadsUri = Uri.parse(String.valueOf(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS)));
                Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                intent.addCategory(Intent.CATEGORY_OPENABLE);
                intent.setDataAndType(downloadsUri, "text/plain");
                restore.startActivityForResult(Intent.createChooser(intent, "Choose a file"), 1);
                return;
            case 4:
                Settings settings = (Settings) this.target;
                String okText = settings.getString(android.R.string.ok);
                String cancelText = settings.getString(android.R.string.cancel);
                dialogs.DialogHolder dialogHolder = new dialogs.DialogHolder(27, false);
                // colorApplier is subscribed to the picker and handed to the OK handler; a second
                // ColorApplier, made below, gets the preview and hex views.
                ColorApplier colorApplier = new ColorApplier(0, this);
                LayoutInflater layoutInflater = (LayoutInflater) settings.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                // Without the inflater service no popup is built and the click has no effect.
                if (layoutInflater != null) {
                    View popupView = layoutInflater.inflate(R.layout.color_popup, null);
                    ColorPickerView colorPickerView = (ColorPickerView) popupView.findViewById(R.id.colorPickerView);
                    // The white background together with setOutsideTouchable
                    // lets a tap outside close the popup.
                    dialogHolder.content = new PopupWindow(popupView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    dialogHolder.content.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
                    dialogHolder.content.setOutsideTouchable(true);
                    // Gray is the same starting color the preview swatch gets below.
                    colorPickerView.setInitialColor(Color.GRAY);
                    colorPickerView.setEnabledBrightness(true);
                    colorPickerView.setEnabledAlpha(true);
                    // Colors are sent to subscribers while the finger is still moving, not only
                    // when it lifts, so the preview follows the drag.
                    colorPickerView.setOnlyUpdateOnTouchEventUp(false);
                    colorPickerView.subscribe(colorApplier);
                    TextView cancelButton = (TextView) popupView.findViewById(R.id.buttonCancel);
                    cancelButton.setText(cancelText);
                    // Cancel uses type 12, which reaches the default branch and dismisses this
                    // popup.
                    cancelButton.setOnClickListener(new GenericClickListener(12, dialogHolder));
                    TextView okButton = (TextView) popupView.findViewById(R.id.buttonOK);
                    okButton.setText(okText);
                    // OK goes to SettingsClickHandler type 1 with the holder, the applier and the
                    // picker.
                    okButton.setOnClickListener(new SettingsClickHandler(dialogHolder, colorApplier, colorPickerView, 1));
                    View colorPreview = popupView.findViewById(R.id.colorViewMain);
                    TextView colorCode = (TextView) popupView.findViewById(R.id.colorCodeHex);
                    colorPreview.setVisibility(View.VISIBLE);
                    // Only the color swatch is shown; the hex text stays hidden.
                    colorCode.setVisibility(View.GONE);
                    colorPreview.setBackgroundColor(Color.GRAY);
                    colorPickerView.subscribe(new ColorApplier(dialogHolder, colorPreview, colorCode));
                    dialogHolder.content.setElevation(10.0f);
                    dialogHolder.content.setAnimationStyle(R.style.PopupAnimation);
                    // The anchor only supplies a window for showAtLocation, and the clicked view
                    // is preferred when present.
                    if (view != null) {
                        popupView = view;
                    }
                    dialogHolder.content.showAtLocation(popupView, Gravity.CENTER, 0, 0);
                    return;
                }
                return;
            default:
                ((dialogs.DialogHolder) this.target).content.dismiss();
                return;
        }
    }
}
