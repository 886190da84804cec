package cn.brivovia.star.rank;

/**
 * A second user overtake dialog, so that two can be stacked after one send.
 */
public class UserWeekRankBeyondDialogFragment extends UserRankBeyondDialogFragment {
}
