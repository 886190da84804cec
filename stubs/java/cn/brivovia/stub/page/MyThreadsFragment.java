package cn.brivovia.stub.page;

/**
 * Stand-in for the forum's page of the user's own threads.
 */
public class MyThreadsFragment extends ArgumentsPage {
}
