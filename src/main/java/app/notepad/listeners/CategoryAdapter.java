/*
 * Supplies the rows of the category list in Categories. Each row shows one category name from
 * items and a delete icon whose tap starts ItemActionClickListener's delete confirmation for that
 * position. prefsEditor starts unset and is filled in by DialogActionListener mode 1 when it
 * rewrites the saved categories.
 */
package app.notepad.listeners;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.simple_notepad.Categories;
import com.app.simple_notepad.R;

import java.util.ArrayList;

public final class CategoryAdapter extends BaseAdapter {
    public final Categories activity;
    public SharedPreferences.Editor prefsEditor;
    public final ArrayList items;
    /**
     * Static, so each new adapter replaces the inflater shared by all instances.
     */
    public static LayoutInflater inflater;

    public CategoryAdapter(Categories categories, ArrayList items) {
        this.items = items;
        this.activity = categories;
        CategoryAdapter.inflater = (LayoutInflater)categories.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public final int getCount() {
        return this.items.size();
    }

    @Override
    public final Object getItem(int position) {
        // Returns the position itself rather than the category name; getView reads the name from
        // items.
        return position;
    }

    @Override
    public final long getItemId(int position) {
        return position;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        if(convertView == null) {
            convertView = CategoryAdapter.inflater.inflate(R.layout.category_item, parent, false);
        }
        TextView textView = (TextView)convertView.findViewById(R.id.category_name);
        ImageView imageView = (ImageView)convertView.findViewById(R.id.delete_category);
        textView.setText(((CharSequence)this.items.get(position)));
        imageView.setOnClickListener(new ItemActionClickListener(this, position));
        // Row taps run an empty listener, so only the delete icon acts.
        convertView.setOnClickListener(new NoOpClickListener());
        return convertView;
    }
}
