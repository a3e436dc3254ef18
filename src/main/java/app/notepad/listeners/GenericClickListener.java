package app.notepad.listeners;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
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
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

import text.StringUtil;

import top.defaults.colorpicker.ColorPickerView;

/**
 * The type selects the action and the class of target. Type 12 and above dismiss a DialogHolder
 * popup, which the cancel button in type 4 uses.
 */
public final class GenericClickListener implements View.OnClickListener {
    public final int type;
    public final Object target;

    public GenericClickListener(int i, Object obj) {
        this.type = i;
        this.target = obj;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int fileIndex = 0;
        switch (this.type) {
            case 0:
                Backup backup = (Backup) this.target;
                // The button is disabled while this runs and is re-enabled on every branch below.
                backup.restoreButton.setEnabled(false);
                // No backup is written while an unsaved note draft or list draft exists.
                if (!backup.draftText.equals("")) {
                    Toast draftToast = Toast.makeText(backup, 2131951753, 1);
                    draftToast.setGravity(17, 0, 0);
                    draftToast.show();
                    backup.restoreButton.setEnabled(true);
                } else if (!backup.draftList.equals("")) {
                    Toast listDraftToast = Toast.makeText(backup, 2131951752, 1);
                    listDraftToast.setGravity(17, 0, 0);
                    listDraftToast.show();
                    backup.restoreButton.setEnabled(true);
                } else if (!MainActivity.notesList.isEmpty()) {
                    // Locale.ENGLISH keeps the digits in ASCII. The same stamp goes into the
                    // header and the file name, and it contains colons.
                    String format = new SimpleDateFormat("yyyy_MM_dd_HH:mm:ss", Locale.ENGLISH).format(new Date());
                    StringBuilder sb = new StringBuilder();
                    sb.append("SimpleNotepadBackupFile\n");
                    sb.append(format);
                    sb.append("\n");
                    // Notes are joined by "##SNBackup##Splitter##", and the last note also gets a
                    // newline and "##DATA##END##". Notes A and B give
                    // "SimpleNotepadBackupFile\n<stamp>\nA##SNBackup##Splitter##B##SNBackup##Splitter##\n##DATA##END##".
                    for (int i2 = 0; i2 < MainActivity.notesList.size(); i2++) {
                        String str = MainActivity.notesList.get(i2);
                        if (i2 == MainActivity.notesList.size() - 1) {
                            sb.append(str);
                            sb.append("##SNBackup##Splitter##\n");
                            sb.append("##DATA##END##");
                        } else {
                            sb.append(str);
                            sb.append("##SNBackup##Splitter##");
                        }
                    }
                    Backup currentBackup = (Backup) this.target;
                    currentBackup.cacheDir = new File(currentBackup.backupDir, StringUtil.concat("SNB_", format, ".txt"));
                    try (FileWriter fileWriter = new FileWriter(((Backup) this.target).cacheDir)) {
                        fileWriter.append(sb);
                        fileWriter.flush();
                    } catch (IOException unused) {
                    }
                    if (!Backup.backupFileNames.isEmpty()) {
                        Backup.backupFileNames.clear();
                    }
                    // The list is rebuilt from the directory contents in listFiles order, not only
                    // from files written here.
                    File[] backupFiles = ((Backup) this.target).backupDir.listFiles();
                    while (fileIndex < backupFiles.length) {
                        Backup.backupFileNames.add(backupFiles[fileIndex].getName());
                        fileIndex++;
                    }
                    Backup.backupAdapter.notifyDataSetChanged();
                    Backup.backupGrid.invalidateViews();
                    Backup.backupGrid.clearFocus();
                    // The scroll is posted so it runs after the grid has taken the new names.
                    Backup.backupGrid.post(new ScrollToLastRunnable(backupFiles, 1));
                    ((Backup) this.target).restoreButton.setEnabled(true);
                } else {
                    Toast noNotesToast = Toast.makeText(backup, 2131952012, 1);
                    noNotesToast.setGravity(17, 0, 0);
                    noNotesToast.show();
                    ((Backup) this.target).restoreButton.setEnabled(true);
                }
                return;
            case 1:
                ((Categories) this.target).showAddCategoryDialog();
                return;
            case 2:
                MainActivity.newNoteMode = 0;
                MainActivity mainActivity = (MainActivity) this.target;
                mainActivity.startActivity(new Intent(mainActivity, AddSimpleNote.class));
                return;
            case 3:
                ArrayList<String> existingNotes = Restore.existingNotes;
                Restore restore = (Restore) this.target;
                // The Downloads folder is only a starting location. The picked file comes back
                // with request code 1.
                Uri downloadsUri = Uri.parse(String.valueOf(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS)));
                Intent intent = new Intent("android.intent.action.GET_CONTENT");
                intent.addCategory("android.intent.category.OPENABLE");
                intent.setDataAndType(downloadsUri, "text/plain");
                restore.startActivityForResult(Intent.createChooser(intent, "Choose a file"), 1);
                return;
            case 4:
                Settings settings = (Settings) this.target;
                String okText = settings.getString(android.R.string.ok);
                String cancelText = settings.getString(android.R.string.cancel);
                dialogs.DialogHolder dialogHolder = new dialogs.DialogHolder(27, false);
                ColorApplier colorApplier = new ColorApplier(0, this);
                LayoutInflater layoutInflater = (LayoutInflater) settings.getSystemService("layout_inflater");
                if (layoutInflater != null) {
                    View popupView = layoutInflater.inflate(2131558559, null);
                    ColorPickerView colorPickerView = (ColorPickerView) popupView.findViewById(R.id.colorPickerView);
                    // -2 is WRAP_CONTENT. The white background together with setOutsideTouchable
                    // lets a tap outside close the popup.
                    dialogHolder.content = new PopupWindow(popupView, -2, -2);
                    ((PopupWindow) dialogHolder.content).setBackgroundDrawable(new ColorDrawable(-1));
                    ((PopupWindow) dialogHolder.content).setOutsideTouchable(true);
                    // -7829368 is Color.GRAY, the same starting color the preview swatch gets
                    // below.
                    colorPickerView.setInitialColor(-7829368);
                    colorPickerView.setEnabledBrightness(true);
                    colorPickerView.setEnabledAlpha(true);
                    colorPickerView.setOnlyUpdateOnTouchEventUp(false);
                    // This observer keeps the picked color in colorApplier for the OK handler. The
                    // second observer, added below, updates the preview.
                    colorPickerView.c(colorApplier);
                    TextView cancelButton = (TextView) popupView.findViewById(R.id.buttonCancel);
                    cancelButton.setText(cancelText);
                    cancelButton.setOnClickListener(new GenericClickListener(12, dialogHolder));
                    TextView okButton = (TextView) popupView.findViewById(R.id.buttonOK);
                    okButton.setText(okText);
                    okButton.setOnClickListener(new SettingsClickHandler(dialogHolder, colorApplier, colorPickerView, 1));
                    View colorPreview = popupView.findViewById(R.id.colorViewMain);
                    TextView colorCode = (TextView) popupView.findViewById(R.id.colorCodeHex);
                    // 0 is VISIBLE and 8 is GONE, so the swatch shows and the hex text stays
                    // hidden.
                    colorPreview.setVisibility(0);
                    colorCode.setVisibility(8);
                    colorPreview.setBackgroundColor(-7829368);
                    colorPickerView.c(new ColorApplier(dialogHolder, colorPreview, colorCode));
                    ((PopupWindow) dialogHolder.content).setElevation(10.0f);
                    ((PopupWindow) dialogHolder.content).setAnimationStyle(2132017931);
                    // The anchor only supplies a window for showAtLocation, and the clicked view
                    // is preferred when present. Gravity 17 centers the popup.
                    if (view != null) {
                        popupView = view;
                    }
                    ((PopupWindow) dialogHolder.content).showAtLocation(popupView, 17, 0, 0);
                    return;
                }
                return;
            default:
                ((PopupWindow) ((dialogs.DialogHolder) this.target).content).dismiss();
                return;
        }
    }
}
