package cn.brivovia.star.model;

import java.io.Serializable;

/**
 * The number of unread expectation notices.
 */
public class CountInfoEx implements Serializable {
    public int count;
}
