package com.app.wheelview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import java.util.List;

/**
 * Replacement for the wheel view library (not served by any registry here): a scrollable list of
 * the items the caller gives, one of them selected; a tap selects an item and reports it.
 */
public class WheelView extends ListView {

    public interface OnItemSelectedListener {
        void onItemSelected(int selectedIndex, String item);
    }

    private OnItemSelectedListener listener;

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setChoiceMode(CHOICE_MODE_SINGLE);
        setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (listener != null) {
                    listener.onItemSelected(position, getSelectedItem());
                }
            }
        });
    }

    /** Shows the items with the one at index selected (the first when index is out of range). */
    public void setItems(List<String> items, int index) {
        setAdapter(new ArrayAdapter<>(getContext(), android.R.layout.simple_list_item_single_choice, items));
        int selected = index >= 0 && index < items.size() ? index : 0;
        if (!items.isEmpty()) {
            setItemChecked(selected, true);
            setSelection(selected);
        }
    }

    /** The selected item, or "" when there is none. */
    public String getSelectedItem() {
        int position = getCheckedItemPosition();
        return position >= 0 && position < getCount() ? (String) getItemAtPosition(position) : "";
    }

    public void setOnItemSelectedListener(OnItemSelectedListener listener) {
        this.listener = listener;
    }
}
