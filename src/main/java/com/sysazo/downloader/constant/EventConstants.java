/*
 * Defines integer event codes as public constants, grouped by feature area, with each group in its
 * own block of a thousand values. The blocks are main home 1000s, shortcut editing 2000s, input
 * 3000s, page 4000s, function 5000s, global 6000s, bookmark and history 7000s, toolbox 8000s and
 * gallery 9000s. Within a block, codes count up by one from the base, so a code's thousands digit
 * names its group. Every block except global has a base constant ending in 000; global starts at
 * 6001. The class holds only constants and no state.
 */
package com.sysazo.downloader.constant;

/**
 * Every field is a static final int set from a literal, so each is a compile-time constant that
 * the Java compiler copies into the classes that read it; changing a value means those classes
 * must be rebuilt as well.
 */
public class EventConstants {
    /**
     * Base of the main home block; the home events below take 1001 to 1020 in order, so a new one
     * would take 1021.
     */
    public static final int EVT_MAIN_START 								= 1000;
    // 主控模块主页进入编辑状态
    public static final int EVT_MAIN_HOME_DO_EDIT_SHORTCUT 				= 1001;
    // 主页执行添加内置快捷方式
    public static final int EVT_MAIN_HOME_DO_ADD_SHORTCUT 				= 1002;
    // 主页修改快捷方式后更新布局
    public static final int EVT_MAIN_HOT_UPDATE_LAYOUT_BY_CONTENT_MANAGE= 1003;
    // 主控模块主页从输入返回
    public static final int EVT_MAIN_HOME_RETURN_FROM_INPUT				= 1004;
    // 更新指示器
    public static final int EVT_MAIN_UPDATE_INDICATOR					= 1005;
    // 显示热点弹框窗口
    public static final int EVT_MAIN_HOT_SHOW_DIALOG					= 1006;
    // 设置刷新热点状态
    public static final int EVT_MAIN_HOT_SET_REFERSH_STATE				= 1007;
    // 设置热点回到顶部
    public static final int EVT_MAIN_SET_GO_TOP_STATE					= 1008;
    // 显示主热点视图
    public static final int EVT_MAIN_SHOW_HOT_VIEW						= 1009;
    // 隐藏主热点视图
    public static final int EVT_MAIN_HIDE_HOT_VIEW						= 1010;
    // 旋转时重新布局主页视图
    public static final int EVT_ROTATION_HOME_VIEW						= 1011;
    // 拖拽时显示热点视图
    public static final int EVT_MAIN_DRAG_SHOW_HOT_VIEW					= 1012;
    // 拖拽时隐藏热点视图
    public static final int EVT_MAIN_DRAG_HIDE_HOT_VIEW					= 1013;
    // 显示热点页面
    public static final int EVT_MAIN_HOT_SHOW							= 1014;
    // 隐藏热点页面
    public static final int EVT_MAIN_HOT_HIDE							= 1015;
    // 隐藏整个Web页面
    public static final int EVT_MAIN_WEB_HIDE    						= 1016;
    // 启动主页扩展页
    public static final int EVT_MAIN_START_HOME_EXT    					= 1017;
    // 隐藏主页扩展页
    public static final int EVT_MAIN_HIDE_HOME_EXT    					= 1018;
    // 显示主页扩展页
    public static final int EVT_MAIN_SHOW_HOME_EXT    					= 1019;
    // 隐藏新手引导
    public static final int EVT_MAIN_HIDE_GUIDE    						= 1020;

    /**
     * Base of the shortcut-editing block, whose events run from 2001 to 2012 with no gaps.
     */
    public static final int EVT_EDIT_SHORTCUT_START 					= 2000;
    // 编辑快捷方式添加时通知编辑
    public static final int EVT_EDIT_SHORTCUT_ADD_TO_NOTIFY_EDIT 		= 2001;
    // 编辑快捷方式item选中添加时通知编辑
    public static final int EVT_EDIT_SHORTCUT_ITEM_CHECK_ADD_TO_NOTIFY_EDIT = 2002;
    // 编辑快捷方式删除时通知编辑
    public static final int EVT_EDIT_SHORTCUT_DELETE_TO_NOTIFY_EDIT 	= 2003;

