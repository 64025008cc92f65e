/*
 * Plain data holder for one entry of an alphabet listing: an int id plus three strings, each with
 * a getter and setter and all printed by toString. Nothing is checked or derived, and every field
 * stays at its default (0 or null) until set.
 */
package com.veldevan.var.entities;

public class Alfabet {

    private int id;
    private String character;
    private String searchCharacter;
    /**
     * Held as a String, not a number, so callers get the count exactly as it was set, with no
     * parsing.
     */
    private String serialsCount;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getCharacter() {
        return character;
    }

    public void setCharacter(String character) {
        this.character = character;
    }

    public String getSearchCharacter() {
        return searchCharacter;
    }

    public void setSearchCharacter(String searchCharacter) {
        this.searchCharacter = searchCharacter;
    }

    public String getSerialsCount() {
        return serialsCount;
    }

    public void setSerialsCount(String serialsCount) {
        this.serialsCount = serialsCount;
    }

    @Override
    public String toString() {
        return "Alfabet{" +
                "id=" + id +
                ", character='" + character + '\'' +
                ", searchCharacter='" + searchCharacter + '\'' +
                ", serialsCount='" + serialsCount + '\'' +
                '}';
    }
}
