/*
 * Holds user, expert and overall scores, all kept as text rather than numbers.
 */
package com.md.fhl.bean.fhl;

public class ScoreModel {
    public String userScore;
    public String expertScore;
    public String score;
}
