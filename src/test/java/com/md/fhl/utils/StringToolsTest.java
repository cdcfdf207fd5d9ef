/*
 * Checks StringTools' poem-text rules on one four-line poem: cutting it into lines and half lines,
 * finding the line that holds a keyword, the pass rule for a typed answer, whole-line checks
 * against one poem or a list, and writing digits in Chinese.
 */
package com.md.fhl.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;


import com.md.fhl.bean.fhl.Fhl;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

/** The poem-text rules that the games and the poem screens rest on. */
@RunWith(RobolectricTestRunner.class)
public class StringToolsTest {

    private static final String POEM = "白日依山尽，黄河入海流。\n欲穷千里目，更上一层楼。";

    /**
     * Fills both text fields of an Fhl, yuanwen2 through StringTools.format, because the list form
     * of isWholeFhl and cutShici take Fhl objects.
     */
    private static Fhl fhl(String yuanwen) {
        Fhl fhl = new Fhl();
        fhl.yuanwen = yuanwen;
        fhl.yuanwen2 = StringTools.format(yuanwen);
        return fhl;
    }

    @Test
    public void poemIsCutIntoLinesAndHalfLines() {
        // Whole lines drop the punctuation and join the two halves, while getShijuList keeps each
        // half's mark.
        assertEquals(Arrays.asList("白日依山尽黄河入海流", "欲穷千里目更上一层楼"), StringTools.getWholeShijuList(POEM));
        assertEquals(Arrays.asList("白日依山尽", "黄河入海流", "欲穷千里目", "更上一层楼"), StringTools.getHalfShijuList(POEM));
        assertEquals(Arrays.asList("白日依山尽，", "黄河入海流。", "欲穷千里目，", "更上一层楼。"), StringTools.getShijuList(POEM));
    }

    @Test
    public void linesHoldingTheKeywordAreFound() {
        assertEquals("黄河入海流", StringTools.getShiju("黄河", POEM));
        assertNull(StringTools.getShiju("长江", POEM));
        // The keyword runs over a comma: the cut keeps the comma, counted out of the text.
        assertEquals("山尽，黄河", StringTools.cutShici(fhl(POEM), "山尽黄河"));
        assertNull(StringTools.cutShici(fhl(POEM), "长江"));
    }

    @Test
    public void answerIsHegeWithAtMostTwoWrongCharacters() {
        String yw = "床前明月光疑是地上霜举头望明月低头思故乡";
        // The seven-character prefix passes. 床前明日色疑是地 has two wrong characters (日, 色) and passes,
        // while 床前明日色水是地上 has three and fails. 床前明月 has none wrong but still fails, so the
        // answer's length counts too.
        assertTrue(StringTools.isHege(yw, "床前明月光疑是"));
        assertTrue(StringTools.isHege(yw, "床前明日色疑是地"));
        assertFalse(StringTools.isHege(yw, "床前明日色水是地上"));
        assertFalse(StringTools.isHege(yw, "床前明月"));
        assertFalse(StringTools.isHege(yw, null));
    }

    @Test
    public void wholeLineChecksOfTheGames() {
        assertTrue(StringTools.isWholeFhl("白日依山尽黄河入海流", POEM));
        assertTrue(StringTools.isWholeFhl("黄河入海流欲穷千里目更上一层楼", POEM));
        // Joining the first half and the last half gives a line that is not in the poem, so it
        // fails even though each half is.
        assertFalse(StringTools.isWholeFhl("白日依山尽更上一层楼", POEM));
        assertTrue(StringTools.isWholeScjl("黄河入海流", POEM));
        // isWholeScjl needs a complete half line, and 黄河入海 is only part of one.
        assertFalse(StringTools.isWholeScjl("黄河入海", POEM));
        // Over a list of poems: the first that holds the whole line, else the first with isWhole false.
        StringTools.ScjlTemp found = StringTools.isWholeFhl("春眠不觉晓处处闻啼鸟", Arrays.asList(fhl(POEM), fhl("春眠不觉晓，处处闻啼鸟。")));
        assertTrue(found.isWhole);
        assertTrue(found.fhl.yuanwen.startsWith("春眠"));
        StringTools.ScjlTemp missing = StringTools.isWholeFhl("春眠不觉晓", Arrays.asList(fhl(POEM)));
        assertFalse(missing.isWhole);
        assertEquals(POEM, missing.fhl.yuanwen);
    }

    @Test
    public void numbersInTextAreWrittenInChinese() {
        // num2Chinnes rewrites digit runs as numerals and reports whether it found any;
        // num2Chinnes2 maps each digit on its own, so 105 becomes 一零五.
        StringTools.StrEx ex = StringTools.num2Chinnes("第12回");
        assertTrue(ex.haveNum);
        assertEquals("第十二回", ex.str);
        assertFalse(StringTools.num2Chinnes("第回").haveNum);
        assertEquals("一零五", StringTools.num2Chinnes2("105"));
    }
}
