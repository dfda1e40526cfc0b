package com.selvivio.mails.http.config;

/**
 * Carries only static fields. Reading a compile-time constant such as URL_LOGIN_LOGIN does not
 * initialize the class, so the selvivio.backend property is read only when BASE_SOCKET_URL is
 * first touched and must be set before then.
 */
public class NetConfig {
    /**
     * 网络相关
     */
    /** 连接超时时间 */
    public static final long NET_CONNECT_TIMEOUT = 60;
    /** 读取超时时间 */
    public static final long NET_READ_TIMEOUT = 60;
    /** 写入超时时间 */
    public static final long NET_WRITE_TIMEOUT = 60;

    /**
     * 是否启用缓存
     */
    public static final boolean USE_CACHE = true;

    /**
     * 请求链接前缀
     */
    public static final String BASE_PIC_URL = "https://";
    public static final String BASE_VID_URL = "http://";
    /**
     * Root address ending in "/", without the "Api/" segment that BASE_API_URL adds.
     */
    public static final String BASE_WX_URL = "https://www.postapp.example/";
    /**
     * Ends in "Api/" so the slash-free endpoint paths can follow directly: BASE_API_URL +
     * URL_LOGIN_LOGIN gives the base followed by "Api/Login/login". Adding a leading slash to a
     * path would produce "Api//Login/login".
     */
    public static final String BASE_API_URL = "https://api.postapp.example/Api/";
    //WebSocket连接链接
    public static String BASE_SOCKET_URL = System.getProperty("selvivio.backend") == null
            ? "ws://203.0.113.10:9315/" : "ws://" + System.getProperty("selvivio.backend") + "/";
    /**
     * 请求链接后缀
     */
    public static final String BASW_URL_HTML = ".html";
    public static final long REQUEST_DELAY = 1;
    /**
     * 二维码
     */
    public static final String QR_CODE_SHARE = "Friends/getqrCode";
    // 上传接口
    public static final String URL_POST_UPLOADFILE = "Files/uploadFiles";
    //注册接口
    public static final String URL_REGISTER = "Login/register";
    //登录接口
    public static final String URL_LOGIN_LOGIN = "Login/login";
    //手机号一键登录
    public static final String URL_LOGIN_MOBILE = "Login/loginMobile";
    //验证码发送
    public static final String URL_LOGIN_GETCODE = "Login/getCode";
    //验证码校验
    public static final String URL_LOGIN_CHECKCODE = "Login/checkCode";
    //手机唯一性验证接口
    public static final String URL_LOGIN_UNIQUETEL = "Login/uniqueTel";
    //微信登录接口
    public static final String URL_LOGIN_BY_WECHAT = "Login/wechatlogin";
    //找回密码
    public static final String URL_LOGIN_FORGOT_PASSWORD = "Login/forgotPassword";
    //cos用户临时密钥
    public static final String COS_TEM_KEYS = "Files/getTemKeys";
    // 问题反馈
    public static final String URL_POST_FEEDBACK = "User/feedback";
    //用户资料
    public static final String URL_GET_USER_PROFILE = "User/profile";
    //用户信息获取接口
    public static final String URL_GET_GETUSERINFO = "User/getUserinfo";
    //陌生人信息获取接口
    public static final String URL_GET_STRANGE_USER_INFO = "user/getStrangeUserInfo";
    //用户资料修改接口
    public static final String URL_GET_SETUSERINFO = "User/setUserinfo";
    //我的关注
    public static final String URL_GET_MYFOLLOWS = "User/follows";
    //我的关注_new
    public static final String URL_GET_MYFOLLOWS_NEW = "User/follows_new";
    //关注action
    public static final String URL_GET_FOLLOWACTION = "User/followaction";
    //搜索添加好友POST
    public static final String URL_GET_ADDFRIEND_FOLLOWSEACH = "User/followseach";
    //我的关注搜索
    public static final String URL_GET_FOLLOWSEACH = "User/eachfollow_new";
    //首页信件列表获取
    public static final String URL_GET_MAIL_INDEX = "Mail/mailIndex";