    /**
     * Values are written out one by one, so an event added in the middle of a block still needs an
     * unused number, such as the block's next free 2013, rather than renumbering its neighbours.
     */
    public static final int EVT_EDIT_SHORTCUT_DELETE_TO_NOTIFY_BOOKMARK_HISTORY_EXTENSIONS = 2004;
    public static final int EVT_EDIT_SHORTCUT_FROM_HOME_LONG_CLICK 		= 2005;
    public static final int EVT_EDIT_SHORTCUT_FROM_HOME_ADD_ICON_CLICK 	= 2006;
    public static final int EVT_EDIT_SHORTCUT_START_EDIT_WHEN_LONG_CLICK= 2007;
    public static final int EVT_EDIT_SHORTCUT_ALL_DELETED 	            = 2008;
    // 编辑界面点击完成
    public static final int EVT_EDIT_SHORTCUT_FINISH						= 2009;
    // 编辑快捷方式数据改变
    public static final int EVT_EDIT_SHORTCUT_DATA_CHANGED 				= 2010;
    /**
     * 2011 and 2012 close the editing block; 2013 is the first free value here.
     */
    public static final int EVT_EDIT_SHORTCUT_REFRESH_EXTENSION_DATA    = 2011;
    public static final int EVT_EDIT_SHORTCUT_REFRESH    				= 2012;

    /**
     * Base of the input block, whose events run from 3001 to 3009.
     */
    public static final int EVT_INPUT_START						    	= 3000;
    /**
     * 3001 to 3003 carry no description of their own, but sit in the same one-step sequence as the
     * commented input codes after them.
     */
    public static final int EVT_INPUT_REMOVE_HISTORY				    = 3001;
    public static final int EVT_INPUT_DELETE_BTN_ANIM					= 3002;
    public static final int EVT_INPUT_DELETE_BTN_LONG_CLICK			    = 3003;
    //回到主页
    public static final int EVT_INPUT_BACK_TO_HOME                      = 3004;
    //全部删除
    public static final int EVT_INPUT_DELETE_ALL					    = 3005;
    //隐藏删除按钮
    public static final int EVT_INPUT_DELETE_BTN_HIDE					= 3006;
    //进入到Web界面
    public static final int EVT_INPUT_GOTO_WEB					        = 3007;
    //从搜索复制
    public static final int EVT_INPUT_COPY_FROM_SEARCH                  = 3008;
    //输入窗口显示
    public static final int EVT_INPUT_WINDOW_DISPLAY                    = 3009;

    /**
     * Base of the page block, the largest group here, running without gaps from 4001 to 4030.
     */
    public static final int EVT_PAGE_START									        = 4000;
    /**
     * First page code; like 4021, it has no description beside it.
     */
    public static final int EVT_PAGE_DESK_SWITCH								    = 4001;
    //页面初始化完成
    public static final int EVT_PAGE_INIT_FINISH								    = 4002;
    //页面加载url
    public static final int EVT_PAGE_LOAD_URL								        = 4003;
    //页面需要重新加载url时
    public static final int EVT_PAGE_RELOAD_URL								        = 4004;
    //页面开始加载的时候回调
    public static final int EVT_PAGE_LOAD_START								        = 4005;
    //页面收到title时回调
    public static final int EVT_PAGE_RECEIVED_TITLE								    = 4006;
    //页面收到favicon时回调
    public static final int EVT_PAGE_RECEIVED_FAVICON								= 4007;
    //页面拦截加载url时
    public static final int EVT_PAGE_OVERRIDE_URL									= 4008;
    //页面回调进度更新时
    public static final int EVT_PAGE_PROGRESS_CHANGED								= 4009;
    //页面加载取消
    public static final int EVT_PAGE_LOAD_CANCELED								    = 4010;
    //页面加载成功
    public static final int EVT_PAGE_LOAD_FINISHED								    = 4011;
    //页面加载失败
    public static final int EVT_PAGE_LOAD_FAILED								    = 4012;
    //上传文件框显示回调
    public static final int EVT_PAGE_SHOW_FILE_CHOOSER								= 4013;
    //上传文件框选择回调
    public static final int EVT_PAGE_OPEN_FILE_CHOOSER								= 4014;
    //滑动检测在滑动时候的回调，下滑
    public static final int EVT_PAGE_SCROLL_DOWN								    = 4015;
    //滑动检测在滑动时候的回调，上滑
    public static final int EVT_PAGE_SCROLL_UP								        = 4016;
    //页面回归默认的padding
    public static final int EVT_PAGE_RESET_PADDING								    = 4017;
    //页面后退
    public static final int EVT_PAGE_GO_BACK								        = 4018;
    //页面前进
    public static final int EVT_PAGE_GO_FORWARD								        = 4019;
    //页面启动切换桌面
    public static final int EVT_PAGE_DESK_CHANGED_START                             = 4020;
    /**
     * The one code between 4011 and 4030 with no description; it keeps the sequence unbroken
     * between 4020 and 4022.
     */
    public static final int EVT_PAGE_DESK_CHANGED_POSITION_START                     = 4021;
    //更新历史记录
    public static final int EVT_PAGE_UPDATE_HISTORY						            = 4022;
    //页面可见
    public static final int EVT_PAGE_VISIBLE						                = 4023;
    //当页面为全屏模式时，显示底部工具栏
    public static final int EVT_PAGE_FULLSCREEN_SHOW_BOTTOM_BAR						= 4024;
    //当页面为全屏模式时，隐藏底部工具栏
    public static final int EVT_PAGE_FULLSCREEN_HIDE_BOTTOM_BAR						= 4025;
    //页面视频下载点击
    public static final int EVT_PAGE_DOWNLOAD_VIDEO_CLICK						    = 4026;
    //页面视频下载状态更新
    public static final int EVT_PAGE_DOWNLOAD_VIDEO_UPDATE						    = 4027;
    //页面关闭视频下载
    public static final int EVT_PAGE_CLOSE_DOWNLOAD_VIDEO						    = 4028;
    //页面下载重命名
    public static final int EVT_PAGE_DOWNLOAD_RENAME						        = 4029;
    //页面视频全屏
    public static final int EVT_PAGE_VIDEO_FULL_SCREEN						        = 4030;

