/*
 * Long-pressing the view this listener is attached to sets MainActivity.newNoteMode to 1, then
 * starts the AddSimpleNote screen from MainActivity.
 */
package app.notepad.listeners;

import android.content.Intent;
import android.view.View;

import com.app.simple_notepad.AddSimpleNote;
import com.app.simple_notepad.MainActivity;

public final class AddNoteLongClickListener implements View.OnLongClickListener {
    public final MainActivity activity;

    public AddNoteLongClickListener(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public final boolean onLongClick(View view) {
        MainActivity.newNoteMode = 1;
        this.activity.startActivity(new Intent(this.activity, AddSimpleNote.class));
        // Returning true consumes the long press, so no ordinary click follows it.
        return true;
    }
}