    //创建信件
    public static final String URL_POST_CREATE_MIAL = "Mail/add";
    //支持用户 服务 作品点赞状态的获取
    public static final String URL_GET_LIKE_INDEXSTATUS = "Like/indexStatus";
    //修改服务和作品点赞状态
    public static final String URL_POST_SERVICESTATUS = "Like/servicestatus";
    //修改视频点赞状态
    public static final String URL_POST_VIDEOSTATUS = "Like/videostatus";
    //修改图片直播图点赞状态
    public static final String URL_POST_IMAGESTATUS = "Like/imagestatus";
    //获取我的点赞
    public static final String URL_GET_LIKE_INDEX = "Like/index";
    //不分页获取最新点赞图片（最新点赞）
    public static final String URL_GET_LIKE_PICS_ALL = "like/likePicTop";
    //不分页获取点赞作品
    public static final String URL_GET_LIKE_WORKS_ALL = "like/likeWorkTop";
    //不分页获取短推
    public static final String URL_GET_LIKE_SHORT_PUSH_ALL = "like/likeStoreTop";
    //不分页获取视频
    public static final String URL_GET_LIKE_VIDEO_ALL = "Like/likeVideoTop";
    //不分页获取服务
    public static final String URL_GET_LIKE_SERVICE_ALL = "Like/like_server_top";
    //我的图片点赞
    public static final String URL_GET_LIKE_PICS = "Like/pics";
    //我的表情点赞全部表情
    public static final String URL_GET_LIKE_EMOJI_ALL = "Like/emotion_top";
    //我的点赞表情
    public static final String URL_GET_LIKE_EMOJI = "User/myEmotion";
    //表情点赞状态
    public static final String URL_POST_LIKE_EMOJI_STATUS = "Like/emotionStatus";
    //刷新表情
    public static final String URL_POST_USER_ALL_SELF = "User/myEmotion";
    //添加表情
    public static final String URL_POST_USER_ADD_SELF = "User/addEmotion";
    //删除表情
    public static final String URL_POST_USER_DEL_SELF = "User/delEmotion";
    //我的点赞图片被浏览
    public static final String URL_POST_LIKE_PICSDETAIL = "Like/picsdetail";
    //我的点赞服务
    public static final String URL_GET_LIKE_SERVICE = "Like/service";
    //我的点赞服务被浏览
    public static final String URL_GET_LIKE_SERVICEDETAIL = "Like/service_detail";
    //我的点赞店铺
    public static final String URL_GET_LIKE_SHOP = "Like/like_shop";
    //店铺详情
    public static final String URL_GET_LIKE_SHOPDETAIL = "Like/shop_detail";
    //我的点赞视频
    public static final String URL_GET_LIKE_VIDEO = "Like/video";
    //我的点赞视频被浏览
    public static final String URL_POST_VIDEO_DETAIL = "Like/videodetail";
    //短推上传接口
    public static final String URL_SHORT_PUSH_ADD = "User/addStore";
    //短推信息获取接口
    public static final String URL_SHORT_PUSH_INFO = "User/getStoreInfo";
    //短推列表
    public static final String URL_SHORT_PUSH_LIST = "User/storeList";
    //短推详情
    public static final String URL_SHORT_PUSH_DETAIL = "User/storeDetail";
    //短推删除
    public static final String URL_DEL_SHORT_PUSH = "User/delStore";
    //短推编辑
    public static final String URL_EDIT_SHORT_PUSH = "User/editStore";
    //我的关注短推
    public static final String URL_SHORT_PUSH_AUTHOR_INFO = "User/unReadStoreAuthorList";

