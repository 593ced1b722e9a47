/*
 * Holds a code plus two lists: LetterWords entries pairing text with an author, and CoverImages
 * entries that each hold an image string.
 */
package com.jalvotec.dkwg.entity;

import java.util.List;

public class MakeLetter {
    public String code;
    public List<MakeLetter.LetterWords> wordsList;
    public List<MakeLetter.CoverImages> imageList;


    /**
     * Declared final, unlike CoverImages, so it cannot be subclassed.
     */
    public final static class LetterWords {
        public String words; // 祝福语内容
        public String author; // 发信人
    }

    public static class CoverImages {
        public String image;
    }
}
