package cn.brivovia.stub.im;

import android.os.Bundle;

import cn.brivovia.genericframework.basic.BaseController;
import cn.brivovia.genericframework.basic.FrameworkFacade;
import cn.brivovia.genericframework.basic.IResultListener;
import cn.brivovia.genericframework.basic.RegisterMessages;
import cn.brivovia.modules.account.AccountManager;
import cn.brivovia.modules.im.biz.pojo.SearchGroupInfo;
import cn.brivovia.stub.page.ChatFragment;
import cn.brivovia.stub.page.CreateGroupFragment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Stand-in for the IM module, kept in memory: groups (found by a keyword in their name or
 * summary) and their members, the sign-in IM needs, joining, creating a group (from the create
 * page's summary, with the user as its first member), chats and shares sent to a user. Like the
 * IM module it tells the app of a group created (im_group_created) and joined
 * (im_joind_group_success). Chat and create pages are ArgumentsPage stand-ins.
 */
@RegisterMessages({"im_group_search", "im_invoke_on_login", "im_group_request_check_if_in_group",
        "im_group_request_apply_join_group", "im_chat_enter_chat", "im_chat_enter_create_group",
        "im_share_url_base_object_target"})
public class ImController extends BaseController {
    private static final List<SearchGroupInfo> GROUPS = new ArrayList<>();
    private static final Map<Integer, Set<Long>> MEMBERS = new HashMap<>();
    /** The shares sent, each the bundle it was sent with. */
    public static final List<Bundle> SHARES = new ArrayList<>();
    /** The status a group search fails with (as IM's server answers it), or 0 while searches work. */
    public static long searchFailure;

    /** Adds a group made by another user; joinPermission 0 lets anyone in, 1 asks the owner, 2 takes applications. */
    public static synchronized SearchGroupInfo addGroup(String name, String summary, int memberLimit, int joinPermission) {
        SearchGroupInfo group = new SearchGroupInfo(GROUPS.size() + 1, name, summary, null, 0, memberLimit, joinPermission, 0, false);
        GROUPS.add(group);
        MEMBERS.put(group.getId(), new HashSet<Long>());
        return group;
    }

    @Override
    public void handleRequest(String messageId, Bundle bundle, IResultListener listener) {
        Bundle result = new Bundle();
        switch (messageId) {
            case "im_group_search":
                if (searchFailure != 0) {
                    result.putLong("status", searchFailure);
                    break;
                }
                result.putParcelableArrayList("list", search(bundle.getString("keyword")));
                break;
            case "im_invoke_on_login":
                if (!AccountManager.getInstance().isLogin()) {
                    FrameworkFacade.getInstance().getEnvironment().sendMessageForResult("msg_account_login", new Bundle(), new ImLoginListener(listener));
                    return;
                }
                result.putBoolean("result", true);
                break;
            case "im_group_request_check_if_in_group":
                result.putBoolean("result", isMember((int) bundle.getLong("group_id")));
                break;
            case "im_group_request_apply_join_group":
                String error = join((int) bundle.getLong("group_id"));
                result.putBoolean("result", error == null);
                result.putString("msg", error);
                if (error == null) {
                    sendNotification("im_joind_group_success", bundle);
                }
                break;
            case "im_chat_enter_chat":
                FrameworkFacade.getInstance().getEnvironment().startFragment(ChatFragment.class.getName(), bundle);
                break;
            case "im_chat_enter_create_group":
                SearchGroupInfo group = addGroup(bundle.getString("bundle_group_summary"), bundle.getString("bundle_group_summary"), 500, 0);
                join(group.getId());
                bundle.putLong("group_id", group.getId());
                sendNotification("im_group_created", bundle);
                FrameworkFacade.getInstance().getEnvironment().startFragment(CreateGroupFragment.class.getName(), bundle);
                break;
            default:
                synchronized (ImController.class) {
                    SHARES.add(bundle);
                }
                if (bundle.getBoolean("redirect_chat")) {
                    FrameworkFacade.getInstance().getEnvironment().startFragment(ChatFragment.class.getName(), bundle);
                }
                result.putBoolean("result", true);
                break;
        }
        if (listener != null) {
            listener.onResult(result);
        }
    }

    private static synchronized ArrayList<SearchGroupInfo> search(String keyword) {
        ArrayList<SearchGroupInfo> found = new ArrayList<>();
        for (SearchGroupInfo group : GROUPS) {
            if (keyword != null && (contains(group.getName(), keyword) || contains(group.getSummary(), keyword))) {
                group.setJoined(isMember(group.getId()));
                found.add(group);
            }
        }
        return found;
    }

    private static boolean contains(String text, String keyword) {
        return text != null && text.contains(keyword);
    }

    private static synchronized boolean isMember(int groupId) {
        Set<Long> members = MEMBERS.get(groupId);
        return members != null && AccountManager.getInstance().isLogin() && members.contains(AccountManager.getUcid());
    }

    /** Null when the user is in the group afterwards, else why not. */
    private static synchronized String join(int groupId) {
        Set<Long> members = MEMBERS.get(groupId);
        if (!AccountManager.getInstance().isLogin()) {
            return "请先登录";
        } else if (members == null) {
            return "群不存在";
        } else if (!members.contains(AccountManager.getUcid())) {
            SearchGroupInfo group = GROUPS.get(groupId - 1);
            if (members.size() >= group.getMemberLimit()) {
                return "群成员已满";
            }
            members.add(AccountManager.getUcid());
            group.setTotalMember(members.size());
        }
        return null;
    }
}