    //查看别人的点赞短推
    public static final String URL_USER_SPACE_LIKE_SHORT_PUSH = "user_space/likeStoreList";
    //短推评论列表
    public static final String URL_SHORT_PUSH_COMMENT_MESSAGE_LIST = "User/goodsCommentMessageList";
    //短推全部评论已读
    public static final String URL_SHORT_PUSH_COMMENT_MESSAGE_All_READ = "User/setAllStoreMessageRead";

    //短推点赞状态
    public static final String URL_SHORT_PUSH_BUSINESS_LIKE = "User/likeStoreStatus";
    //短推点赞列表
    public static final String URL_SHORT_PUSH_BUSINESS_LIKE_LIST = "User/likeStoreList";

    //短推转发
    public static final String URL_SHORT_PUSH_SHARE = "Share/addStoreShare";

    //热门社区
    public static final String URL_GET_SHARE_INDEX = "Share/index_new";
    //获取我的社区
    public static final String URL_GET_MYSHARE = "Share/myShares";
    //获取信件详情
    public static final String URL_GET_SHORT_MAIL_DETAIL = "Mail/detail";
    //修改信件已读状态
    public static final String URL_GET_SHORT_MAIL_READ_BY_ID = "Mail/setUserMailReadById";

    //好友模板
    public static final String URL_GET_FRIEND_INDEX = "Friends/index";
    //好友列表
    public static final String URL_GET_FRIEND_LIST = "Friends/friendslist";
    //群组列表getUserGroupList
    public static final String URL_POST_GETUSERGROUPS = "Group/getUserGroupList";

    /**
     * Fetches a single group under the same Group/ prefix as the list endpoint above, whose name
     * hints at a GET although its constant says POST.
     */
    public static final String URL_GETGROUPINFO = "Group/getGroup";
    /**
     * A Friends/ check placed with the group entries; the friend add and accept actions follow on
     * the same prefix.
     */
    public static final String URL_GET_FRIEND_NEW = "Friends/haveNewFriend";
    //添加好友
    public static final String URL_GET_FRIEND_ADDFRIEND = "Friends/addFriend";
    //同意好友申请
    public static final String URL_GET_FRIEND_AGREEFRIEND = "Friends/agreeFriend";
    //主页新话题
    public static final String URL_GET_UNREAD_NUM = "Share/getNoreadnum";
    //公开话题
    public static final String URL_GET_PUBLIC_SHARE = "Share/publicShare";
    //建群
    public static final String URL_POST_CREATE_GROUP = "Group/createGroup";
    //搜索群组
    public static final String URL_POST_SEARCH_LIST = "Mail/followList";
    //创建话题
    public static final String URL_POST_CREATE_SHARE = "Share/add";
    //创建话题发布点赞图片
    public static final String URL_POST_CREATE_SHARE_LIKE_PIC = "Share/addLikeShareNew";
    //发表评论
    public static final String URL_POST_COMMENT = "Share/respond";
    //我的未读消息
    public static final String URL_GET_UNREAD_MESSAGE = "Share/unreadMessage";
    //话题消息全部删除
    public static final String URL_GET_DELETE_MESSAGE = "Share/deleteMessge";
    //邀请加入群组
    public static final String URL_INVITE_USER_GROUP = "Mail/mailinvite";
    //赞过我的
    public static final String URL_GET_APPRECIATE_ME = "User/appreciateme";
    //点赞评论获取
    public static final String URL_GET_COMMENT_LIST = "Respond/list";
    /**
     * A second QR endpoint, under User/, distinct from QR_CODE_SHARE, which lives under Friends/.
     */
    public static final String URL_GET_MINE_QUCODE = "User/qrcode";
    //服务
    public static final String URL_GET_SERVICE = "Service/getService";
    //保存服务
    public static final String URL_POST_SERVICE_SAVEINFO = "Service/saveinfo";
    //其他用户的服务
    public static final String URL_GET_OTHER_SERVICE = "Service/index";
    //展示我的服务信息
    public static final String URL_GET_SERVICE_MINE = "Service/my";
    //支付宝充值
    public static final String URL_POST_SERVICE_ALIPAY = "Alipay/pay";
    //添加服务购买记录
    public static final String URL_POST_SERVICE_ADD = "Service/add";

