package com.lantavel.keyboardspider.hd.item;

/**
 * One key sound: its raw resource id (-1 for the system key click), its name and whether it is
 * the chosen one.
 */
public class ItemSound {
    private int idSound;
    private String name;
    private boolean choose;

    public ItemSound(int idSound, String name, boolean choose) {
        this.idSound = idSound;
        this.name = name;
        this.choose = choose;
    }

    public int getIdSound() {
        return idSound;
    }

    public String getName() {
        return name;
    }

    public boolean isChoose() {
        return choose;
    }

    public void setChoose(boolean choose) {
        this.choose = choose;
    }
}
