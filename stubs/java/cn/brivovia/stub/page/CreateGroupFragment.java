package cn.brivovia.stub.page;

/**
 * Stand-in for the IM module's create-group page.
 */
public class CreateGroupFragment extends ArgumentsPage {
}
