package cn.brivovia.stub.page;

/**
 * Stand-in for the IM module's chat page.
 */
public class ChatFragment extends ArgumentsPage {
}
