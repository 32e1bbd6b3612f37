/*
 * Describes one dictionary entry: its title, its normalized search term, and an encoded page id
 * and file name. The id and file name are decoded on first access, using a key derived from the
 * search term. Entries are written to and read from a line of four pipe-separated fields through
 * getFullString and getFromString.
 */
package com.bratenix.wiktionarylibrary.Classes;

import com.bratenix.eflatoolkit.helpers.SplitHelper;

public class WikiPage {

    private String mTitle;
    public String getTitle() { return this.mTitle; }
    public void setTitle(String title) {this.mTitle = title; }

    private int mPageID;
    public int getPageID() {
        // Zero marks the id as not yet decoded, so a page whose decoded id really is 0 is decoded
        // again on each call.
        if (mPageID == 0) {
            mPageID = Integer.parseInt(SearchTermHelper.Decode(mEncodePageID,
                    FileNameHelper.getFileName(mSearchTerm))); }
        return this.mPageID;
    }

    private String mEncodePageID;
    private String mSearchTerm;
    String getSearchTerm() { return this.mSearchTerm; }
    public void setSearchTerm(String searchTerm) {
        this.mSearchTerm = searchTerm; }

    private String mFileName;
    String getFileName() {
        if (mFileName == null) { mFileName = SearchTermHelper.Decode(mEncodeFileName, FileNameHelper.getFileName(mSearchTerm)); }
        return this.mFileName; }

    private String mEncodeFileName;

    public WikiPage() { }
    public WikiPage(int pageID, String title) {
        this.mPageID = pageID;
        this.mTitle = title;
    }
    @Override
    public String toString() { return this.mTitle; }

    static String getFullString(WikiPage wikiPage) {
        return wikiPage.mSearchTerm + "|" + wikiPage.mTitle + "|" + wikiPage.mEncodePageID + "|" + wikiPage.mEncodeFileName;
    }
    /**
     * Expects at least four fields, in the order getFullString writes them: search term, title,
     * encoded page id, encoded file name.
     */
    static WikiPage getFromString(String wikiPage){
        if(wikiPage == null) { return null; }
        String[] fields = SplitHelper.split(wikiPage, '|');
        WikiPage w = new WikiPage();
        w.mSearchTerm = fields[0];
        w.mTitle = fields[1];
        w.mEncodePageID = fields[2];
        w.mEncodeFileName = fields[3];
        return w;
    }
}
