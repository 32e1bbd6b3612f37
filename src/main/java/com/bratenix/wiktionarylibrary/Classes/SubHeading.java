/*
 * Holds one heading of parsed page content: its name, its text lines, and nested subheadings that
 * form a tree of any depth; each field stays null until set.
 */
package com.bratenix.wiktionarylibrary.Classes;

public class SubHeading {

    public String getName() {
        return mName;
    }
    public void setName(String name) {
        this.mName = name; }
    private String mName;

    public String[] getLines() { return mLines; }
    public void setLines(String[] lines) {
        this.mLines = lines; }
    private String[] mLines;

    public SubHeading[] getSubHeadings() { return mSubHeadings; }
    public void setSubHeadings(SubHeading[] subHeadings) {
        this.mSubHeadings = subHeadings; }
    private SubHeading[] mSubHeadings;
}
