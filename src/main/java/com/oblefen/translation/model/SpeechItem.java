package com.oblefen.translation.model;

/** A voice of the text-to-speech screen: its name, its voice type and whether it is chosen. */
public class SpeechItem {
    public String name;
    public int type;
    public boolean select;

    public SpeechItem(String name, int type, boolean select) {
        this.name = name;
        this.type = type;
        this.select = select;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
