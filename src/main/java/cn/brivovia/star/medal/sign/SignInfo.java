package cn.brivovia.star.medal.sign;

/**
 * A fan's sign-in state on a star's board: signed today, days signed, and the bonus of a sign-in.
 */
public class SignInfo {
    public int flowerCount;
    public int level;
    public String boardName;
    public int days;
    public boolean status;
    public long ucid;
}