    // 返回
    public static final int EVT_GLOBAL_BACK									= 6001;
    // 返回确认
    public static final int EVT_GLOBAL_BACK_CONFIRM						    = 6002;
    // 隐藏其它页面
    public static final int EVT_GLOBAL_HIDE_OTHERS							= 6003;
    // 显示本页面
    public static final int EVT_GLOBAL_SHOW_ME								= 6004;
    // 隐藏其它页面，没有历史记录
    public static final int EVT_GLOBAL_HIDE_OTHERS_BY_NO_HISTORY			= 6004;
    // 拦截TouchEvent
    public static final int EVT_GLOBAL_INTERCEPT_TOUCH						= 6005;
    // 输入法状态变化
    public static final int EVT_GLOBAL_KEYBOARD_STATE_CHANGE				= 6006;
    // 点击菜单
    public static final int EVT_GLOBAL_MENU_CLICK				            = 6007;
    // 切换用户
    public static final int EVT_GLOBAL_USER_CHANGE		            		= 6008;
    // 下载列表删除
    public static final int EVT_GLOBAL_DOWNLOAD_LIST_DELETE		           = 6009;
    // Video广告显示
    public static final int EVT_GLOBAL_VIDEO_ADMEDIA_AD_SHOW	             = 6010;
    //新闻分类改变
    public static final int EVT_GLOBAL_NEWS_CATEGORY_CHANGED	             = 6011;
    //开始下载
    public static final int EVT_GLOBAL_DOWNLOAD_START	             = 6012;
    //下载提示
    public static final int EVT_GLOBAL_DOWNLOAD_NOTICE	             = 6013;
    //星级评分提示
    public static final int EVT_GLOBAL_STAR_NOTICE	             = 6014;

    /**
     * The gallery block at 9000 comes before the function block at 5000 in the source; the order
     * of declarations has no effect, since only the assigned values count.
     */
    public static final int EVT_GALLERY_START								= 9000;
    // 图库删除
    public static final int EVT_GALLERY_DELETE								= 9001;

