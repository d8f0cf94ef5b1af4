/*
 * Holds the app's release notes as static data: one entry for the current version, an ordered list
 * of older versions, and a public string constant. All of it is built once when the class
 * initializes. The two static getters return those same shared objects on every call, so callers
 * read this data rather than rebuild it.
 */
package com.brinorex.wxkids.data.model;

import java.util.List;

public final class AppInfoKt {
    /**
     * A plain public constant read directly by callers, with no getter unlike the two changelog
     * fields.
     */
    public static final String OFFICIAL_QQ_GROUP = "123456789";

    /**
     * Each ChangelogEntry takes a version string followed by two string lists, in the same order
     * for every entry in this file. Arrays.asList returns fixed-size lists backed by the arrays,
     * so add or remove on them throws UnsupportedOperationException.
     */
    private static final ChangelogEntry CURRENT_CHANGELOG = new ChangelogEntry("1.5.18",
            java.util.Arrays.asList(new String[]{"表情包页面新增长按删除，删除后同步其它客户端",
            "发送面板去掉重复的微信官方表情",
            "非官方emoj改用iOS风格显示，应用内文字全面适配",
            "语音回复新增转文字[可编辑]",
            "长按文本消息新增复制",
            "群聊名称后面显示群人数",
            "群聊删除快捷操作页，发送图片入口移到回复页（与插入表情同一套样式）",
            "设置新增通用设置：屏幕常亮、屏蔽右滑返回",
            "个性化设置入口挪到通知设置前面",
            "群聊消息提示改为[群聊名称-发送人名称]"}),
            java.util.Arrays.asList(new String[]{"修复群聊置顶不同步到其它客户端",
            "修复群聊消息免打扰不同步到其它客户端",
            "修复群聊里图片、语音等消息不显示发送者",
            "修复群聊语音气泡时间被挤成两行、卡片时间被截断",
            "修复昵称里表情后面紧跟的汉字被吞掉",
            "修复语音回复录完转文字一直提示没有识别到内容",
            "修复滚动指示器滑块忽大忽小、静止时仍在重绘耗电",
            "修复部分设备给元宝发消息弹输入法崩溃"}));

