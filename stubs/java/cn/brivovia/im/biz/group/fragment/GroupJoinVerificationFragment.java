package cn.brivovia.im.biz.group.fragment;

import cn.brivovia.stub.page.ArgumentsPage;

/**
 * Stand-in for the IM module's page that asks a group's owner to let the user in.
 */
public class GroupJoinVerificationFragment extends ArgumentsPage {
}
