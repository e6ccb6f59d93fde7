package com.solvodor.lp;

class SaveData {
    public int version = 1;
    public int[] cellStates;
    public int[] markStates;

    /**
     * The arrays are kept without copying, so later changes to them show up in toJson.
     */
    SaveData(int[] cellStates, int[] markStates) {
        this.cellStates = cellStates;
        this.markStates = markStates;
    }

    public static SaveData fromJson(String json) {
        return (SaveData) new g3.e_2().b().h(json, SaveData.class);
    }

    public String toJson() {
        return new g3.e_2().b().r(this);
    }
}