    //添加服务交易记录（余额）
    public static final String URL_POST_SERVICE_ADDORDER = "Service/addorder";
    //修改服务顺序
    public static final String URL_POST_SERVICE_CHANGE_TOP = "Service/change_top";
    //删除已购买服务
    public static final String URL_POST_SERVICE_DELETE = "Service/delete";
    /**
     * Adds a comment through the Mail/ controller, whereas the comment endpoint above,
     * URL_POST_COMMENT, posts to Share/respond; the two are separate server routes.
     */
    public static final String URL_POST_ADDCOMMENT = "Mail/addComment";
    //别人浏览我的点赞图片  接口
    public static final String URL_GET_USER_MYAPPRECIATE = "User/myappreciate";
    //删除评论
    public static final String URL_POST_DELETE_COMMENT = "Share/del_respond";
    //删除话题
    public static final String URL_GET_SHARE_DELETE = "Share/detele_share";
    //删除群组
    public static final String URL_GET_DELETEGROUP = "Mail/detlete_group";
    //用户最新聊天记录
    public static final String URL_GET_LATELY_CONTACTS = "User/latelyContacts";
    //修改好友备注名称
    public static final String URL_POST_EDIT_REMARK = "User/edit";
    /**
     * Lists comment messages for works; the next constant marks them read one at a time, and
     * URL_WORK_COMMENT_MESSAGE_All_READ further down is the bulk form.
     */
    public static final String URL_WORK_COMMENT_MESSAGE_LIST = "User/commentMessageList";
    /**
     * Single-message counterpart to the "User/setAllMessageRead" path defined below.
     */
    public static final String URL_WORK_COMMENT_MESSAGE_READ = "User/setMessageRead";

