/*
 * Pairs a WikiPage with the language sections of its parsed content; both fields are
 * package-visible, so code in this package can set them directly.
 */
package com.bratenix.wiktionarylibrary.Classes;

public class WikiContent {
    ContentLanguage[] mContentLanguages;
    public ContentLanguage[] getContentLanguages() { return this.mContentLanguages; }
    public void setContentLanguages(ContentLanguage[] contentLanguages) { this.mContentLanguages = contentLanguages; }

    WikiPage mWikiPage;
    public WikiPage getWikiPage() { return this.mWikiPage; }
    public void setWikiPage(WikiPage wikiPage) { this.mWikiPage = wikiPage; }
}