    /**
     * Base of the function block; codes 5001 to 5032 follow with no gaps, most of them without a
     * description.
     */
    public static final int EVT_FUNCTION_START								= 5000;
    public static final int EVT_FUNCTION_GO_HOME							= 5001;
    public static final int EVT_FUNCTION_GO_TAB								= 5002;
    public static final int EVT_FUNCTION_GO_INPUT							= 5003;
    public static final int EVT_FUNCTION_TAB_SELECT							= 5004;
    public static final int EVT_FUNCTION_TAB_ADD							= 5005;
    public static final int EVT_FUNCTION_TAB_LONG_ADD						= 5006;
    public static final int EVT_FUNCTION_TAB_CLOSE_LIST                     = 5007;
    public static final int EVT_FUNCTION_TAB_CHANGED_STYLE                  = 5008;
    /**
     * 5009 to 5015 form a run of SET_ codes, each named after a single setting.
     */
    public static final int EVT_FUNCTION_SET_FONT_SIZE                      = 5009;
    public static final int EVT_FUNCTION_SET_SCROLL_PAGE                    = 5010;
    public static final int EVT_FUNCTION_SET_COOKIES                        = 5011;
    public static final int EVT_FUNCTION_SET_CLEAR_HISTORY                  = 5012;
    public static final int EVT_FUNCTION_SET_UA									= 5013;
    public static final int EVT_FUNCTION_SET_SEARCHER_ENGINE				    = 5014;
    public static final int EVT_FUNCTION_SET_RESTORE_DEFAULT                = 5015;
    public static final int EVT_FUNCTION_GO_INPUT_VIEW                      = 5016;
    /**
     * 5017 to 5026 continue the block one step at a time; a new function event would take 5033,
     * after the last one in the block.
     */
    public static final int EVT_FUNCTION_NIGHT_MODE                         = 5017;
    public static final int EVT_FUNCTION_NIGHT_ANIM                         = 5018;
    public static final int EVT_FUNCTION_NO_IMAGE                           = 5019;
    public static final int EVT_FUNCTION_INCOGNITO                          = 5020;
    public static final int EVT_FUNCTION_FULL_SCREEN                        = 5021;
    public static final int EVT_FUNCTION_ADD_BACKGROUND_TAB                 = 5022;
    public static final int EVT_FUNCTION_PULL_TO_HOME                       = 5023;
    public static final int EVT_FUNCTION_SLIDE_ENABLE                       = 5024;
    public static final int EVT_FUNCTION_TAB_CAPTURE                        = 5025;
    public static final int EVT_FUNCTION_CLEAR_DATA                         = 5026;
    //油管模块
    public static final int EVT_FUNCTION_YOUTUBE_PLUGIN                     = 5027;
    /**
     * 5028 and 5029 sit between the commented 5027 and 5030 and keep the block contiguous.
     */
    public static final int EVT_FUNCTION_QUICK_SEARCH                       = 5028;
    public static final int EVT_FUNCTION_SET_FULL_VERSION                   = 5029;
    //首页点击切换页面
    public static final int EVT_FUNCTION_HOME_SWITCH_PAGE                   = 5030;
    //首页点击菜单
    public static final int EVT_FUNCTION_HOME_TAB                           = 5031;
    //通知首页更新页面信息
    public static final int EVT_FUNCTION_HOMEPAGE_UPDATE                    = 5032;

    /**
     * Base of the toolbox block, which uses only 8001 to 8003.
     */
    public static final int EVT_TOOLBOX_START								= 8000;
    /**
     * Find-in-page has both a show code here and a separate hide code at 8002.
     */
    public static final int EVT_TOOLBOX_FIND_IN_PAGE						= 8001;
    public static final int EVT_TOOLBOX_HIDE_FIND_PAGE						= 8002;
    public static final int EVT_TOOLBOX_SET_BRIGHTNESS						= 8003;

    /**
     * Base of the bookmark and history block; bookmark and history codes share it and are mixed,
     * for example 7006 for history and 7007 for bookmarks.
     */
    public static final int EVT_BOOKMARK_HISTORY_START						= 7000;
    public static final int EVT_BOOKMARK_QUERY_ALL							= 7001;
    public static final int EVT_BOOKMARK_EDIT							    = 7002;
    public static final int EVT_BOOKMARK_SELECT_ALL							= 7003;
    public static final int EVT_BOOKMARK_EDIT_FINISH						= 7004;
    public static final int EVT_BOOKMARK_EDIT_SELECT_ALL				    = 7005;
    /**
     * The only history code among 7001 to 7006; the others are bookmark codes.
     */
    public static final int EVT_HISTORY_DELETE_ALL							= 7006;
    public static final int EVT_BOOKMARK_CHANGED							= 7007;
    public static final int EVT_HISTORY_CHANGED							    = 7008;
    //扩展程序改变
    public static final int EVT_EXTENSTIONS_CHANGED		            		= 7009;
    /**
     * Sits between the extensions code 7009 and the bookmark folder codes 7011 to 7014, and has no
     * description of its own.
     */
    public static final int EVT_ADD_BOOKMARK_FROM_HISTORY		            = 7010;
    //书签文件夹
    public static final int EVT_BOOKMARK_FOLDER		            = 7011;
    //移动书签文件夹
    public static final int EVT_BOOKMARK_MOVE_FOLDER		            = 7012;
    //添加或更新书签文件夹
    public static final int EVT_BOOKMARK_ADD_OR_UPDATE_FOLDER		            = 7013;
    //修改书签
    public static final int EVT_BOOKMARK_MODIFY_BOOKMARK		            = 7014;
}
