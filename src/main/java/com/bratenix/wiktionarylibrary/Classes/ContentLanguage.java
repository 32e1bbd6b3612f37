/*
 * Holds one language section of a parsed dictionary entry: its name and the word types that
 * JsonHelper fills in.
 */
package com.bratenix.wiktionarylibrary.Classes;

public class ContentLanguage {


    String mName;
    public String getName(){
        return mName;
    }
    public void setName(String value){
        mName = value;
    }


    WordType[] mWordTypes;
    public WordType[] getWordTypes(){
        return mWordTypes;
    }
    public void setWordTypes(WordType[] value){
        mWordTypes = value;
    }
}
