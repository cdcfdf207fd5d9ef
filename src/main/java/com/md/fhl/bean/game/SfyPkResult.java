/*
 * Per-player ranking tally. hege and mingci start at 0 and userId at -1, while sb and ids start
 * empty rather than null.
 */
package com.md.fhl.bean.game;

import java.util.ArrayList;
import java.util.List;

public class SfyPkResult {
    public long userId = -1;
    public int hege = 0;
    public String nickName;
    public String txImg;
    public StringBuffer sb = new StringBuffer();
    public int mingci = 0;
    public List<Integer> ids = new ArrayList<>();
}
