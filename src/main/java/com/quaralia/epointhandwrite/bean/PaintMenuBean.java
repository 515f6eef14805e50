/*
 * A bottom menu item: its word and icon (resource ids) and whether it shows selected.
 */
package com.quaralia.epointhandwrite.bean;

public class PaintMenuBean {
    public final int text;
    public final int icon;
    private boolean selected;

    public PaintMenuBean(int text, int icon) {
        this.text = text;
        this.icon = icon;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
