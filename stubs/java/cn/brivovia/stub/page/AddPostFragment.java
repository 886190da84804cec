package cn.brivovia.stub.page;

/**
 * Stand-in for the forum's post editor.
 */
public class AddPostFragment extends ArgumentsPage {
}
