package cn.brivovia.modules.star;

/**
 * What the star module knows of the app around it: the pages of other modules it shows.
 */
public final class StarModule {

    /** A page that hosts the star module's content. */
    public interface Callback {
    }

    public static final class Fragments {

        public static final class Forum {
            /** The forum's list of a board's threads, shown as a tab of the star club. */
            public static final String THREAD_LIST = "cn.brivovia.forum.biz.fragment.ThreadListFragment";
        }
    }
}
