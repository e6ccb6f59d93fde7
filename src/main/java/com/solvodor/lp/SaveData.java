/*
 * Serializes the cell and mark state arrays to JSON and back with Gson, together with a version
 * field that starts at 1.
 */
package com.solvodor.lp;

import com.google.gson.GsonBuilder;

class SaveData {
    public int version = 1;
    public int[] cellStates;
    public int[] markStates;

    SaveData(int[] cellStates, int[] markStates) {
        this.cellStates = cellStates;
        this.markStates = markStates;
    }

    public static SaveData fromJson(String json) {
        return new GsonBuilder().create().fromJson(json, SaveData.class);
    }

    public String toJson() {
        return new GsonBuilder().create().toJson(this);
    }
}
