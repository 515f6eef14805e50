/*
 * The bottom menu: whiteboard, pen width, colour, eraser, undo, clear; a selected item shows blue.
 */
package com.quaralia.epointhandwrite.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.content.ContextCompat;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.quaralia.epointhandwrite.R;
import com.quaralia.epointhandwrite.bean.PaintMenuBean;

import java.util.ArrayList;
import java.util.List;

public class PaintMenuAdapter extends ArrayAdapter<PaintMenuBean> {
    /**
     * Its order is the menu's order: 0 whiteboard, 1 width, 2 colour, 3 eraser, 4 undo, 5 clear.
     * The adapter holds the same bean objects, so a changed selection shows on the next redraw.
     */
    private final List<PaintMenuBean> list = new ArrayList<>();

    public PaintMenuAdapter(Context context) {
        // No layout resource is given because getView builds its own TextView.
        super(context, 0);
        list.add(new PaintMenuBean(R.string.sign_whiteboard, R.drawable.signpad_whiteboard));
        list.add(new PaintMenuBean(R.string.sign_width, R.drawable.signpad_width));
        list.add(new PaintMenuBean(R.string.sign_color, R.drawable.signpad_color));
        list.add(new PaintMenuBean(R.string.sign_eraser, R.drawable.signpad_eraser));
        list.add(new PaintMenuBean(R.string.sign_undo, R.drawable.signpad_undo));
        list.add(new PaintMenuBean(R.string.sign_clear, R.drawable.signpad_clear));
        // Copies the beans into the adapter so getCount is 6; getView still reads them from list
        // by position.
        addAll(list);
    }

    public List<PaintMenuBean> getList() {
        return list;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled view still carries the previous item's text, icon and colour, so each one is
        // set again below.
        TextView item = convertView == null ? new TextView(getContext()) : (TextView) convertView;
        PaintMenuBean bean = list.get(position);
        item.setGravity(Gravity.CENTER);
        // Puts the icon above the label.
        item.setCompoundDrawablesWithIntrinsicBounds(0, bean.icon, 0, 0);
        item.setText(bean.text);
        // Selection is read from the bean at each bind; unselected items show gray.
        item.setTextColor(bean.isSelected() ? ContextCompat.getColor(getContext(), R.color.text_blue) : Color.GRAY);
        return item;
    }
}