    /**
     * Work list, detail and article list all sit under User/, not under a separate works
     * controller.
     */
    public static final String URL_WORK_LIST = "User/workList";
    public static final String URL_WORK_DETAIL = "User/workDetail";
    public static final String URL_WORK_ARTICLE_LIST = "User/articleList";
    /**
     * Adds to the blacklist; URL_GET_BLACK_LIST and URL_POST_DELETE_BLACK further down list and
     * remove entries, and removal is spelled "delectblack" on the server side.
     */
    public static final String URL_POST_ADD_BLACK_LIST = "User/addblack";
    //移除
    public static final String URL_POST_REMOVE_FRIEND = "User/removefriends";
    //移除
    public static final String URL_POST_USER_DELETE_TEMP_CHAT = "User/deleteTempChat";
    /**
     * Mirrors URL_SHORT_PUSH_AUTHOR_INFO ("User/unReadStoreAuthorList"), with Work in place of
     * Store.
     */
    public static final String URL_NEW_WORK_AUTHOR_INFO = "User/unReadWorkAuthorList";
    public static final String URL_VERSION_INFO = "";
    /**
     * Single-work fetch; the article version follows, both using a get...Info path.
     */
    public static final String URL_WORK_GET_INFO = "User/getWorkInfo";
    public static final String URL_WORK_ARTICLE_DETAIL = "User/getArticleInfo";
    /** 点赞 */
    public static final String URL_WORK_LIKE = "User/likeWorkStatus";
    /**
     * Paired with URL_WORK_LIKE above: one changes a like state, this one lists liked works.
     */
    public static final String URL_WORK_LIKE_LIST = "User/likeWorkList";
    /**
     * Starts the goods block: list, info, detail, edit, add and delete all live under User/ with
     * "Goods" in the action name.
     */
    public static final String URL_SHORT_PUSH_BUSINESS_LIST = "User/goodsList";
    public static final String URL_SHORT_PUSH_BUSINESS_INFO = "User/getGoodsInfo";
    public static final String URL_SHORT_PUSH_BUSINESS_DETAIL = "User/goodsDetail";
    public static final String URL_SHORT_PUSH_BUSINESS_EDIT = "User/editGoods";
    public static final String URL_SHORT_PUSH_BUSINESS_ADD = "User/addGoods";
    public static final String URL_SHORT_PUSH_BUSINESS_DELETE = "User/delGoods";
    /**
     * Sharing leaves User/ for Share/, with every share action named add...Share, like
     * URL_SHORT_PUSH_SHARE earlier.
     */
    public static final String URL_SHORT_PUSH_BUSINESS_SHARE = "Share/addStoreGoodsShare";
    public static final String URL_WORKS_SHARE = "Share/addWorkShare";
    public static final String URL_WORK_ARTICLE_SHARE = "Share/addWorkArticleShare";
    /**
     * Goods comments are deleted and added through User/, not through the Share/respond route used
     * for topics.
     */
    public static final String URL_SHORT_PUSH_BUSINESS_COMMENT_DEL = "User/delGoodsComment";
    public static final String URL_SHORT_PUSH_BUSINESS_COMMENT = "User/addGoodsComment";
    /**
     * Bulk read for work comments, matching "User/setAllStoreMessageRead" used for short pushes.
     */
    public static final String URL_WORK_COMMENT_MESSAGE_All_READ = "User/setAllMessageRead";
    /**
     * Article add, edit, comment and delete follow the same User/ verb-noun pattern as the goods
     * block.
     */
    public static final String URL_WORK_ARTICLE_ADD = "User/addArticle";
    public static final String URL_WORK_ARTICLE_EDIT = "User/editArticle";
    public static final String URL_WORK_ARTICLE_COMMENT_DEL = "User/delArticleComment";
    public static final String URL_WORK_ARTICLE_COMMENT = "User/addArticleComment";
    public static final String URL_WORK_ARTICLE_DEL = "User/delArticle";

    //更改置顶消息，已读/未读
    public static final String URL_POST_CHANGE_TOP_MAIL = "Mail/top_mail";
    //删除信件
    public static final String URL_POST_DELETE_MAIL = "Mail/delect_mail";
    //修改群聊信息
    public static final String URL_POST_CHANGE_MAIL_TOP = "Mail/change_top";

    /**
     * Mail count lookup; the action name is all lowercase and must be sent exactly so.
     */
    public static final String URL_GET_MAIL_UNREAD = "Mail/getmailcount";
    /**
     * General search entry; the Search/ constants further down target user, topic, service, work
     * and store lists separately.
     */
    public static final String URL_POST_SEARCH_INDEX = "Search/index";
    // 获取商户入驻提交信息
    public static final String URL_POST_OPENSHOP = "Shop/saveinfo";
    //新增商户
    public static final String URL_POST_ADD_SHOP = "Shop/add";
    /**
     * A Share/ action placed among the Shop constants; it is not part of the Shop/ controller.
     */
    public static final String URL_POST_RELAY_SHARE = "Share/relay";
    //获取商户信息
    public static final String URL_GET_GETSHOP = "Shop/getShop";
    //获取商户详情
    public static final String URL_GET_MYSHOP = "Shop/myshop";

    /**
     * Shares the Login/ prefix with the sign-in endpoints near the top of the class.
     */
    public static final String URL_GET_LOGINUSER_AVATER = "Login/index";