    /**
     * Ordered newest first by version, from 1.4.18 down to 1.0.0, and it does not repeat the
     * current entry's version. Where a release has nothing for one of the lists,
     * Collections.emptyList() is passed instead: 1.2.31 for the first list and 1.0.0 for the
     * second. Consumers therefore get an empty list rather than null and render zero items.
     */
    private static final List<ChangelogEntry> HISTORY_CHANGELOG = java.util.Arrays.asList(new ChangelogEntry[]{new ChangelogEntry("1.4.18",
            java.util.Arrays.asList(new String[]{"新增语音自动转文字开关",
            "新增视频消息手动下载开关",
            "新增主页/群聊下拉刷新消息",
            "适配链接/文件/小程序/音乐/视频号/名片/位置/引用等消息卡片",
            "适配群聊：群成员名称、@我提醒、@群友、群公告、我在本群的昵称",
            "新增语音/视频来电响铃与震动",
            "通知设置新增来电响铃开关"}),
            java.util.Arrays.asList(new String[]{"修复全量同步后列表预览时间不刷新bug",
            "修复OPPO云通知无法开启",
            "修复长语音转文字异常",
            "修复消息同步慢/不及时",
            "修复实时共享位置显示成转账"})),
            new ChangelogEntry("1.3.13",
            java.util.Arrays.asList(new String[]{"重写插入表情功能",
            "视频播放器中下部新增进度条",
            "缩小聊天图片/视频气泡",
            "新增视频播放器进度条显示",
            "新增适配oppo云通知",
            "设置页新增通知设置与聊天设置",
            "新增隐藏后台卡片开关"}),
            java.util.Arrays.asList(new String[]{"修复主页与群聊会话列表的消息时间不更新",
            "修复添加表情包不同步到其它客户端",
            "修复添加表情包后表情面板有概率只显示本地添加的",
            "修复消息免打扰不同步到其它客户端",
            "修复语音转文字无效bug",
            "修复聊天页滚轮方向错误"})),
            new ChangelogEntry("1.2.31", java.util.Collections.<String>emptyList(),
            java.util.Arrays.asList(new String[]{"修复扫码登录页面二维码失效后无法点击刷新",
            "修复扫码登录概率显示成非儿童版微信设备"})),
            new ChangelogEntry("1.2.29",
            java.util.Arrays.asList(new String[]{"新增消息免打扰相关显示组件",
            "新增好友申请与接收相关组件",
            "新增通讯录搜索功能",
            "新增危险操作二次确认弹窗",
            "新增相册选择器", "新增隐藏聊天",
            "新增语音/视频通话悬浮窗提醒",
            "新增消息防撤回功能", "新增收付款功能",
            "新增语音转文字功能",
            "新增远程更新远程公告",
            "新增通知回复按钮和圆形好友头像显示",
            "新增Shizuku专区",
            "新增滚轮适配[小米watch5也适配了]",
            "适配引用消息[只能发不能收]",
            "适配官方emoj",
            "重写整套UI风格为WearOS Material 3 Expressive风格并增加动画",
            "重写保活相关内容"}),
            java.util.Arrays.asList(new String[]{"修复消息免打扰无效",
            "修复好友申请相关功能",
            "修复文字回复输入法概率无法删除问题",
            "修复消息同步不及时问题",
            "修复断网导致误报账号下线问题",
            "修复主页消息概率不更新问题",
            "修复通讯录不显示群聊问题",
            "修复数据与储存无法正常统计bug",
            "修复置顶聊天无效bug",
            "修复语音/视频通话刚播出就挂断时不显示消息气泡和对方那边需要手动挂断的bug",
            "修复别的设备接通语音/视频通话时误显示对方已取消"})),
            new ChangelogEntry("1.1.14",
            java.util.Arrays.asList(new String[]{"长按表情消息可在菜单里选择「保存到表情包」",
            "长按消息新增撤回消息 / 删除本地消息、图片 / 视频可在同一菜单保存到相册",
            "重写图片预览：双击放大 / 还原、表冠滚轮无级缩放、拖拽平移、下拉关闭",
            "重写视频预览：双击暂停 / 播放",
            "公告弹窗支持长按群号复制，并展示本次更新内容",
            "应用图标适配圆形表盘：缩小中间气泡比例，四周保留完整白色留白",
            "关于页新增历史更新日志，折叠展开、按版本号归档",
            "系统提示消息（朋友验证 / 撤回 / 入群等）改为居中灰色提示，自动清理 HTML 链接"}),
            java.util.Arrays.asList(new String[]{"修复部分机型同一条消息被发送两次的问题",
            "修复清空聊天记录后旧消息仍会从本地缓存恢复的问题"})),
            new ChangelogEntry("1.0.6",
            java.util.Arrays.asList(new String[]{"优化了操作逻辑",
            "更新了界面 UI，使界面更加美观"}),
            java.util.Arrays.asList(new String[]{"修复了他人语音消息无法播放的问题",
            "修复了对方拨打的语音/视频通话无法接通的问题",
            "修复了语音/视频通话挂断后消息气泡显示空白的问题"})),
            new ChangelogEntry("1.0.0",
            java.util.Arrays.asList(new String[]{"首个公开版本：基于 example-dev 开源的 WeChatCE 2.1.0 再开发",
            "支持手表端登录、收发消息、表情、语音与音视频通话"}),
            java.util.Collections.<String>emptyList())});

    /**
     * Returns the single instance built at class load; no new object is created per call, so every
     * caller shares it.
     */
    public static final ChangelogEntry getCURRENT_CHANGELOG() {
        return CURRENT_CHANGELOG;
    }

    /**
     * Returns the shared fixed-size list itself, so a set() call on it would change what every
     * later caller sees, while add() or remove() throw.
     */
    public static final List<ChangelogEntry> getHISTORY_CHANGELOG() {
        return HISTORY_CHANGELOG;
    }
}
