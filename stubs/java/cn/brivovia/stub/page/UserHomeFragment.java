package cn.brivovia.stub.page;

/**
 * Stand-in for the user module's home page of a user.
 */
public class UserHomeFragment extends ArgumentsPage {
}
