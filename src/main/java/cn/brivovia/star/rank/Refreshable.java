/*
 * Contract for anything that can be told to reload through a single refresh call.
 */
package cn.brivovia.star.rank;

public interface Refreshable {
    void refresh();
}
