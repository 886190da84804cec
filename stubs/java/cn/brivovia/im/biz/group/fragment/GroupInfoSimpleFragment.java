package cn.brivovia.im.biz.group.fragment;

import cn.brivovia.stub.page.ArgumentsPage;

/**
 * Stand-in for the IM module's page of a group's information.
 */
public class GroupInfoSimpleFragment extends ArgumentsPage {
}