    //获取他人商户详情
    public static final String URL_GET_OTHER_SHOPS = "Shop/index";
    //设置商户点赞
    public static final String URL_POST_SETSHOP_LIKE = "Shop/setlike";
    //删除商户
    public static final String URL_POST_DELETE_SHOP = "Shop/delete";
    //获取置顶图片详情
    public static final String URL_POST_SHAR_PIC_DETAIL = "Share/topPicDetail";
    //获取置顶视频详情
    public static final String URL_POST_SHAR_VIDEO_DETAIL = "Share/topVideoDetail";
    //添加置顶话题列表
    public static final String URL_POST_CREATE_SHARE_TOP_LIST = "Share/addTopShare";
    //获取置顶图片列表
    public static final String URL_GET_SHARE_TOP_PIC_LIST = "Share/topPicShareDetail";
    //获取置顶视频列表
    public static final String URL_GET_SHARE_TOP_VIDEO_LIST = "Share/topVideoShareDetail";
    //删除置顶视频图片列表
    public static final String URL_POST_CHANGE_DELETE_TOP = "Mail/delect_top";
    //黑名单列表
    public static final String URL_GET_BLACK_LIST = "User/blackList";
    //黑名单删除
    public static final String URL_POST_DELETE_BLACK = "User/delectblack";
    // 搜索用户
    public static final String URL_POST_SEARCH_USER = "Search/userList";
    // 搜索话题
    public static final String URL_POST_SEARCH_TOPIC = "Search/talkList";
    //搜索服务
    public static final String URL_POST_SEARCH_SERVICE = "Search/serverList";
    //附近服务
    @Deprecated
    public static final String URL_POST_SEARCH_NEARBY_SERVICE = "Search/nearByService";
    //全部服务
    @Deprecated
    public static final String URL_POST_SEARCH_OVERALL_SERVICE = "Search/overAllServices";
    // 搜索作品
    public static final String URL_POST_SEARCH_WORKS = "Search/workList";
    // 搜索店铺
    public static final String URL_POST_SEARCH_SHORT_PUSH = "Search/storeList";
    // 推荐用户
    public static final String URL_POST_SEARCH_RECOMMEND_USER = "Search/recommendUser";
    //大家都在查看的用户搜索列表
    public static final String URL_POST_SEARCH_COMMON_LABEL_USER = "Search/getCommonLabelUser";
    //用户置顶表情列表
    public static final String URL_POST_USER_EMOTION_TOP = "User/setEmotionTop";
    //大家都在查看浏览
    public static final String URL_POST_SEARCH_COMMON_LABEL_USER_READ = "User/viewRecommendUser";
    //用户点赞服务列表
    public static final String URL_GET_USER_LIKE_SERVICE_LIST = "Like/server_like_user_list";
    //用户点赞服务列表
    public static final String URL_POST_LIKE_SERVICE_LIST = "Like/like_server_list";
    //别人的点赞服务
    public static final String URL_USER_SPACE_LIKE_SERVER = "user_space/likeServerList";
    //点赞服务
    public static final String URL_POST_ADD_LIKE_SERVICE = "Like/like_server";
    /**
     * The user_space/ prefix (with underscore) groups the endpoints that read another user's
     * space, alongside the liked short push, service, picture and video lists.
     */
    public static final String URL_USER_SPACE_LIKE_EMOJI = "user_space/emotionList";
    //添加屏蔽动态
    public static final String ADMIN_BLOCK_USER = "User/addSysBlacklist";
    //编辑作品信息
    public static final String URL_EDIT_WORK = "User/editWork";
    //添加作品信息
    public static final String ADD_WORK = "User/addWork";
    //删除作品信息
    public static final String URL_DEL_WORK = "User/delWork";

    /**
     * Read counterpart to "Share/unreadMessage" used by URL_GET_UNREAD_MESSAGE.
     */
    public static final String URL_GET_READ_SHARE_MESSAGE = "Share/readMessage";
    //获取联系人
    public static final String URL_GET_FOLLOWME_NEW = "User/myfollows_new";
    //我关注的搜索
    public static final String URL_GET_FOLLOWME = "User/myfollows";
    //查看全部的点赞图片
    public static final String URL_USER_SPACE_LIKE_PICS = "user_space/likePics";
    /**
     * Another user_space/ list, the liked-works version of URL_USER_SPACE_LIKE_PICS above.
     */
    public static final String URL_USER_SPACE_LIKE_WORKS = "user_space/likeWorkList";

