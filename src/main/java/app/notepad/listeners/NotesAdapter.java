/*
 * Binds notes, stored as delimited strings, to RecyclerView rows and keeps a notes list in
 * SharedPreferences. onBindViewHolder splits each string into fields (title, creation date,
 * choice, style, category, edit date, list marker) and maps them onto the row's views,
 * reformatting dates for Arabic and Russian locales. loadNotes and saveNotes work on
 * MainActivity.notesList rather than on the notes field, using the keys "0", "1" and so on in list
 * order. Row buttons get NoteItemClickListener and SettingsClickHandler instances that carry this
 * adapter into the click code.
 */
package app.notepad.listeners;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.app.simple_notepad.MainActivity;
import com.app.simple_notepad.R;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

public final class NotesAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * This is the list that getItemCount and binding read. It is held by reference, and
     * NoteTouchCallback swaps its entries in place.
     */
    public final ArrayList<String> notes;
    public String lastValue;
    /**
     * Holds the editor from the most recent saveNotes call.
     */
    public SharedPreferences.Editor editor;
    public final MainActivity activity;

    public NotesAdapter(MainActivity activity, ArrayList<String> notes) {
        this.activity = activity;
        this.notes = notes;
    }

    public void loadNotes() {
        MainActivity.notesList.clear();

        SharedPreferences shared = activity.getSharedPreferences("PREFS_SIMPLENOTE", Context.MODE_PRIVATE);
        // Every entry in the preferences file is counted, so the loop reads the keys "0" through
        // size minus one. A key missing from that range gives the string "0".
        for (int i=0; i<shared.getAll().size(); i++) {
            MainActivity.notesList.add(shared.getString(String.valueOf(i), String.valueOf(0)));
        }
    }

    public void saveNotes() {
        SharedPreferences shared = activity.getSharedPreferences("PREFS_SIMPLENOTE", Context.MODE_PRIVATE);
        editor = shared.edit();
        // The file is cleared first so that entries beyond the new list length are removed, and
        // then each index is written under its own key. For example, a list of three notes is
        // stored under "0", "1" and "2".
        editor.clear().apply();
        for (int i=0; i<MainActivity.notesList.size(); i++) {
            editor.putString(String.valueOf(i), MainActivity.notesList.get(i));
            editor.apply();
        }
    }

    @Override public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // With attachToRoot false, RecyclerView adds the row itself and the parent only supplies
        // layout parameters.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.note_item, parent, false);

        // Every child view is looked up once here and cached on the holder, so binding never calls
        // findViewById.
        final NoteItemHolder holder = new NoteItemHolder(v);

        holder.titleView = v.findViewById(R.id.titleView);

        holder.dateView = v.findViewById(R.id.dateView);

        holder.editDateView = v.findViewById(R.id.editDateView);

        holder.actionsLayout = v.findViewById(R.id.actionsLayout);
        holder.extraActionsLayout = v.findViewById(R.id.extraActionsLayout);

        holder.formatView = v.findViewById(R.id.formatView);
        holder.styleView = v.findViewById(R.id.styleView);

        holder.categoryMark = v.findViewById(R.id.categoryMark);
        holder.categoryView = v.findViewById(R.id.categoryView);

        holder.listIcon = v.findViewById(R.id.listIcon);

        holder.dateLayout = v.findViewById(R.id.dateLayout);

        holder.menuButton = v.findViewById(R.id.menuButton);

        holder.categoryButton = v.findViewById(R.id.categoryButton);

        holder.colorBar = v.findViewById(R.id.colorBar);

        return holder;
    }

    @Override public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int pos) {
        final NoteItemHolder holder = ((NoteItemHolder) viewHolder);

        final int position = holder.getAbsoluteAdapterPosition();

        String note = notes.get(position);
        // Field indices: 0 title, 2 creation date, 3 choice, 4 style, 5 category, 6 edit date, 7
        // list marker. Indices 2 and 3 are read without a length check, so every note needs at
        // least four fields. Indices 4 to 7 are checked against fields.length. split drops
        // trailing empty strings, so an empty last field counts as missing.
        final String[] fields = note.split("!@#,!@#,");
        String title = fields[0];

        // Title:
        holder.titleView.setText(title);

        // Date:
        if (Locale.getDefault().getLanguage().equals("ar")) {
            Date date = null;
            DateFormat fmt = new SimpleDateFormat("dd-MM-yyyy hh:mm a", Locale.ENGLISH);
            try {
                date = fmt.parse(fields[2]);
            } catch (ParseException e) {
                e.printStackTrace();
            }

            DateFormat arabicFormat = new SimpleDateFormat("hh:mm a yyyy/MM/dd", new Locale("ar"));
            // A date stored in another pattern is shown as stored.
            holder.dateView.setText(date != null ? arabicFormat.format(date) : fields[2]);

        }
        else if (Locale.getDefault().getLanguage().equals("ru")) {
            Date date = null;
            DateFormat fmt = new SimpleDateFormat("dd-MM-yyyy hh:mm a", Locale.ENGLISH);
            try {
                date = fmt.parse(fields[2]);
            } catch (ParseException e) {
                e.printStackTrace();
            }

            DateFormat russianFormat = new SimpleDateFormat("HH:mm  dd.MM.yyyy", new Locale("ru"));
            holder.dateView.setText(date != null ? russianFormat.format(date) : fields[2]);
        }
        else {
            // In any other locale the stored text is shown unchanged, without parsing.
            String date = fields[2];
            holder.dateView.setText(date);
        }

        // Choice:
        if (fields[3].equals("1") || fields[3].equals("2") || fields[3].equals("3")) {
            int format = Integer.parseInt(fields[3]);
            holder.formatView.setText(activity.getString(R.string.edit_options_3) + ": " + MainActivity.optionLabels[format]);
        }
        else {
            holder.formatView.setText("");
        }

        // Style:
        if (fields.length > 4) {
            if (fields[4].equals("1") || fields[4].equals("2") || fields[4].equals("3")) {
                int style = Integer.parseInt(fields[4]);
                holder.styleView.setText(activity.getString(R.string.text_style_text) + ": " + MainActivity.optionValues[style]);
            }
            else {
                holder.styleView.setText("");
            }
        }
        else {
            holder.styleView.setText("");
        }

        // Category:
        if (fields.length > 5) {
            // A category is shown only if it is not "none" and is still in
            // MainActivity.categoriesList. INVISIBLE hides the mark but keeps its space in the
            // row.
            if (!fields[5].equals("none") && MainActivity.categoriesList.contains(fields[5])) {
                holder.categoryMark.setVisibility(View.VISIBLE);
                holder.categoryView.setText(fields[5]);
            }
            else {
                holder.categoryMark.setVisibility(View.INVISIBLE);
                holder.categoryView.setText("");
            }
        }
        else {
            holder.categoryMark.setVisibility(View.INVISIBLE);
            holder.categoryView.setText("");
        }

        // Edited Date:
        if (fields.length > 6) {
            holder.dateLayout.setVisibility(View.VISIBLE);

            if (Locale.getDefault().getLanguage().equals("ar")) {
                Date date = null;
                DateFormat fmt = new SimpleDateFormat("dd-MM-yyyy hh:mm a", Locale.ENGLISH);
                try {
                    date = fmt.parse(fields[6]);
                } catch (ParseException e) {
                    e.printStackTrace();
                }

                DateFormat arabicFormat = new SimpleDateFormat("hh:mm a yyyy/MM/dd", new Locale("ar"));
                holder.editDateView.setText(date != null ? arabicFormat.format(date) : fields[6]);

            }
            else if (Locale.getDefault().getLanguage().equals("ru")) {
                Date date = null;
                DateFormat fmt = new SimpleDateFormat("dd-MM-yyyy hh:mm a", Locale.ENGLISH);
                try {
                    date = fmt.parse(fields[6]);
                } catch (ParseException e) {
                    e.printStackTrace();
                }

                DateFormat russianFormat = new SimpleDateFormat("HH:mm  dd.MM.yyyy", new Locale("ru"));
                holder.editDateView.setText(date != null ? russianFormat.format(date) : fields[6]);
            }
            else {
                String date = fields[6];
                holder.editDateView.setText(date);
            }

        }
        else {
            holder.dateLayout.setVisibility(View.INVISIBLE);
            holder.editDateView.setText("");
        }

        // Set the list icon background based on note type (note vs list)
        if (fields.length > 7) {
            if (!fields[7].equals("NoList")) {
                holder.listIcon.setBackgroundResource(R.drawable.list_icon);
            }
            else {
                holder.listIcon.setBackgroundResource(R.drawable.nav_empty_icon);
            }
        }
        else {
            holder.listIcon.setBackgroundResource(R.drawable.nav_empty_icon);
        }

        // Apply color bar color based on note priority (only if in color mode)
        if (MainActivity.cardColor == 1 && MainActivity.simpleMode == 0) {
            switch (fields[3]) {
                case "0":
                    holder.colorBar.setBackgroundResource(R.drawable.no_prioroty);
                    break;
                case "1":
                    holder.colorBar.setBackgroundResource(R.drawable.down_priority);
                    break;
                case "2":
                    holder.colorBar.setBackgroundResource(R.drawable.normal_priority);
                    break;
                case "3":
                    holder.colorBar.setBackgroundResource(R.drawable.high_priority);
                    break;
                default:
                    break;
            }
        }
        else {
            // Default background when not in color mode
            holder.colorBar.setBackgroundResource(R.drawable.no_prioroty);
        }

        // New listeners are made on every bind, so they always refer to this holder. Mode 0 serves
        // the menu button and mode 1 a tap on the whole row. SettingsClickHandler gets this
        // adapter as target and the split fields as data, and its mode 0 reads them to preset the
        // options dialog.
        NoteItemClickListener listener = new NoteItemClickListener(this, holder, 0);
        holder.menuButton.setOnClickListener(listener);

        SettingsClickHandler handler = new SettingsClickHandler(this, fields, holder, 0);
        holder.categoryButton.setOnClickListener(handler);

        holder.itemView.setOnClickListener(new NoteItemClickListener(this, holder, 1));

        // In simple mode both action rows are set to GONE, so they take no space at all.
        if (MainActivity.simpleMode == 0) {
            holder.actionsLayout.setVisibility(View.VISIBLE);
            holder.extraActionsLayout.setVisibility(View.VISIBLE);
        }
        else {
            holder.actionsLayout.setVisibility(View.GONE);
            holder.extraActionsLayout.setVisibility(View.GONE);
        }
    }

    @Override public int getItemCount() {
        return notes.size();
    }
}