    /**
     * Liked-videos version of the same user_space/ family.
     */
    public static final String URL_USER_SPACE_LIKE_VIDEOS = "user_space/likeVideos";
    //查看点赞动态查看他人的点赞动态
    public static final String URL_USER_SPACE_FRIEND_SHARE = "user_space/friendShare";
    /**
     * Profile data for another user's space, distinct from "user/getStrangeUserInfo" and
     * "User/getUserinfo".
     */
    public static final String URL_USER_SPACE_USERINFO = "user_space/userInfo";

    //共同好友
    public static final String URL_USER_SPACE_COMMON_FRIEND = "user_space/commonFriend";
    //获取用户主页背景图
    public static final String URL_GET_USER_BACKGROUND_PIC = "User/getBackgroundPic";

    //设置用户主页背景图
    public static final String URL_POST_USER_BACKGROUND_PIC = "User/setBackgroundPic";
    /**
     * The prefix here is lowercase "share/" while most siblings use "Share/"; under the HTTP
     * standard URL paths are case-sensitive unless the server folds them, so keep the case exactly
     * as written.
     */
    public static final String URL_GET_MY_TOPIC = "share/myTalkList";
    /**
     * Newer variant of "Share/unreadMessage", kept alongside it rather than replacing it.
     */
    public static final String URL_GET_MY_SHARE_UNREAD_MESSAGE = "Share/unreadMessageNew";
    public static final String URL_GET_SHARE_DETAIL = "Share/detail";
    /**
     * Looks up a user under User/, keyed by a different identifier from URL_GET_GETUSERINFO.
     */
    public static final String URL_GET_USERINFOBY_RYID = "User/getUserByryuid";
    /**
     * Mail list index, distinct from "Mail/mailIndex" used by URL_GET_MAIL_INDEX.
     */
    public static final String URL_GET_SHORT_MAIL = "Mail/index";
    /**
     * Sets a temporary chat; "User/deleteTempChat" above removes one.
     */
    public static final String URL_POST_USER_SET_TEMP_CHAT = "User/setTempChat";
    /**
     * Avatar and general profile edits are separate actions, and both differ from "User/edit",
     * which URL_POST_EDIT_REMARK uses for remarks.
     */
    public static final String URL_POST_USER_EDITAVATAR = "User/edit_avatar";
    public static final String URL_POST_USER_EDITINFO = "User/editinfo";
    public static final String URL_GET_LOGOUT = "User/logout";
    public static final String URL_TOPIC_DETAIL_LIST = "Share/talkDetail";
    /**
     * Single like-state check under User/, separate from the Like/ status endpoints.
     */
    public static final String URL_GET_ISLIKE = "User/isLike";
    //专属服务点赞排行
    public static final String URL_GET_LIKE_EXCLUSIVE_SERVICE_ALL = "Like/service_all";
    //点赞排行数量
    public static final String URL_GET_LIKE_LIST_COUNT = "Like/top_count";
    //表情点赞详情
    public static final String URL_POST_LIKE_EMOTION_DETAIL = "Like/emotion_detail";
    //置顶资源浏览
    public static final String URL_POST_VIDEO_VIEW = "Like/viewTopSource";
    //举报
    public static final String URL_POST_ADDREPORT = "User/addReport";
    //群组管理
    public static final String URL_GROUP_DISMISS = "Group/dismissGroup2";
    /**
     * Group management continues on the Group/ prefix: edit, quit, remove and join each have their
     * own action next to dismissGroup2 above.
     */
    public static final String URL_GROUP_EDIT = "Group/editGroup";
    public static final String URL_GROUP_QUIT = "Group/quitGroup";
    public static final String URL_GROUP_REMOVE = "Group/removeGroup";
    public static final String URL_JOIN_GROUP = "Group/joinGroup";

}
