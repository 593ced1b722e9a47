/*
 * Holds the server host and the endpoint paths the app builds its requests from, as string
 * constants on one interface. Most paths are relative and carry a @FieldKey value. Value 2 marks
 * the mobile page and share paths, which each take an id or code through one format placeholder.
 * Value 0 marks most /api, /API, /live, static-page and hash-route paths, and value 1 marks the
 * /front chart, stock and inform paths plus two root .htm pages. A few entries are complete URLs
 * with no @FieldKey and are used as written. Placeholders follow java.util.Formatter syntax, so
 * String.format(path, args) fills them in.
 */
package com.jalvotec.dkwg.http;

/**
 * Every field here is implicitly public, static and final because it is declared in an interface.
 * Each value is a compile-time constant that javac inlines into the classes that read it, so those
 * classes must be recompiled after a value changes.
 */
public interface ApiConstants {

    /**
     * The explicit modifiers are redundant in an interface and change nothing. This is the host
     * for the relative paths below. Constants that concatenate it pick up a change here; those
     * that spell the host out in full do not.
     */
    public static final String baseUrl = "http://api.stockapp.example";

    String silentInitUrl = baseUrl + "/api/silent/init.do";

    //partialUrl
    @FieldKey(2)
    String stockSharePath = "/API/stock/share?code=%1s";

    /**
     * Relative page path under key 2 with the id after ?id=; for example, id 42 yields
     * /static/mobile/note.html?id=42.
     */
    @FieldKey(2)
    String notePath = "/static/mobile/note.html?id=%1s";

    /**
     * Same single-id pattern as notePath, pointing at the video page instead.
     */
    @FieldKey(2)
    String videoPath = "/static/mobile/video.html?id=%1s";

    /**
     * Holds the same string as notePath, so sharing a note and opening it build the same URL;
     * editing one constant leaves the other unchanged.
     */
    @FieldKey(2)
    String noteSharePath = "/static/mobile/note.html?id=%1s";
    @FieldKey(2)
    String courseSharePath = "/static/mobile/course_share.html?id=%1s";
    @FieldKey(2)
    String trainPath = "/static/mobile/train.html?id=%1s";

    @FieldKey(2)
    String questionPath = "/static/mobile/question.html?id=%1s";

    /**
     * Last of the key-2 entries, and each of them has exactly one placeholder. String.format needs
     * at least one argument, throwing MissingFormatArgumentException with none, and it ignores any
     * extra arguments.
     */
    @FieldKey(2)
    String reportSharePath = "/static/mobile/report_share.html?id=%1s";

    /**
     * A hash route rather than a server path: everything after # is a fragment, which an HTTP
     * request does not send to the server.
     */
    @FieldKey(0)
    String myIndexPath = "/#/my_index";
    /**
     * The key-0 paths start here and carry no placeholders, so request parameters have to be sent
     * separately or appended as a query.
     */
    @FieldKey(0)
    String productListPath = "/api/product/list.do";
    @FieldKey(0)
    String productDetailPath = "/api/product/detail.do";
    @FieldKey(0)
    String kxqnDetailPath = "/api/product/kxqn/detail.do";
    @FieldKey(0)
    String productUserActionPath = "/api/product/userAction.do";
    @FieldKey(0)
    String questionRemindPath = "/api/question/remind.do";
    /**
     * Under /api/business rather than /api/question, like the other pay.do paths in that prefix.
     */
    @FieldKey(0)
    String questionListenPayPath = "/api/business/question/listen/pay.do";
    @FieldKey(0)
    String answerSubmitPath = "/api/question/answer_submit.do";
    @FieldKey(0)
    String queryAuthorityPath = "/api/question/query_authority.do";
    @FieldKey(0)
    String queryCoinPath = "/api/user/queryCoin.do";
    @FieldKey(0)
    String commentReplayPath = "/api/user/commentReplay.do";
    @FieldKey(0)
    String bigNameListPath = "/api/bigname/list.do";
    @FieldKey(0)
    String protocolSavePath = "/api/protocol/save.do";
    @FieldKey(0)
    String queryMsgCenterPath = "/api/user/queryMsgCenter.do";
    @FieldKey(0)
    String stockDiscussMyReplayPath = "/api/user/stockdiscuss/myReplay.do";
    @FieldKey(0)
    String stockDiscussListPath = "/api/user/stockdiscuss/list.do";
    @FieldKey(0)
    String stockDiscussLikePath = "/api/user/stockdiscuss/like.do";
    @FieldKey(0)
    String stockDiscussReplyAddPath = "/api/user/stockdiscuss/reply/add.do";
    @FieldKey(0)
    String stockDiscussAddPath = "/api/user/stockdiscuss/add.do";
    /**
     * Separator style varies between groups (cancel_collect here, cancelCollect under
     * /api/question and /api/report), so copy each path exactly as written.
     */
    @FieldKey(0)
    String cancelNoteCollectPath = "/api/noteInterface/cancel_collect.do";
    @FieldKey(0)
    String noteCollectPath = "/api/noteInterface/collect.do";
    @FieldKey(0)
    String bigNameCancelPath = "/api/bigname/cancel.do";
    @FieldKey(0)
    String bigNameNoticePath = "/api/bigname/notice.do";
    @FieldKey(0)
    String noteSaveCommentPath = "/api/noteInterface/saveComment.do";
    @FieldKey(0)
    String noteSetAgreePath = "/api/noteInterface/setAgree.do";
    @FieldKey(0)
    String noteQueryCommentsPath = "/api/noteInterface/queryComments.do";
    @FieldKey(0)
    String noteSatisfySetPath = "/api/noteInterface/satisfy_set.do";
    @FieldKey(0)
    String noticeBigNamePath = "/api/afterRegister/noticeBigName.do";
    @FieldKey(0)
    String listDefaultNoticeBigNamePath = "/api/afterRegister/listDefaultNoticeBigName.do";
    @FieldKey(0)
    String notePayPath = "/api/business/note/pay.do";
    @FieldKey(0)
    String noteDetailPath = "/api/noteInterface/detail.do";
    @FieldKey(0)
    String mainLayoutHistoryPath = "/api/product/mainLayoutHistory.do";
    @FieldKey(0)
    String superSteerPagePath = "/api/product/superSteerPage.do";

    @FieldKey(0)
    String productCenterIndexPath = "/api/product/center/index.do";

    @FieldKey(0)
    String videoDetailPath = "/api/noteInterface/videoDetail.do";

    @FieldKey(0)
    String noteDetailPagePath = "/#/note_detail,";

    @FieldKey(0)
    String rewardGivePath = "/api/user/reward/give.do";

    @FieldKey(0)
    String inviteInfoListPath = "/api/share/inviteInfoList.do";

    @FieldKey(0)
    String giveRewardByInviteCodePath = "/api/afterRegister/giveRewardByInviteCode.do";

    @FieldKey(0)
    String editInvitePagePath = "/api/share/editInvitePage.do";

    @FieldKey(0)
    String saveInvitePagePath = "/api/share/saveInvitePage.do";

    @FieldKey(0)
    String bigNameRecommendPath = "/api/bigname/recommend.do";

    /**
     * Shares the /api/silent prefix with silentInitUrl but, unlike it, is relative and annotated.
     */
    @FieldKey(0)
    String appStartPagePath = "/api/silent/getAppStartPage.do";

    /**
     * Sits under /live rather than /api, yet its annotation puts it in the key-0 group with the
     * other paths.
     */
    @FieldKey(0)
    String liveRoomInfoPath = "/live/liveroom/info.do";

    @FieldKey(0)
    String liveRoomTabPath = "/live/liveroom/tab.do";

    /**
     * Has no .do suffix, unlike its neighbours; the string is used exactly as written.
     */
    @FieldKey(0)
    String liveTokenPath = "/api/zbToken/getToken";


    @FieldKey(0)
    String liveCheckTicketPath = "/live/liveroom/checkticket.do";

    @FieldKey(0)
    String livePayTicketPath = "/live/liveroom/payticket.do";

    @FieldKey(0)
    String saveUserRegistrationPath = "/api/user/saveUserRegistration.do";

    @FieldKey(0)
    String queryUserByIdPath = "/api/user/queryByUserid.do";

    @FieldKey(0)
    String messageIsExpirePath = "/api/push/getMessageIsExpire.do";

    @FieldKey(0)
    String questionListPath = "/api/question/list.do";

    @FieldKey(0)
    String questionDetailPath = "/api/question/detail.do";

    @FieldKey(0)
    String questionSatisfySetPath = "/api/question/satisfy_set.do";

    @FieldKey(0)
    String questionCollectPath = "/api/question/collect.do";

    @FieldKey(0)
    String questionCancelCollectPath = "/api/question/cancelCollect.do";
    String logoUrl = "http://api.stockapp.example/static/images/logo.png";

    @FieldKey(0)
    String questionSubmitPath = "/api/question/submit.do";

    @FieldKey(0)
    String loginByMobilePath = "/api/user/loginByMobile.do";

    @FieldKey(0)
    String indexHotPath = "/api/index/hot.do";

    @FieldKey(0)
    String newsShowPath = "/api/news/show.do";

    //表示获取快讯直播间地址
    String flashInfoUrl = "https://gw.datayes.com/qdinfo/info/flash/getFlash";

    @FieldKey(0)
    String indexSetPath = "/api/index/set.do";

    @FieldKey(0)
    String searchPath = "/api/search.do";

    @FieldKey(0)
    String hotSearchPath = "/api/hotsearch.do";

    @FieldKey(0)
    String rewardLogPath = "/api/user/reward/log.do";

    @FieldKey(0)
    String newsThemeDetailPath = "/api/news/themeDetail.do";

    @FieldKey(0)
    String newsRelationStockPath = "/api/news/relationStock.do";

    @FieldKey(0)
    String selfStockAddPath = "/api/stock/self/add.do";

    @FieldKey(0)
    String newsRelationNewsPath = "/api/news/relationNews.do";

    @FieldKey(0)
    String capitalFlowListPath = "/api/stock/capitalFlow/list.do";

    @FieldKey(0)
    String stockNewsListPath = "/api/stock/news/list.do";

    @FieldKey(0)
    String selfStockListPath = "/api/stock/self/list.do";

    @FieldKey(0)
    String selfStockConfigPath = "/api/stock/selfStockConfig.do";

    @FieldKey(0)
    String stockDetailConfigPath = "/api/stock/detailConfig.do";

    @FieldKey(0)
    String selfStockDelPath = "/api/stock/self/del.do";

    @FieldKey(0)
    String courseSeriesListPath = "/api/course/series/list.do";

    @FieldKey(0)
    String financialCalendarListPath = "/api/financialCalendar/list.do";

    @FieldKey(0)
    String financialIpoDetailPath = "/api/financialCalendar/IPODetail.do";

    @FieldKey(0)
    String financialEventDetailPath = "/api/financialCalendar/eventDetail.do";

    @FieldKey(0)
    String financialEventKLinePath = "/api/financialCalendar/eventKLine.do";

    @FieldKey(0)
    String courseAdsPath = "/api/course/ads.do";

    @FieldKey(0)
    String courseSeriesDetailPath = "/api/course/series/detail.do";

    @FieldKey(0)
    String courseDkListPath = "/api/course/dk/list.do";

    @FieldKey(0)
    String noteListPath = "/api/noteInterface/list.do";

    @FieldKey(0)
    String videoListPath = "/api/noteInterface/videoList.do";

    @FieldKey(0)
    String essenceListPath = "/api/essence/list.do";

    @FieldKey(0)
    String noteAutoFreshPath = "/api/noteInterface/autoFresh.do";

    @FieldKey(0)
    String contentBySelfStockPath = "/api/index/getContentByselfStock.do";

    @FieldKey(0)
    String kxqnListPath = "/api/product/kxqn/list.do";

    @FieldKey(0)
    String kxqnInfoPath = "/api/product/kxqn/info.do";

    @FieldKey(0)
    String bigNameUserSetPath = "/api/bigname/user_set.do";

    @FieldKey(0)
    String userSelfStockListPath = "/api/user/selfstock/list.do";

    @FieldKey(0)
    String userSelfStockDeletePath = "/api/user/selfstock/delete.do";

    @FieldKey(0)
    String userSelfStockAddPath = "/api/user/selfstock/add.do";

    @FieldKey(0)
    String logoutPath = "/api/user/logout.do";

    @FieldKey(0)
    String userDetailPath = "/api/user/detail.do";

    @FieldKey(0)
    String queryIncomePath = "/api/user/queryIncome.do";

    @FieldKey(0)
    String queryConsumePath = "/api/user/queryConsume.do";

    @FieldKey(0)
    String phoneSendCodePath = "/api/phone/sendCode.do";

    @FieldKey(0)
    String phoneModifyPwdCodePath = "/api/phone/modifyPwdCode.do";

    @FieldKey(0)
    String modifyPwdPath = "/api/user/modifyPwd.do";

    @FieldKey(0)
    String phoneBindMobilePath = "/api/phone/bindMobile.do";

    @FieldKey(0)
    String phoneCheckOldMobilePath = "/api/phone/checkOldMobile.do";

    @FieldKey(0)
    String phoneBindInfoPath = "/api/phone/bindInfo.do";

    @FieldKey(0)
    String forgetPasswordPath = "/api/user/forgetPassword.do";

    @FieldKey(0)
    String checkMobilePath = "/api/user/checkMobile.do";

    @FieldKey(0)
    String registerPath = "/api/user/register.do";

    @FieldKey(0)
    String loginByThirdPath = "/api/user/loginByThird.do";

    @FieldKey(0)
    String loginByAuthPath = "/api/user/loginByAuth.do";

    /**
     * Already carries a query string (?name=sysc), so any further parameter must be joined with &
     * rather than ?. The same holds for the other name-selected page.htm, pagehtm.htm and
     * riskProtocolHtml.do paths.
     */
    @FieldKey(0)
    String stockInfoSyscPath = "/api/stock/info/page.htm?name=sysc";

    @FieldKey(0)
    String appMzsmPath = "/static/app_mzsm.html";

    @FieldKey(0)
    String appFxcpPath = "/static/app_fxcp.html";

    @FieldKey(0)
    String protocolListPath = "/api/protocol/protocolList.do";

    @FieldKey(0)
    String protocolSignPath = "/api/protocol/sign.do";

    /**
     * Built from baseUrl, so it follows a host change; appStoreUrl below points at an outside site
     * and is complete as written.
     */
    String privacyPolicyUrl = baseUrl + "/static/yszc.html";
    String appStoreUrl = "http://a.app.qq.com/o/simple.jsp?pkgname=com.jalvotec.dkwg";


    @FieldKey(0)
    String stockInfoFbgzPath = "/api/stock/info/page.htm?name=fbgz";
    @FieldKey(0)
    String stockInfoTwgzPath = "/api/stock/info/page.htm?name=twgz";
    @FieldKey(0)
    String stockInfoYkvipPath = "/api/stock/info/page.htm?name=ykvip";
    @FieldKey(0)
    String stockInfoQsmPath = "/api/stock/info/page.htm?name=qsm";
    @FieldKey(0)
    String stockInfoCgdsPath = "/api/stock/info/pagehtm.htm?name=cgds";

    @FieldKey(0)
    String simStockBindAccountPath = "/api/user/simulatedStock/bindAccount.do";

    @FieldKey(0)
    String simStockBuyPath = "/api/user/simulatedStock/buy.do";

    @FieldKey(0)
    String  simStockSellPath = "/api/user/simulatedStock/sell.do";

    @FieldKey(0)
    String simStockSellNumPath = "/api/user/simulatedStock/getSellNum.do";

    @FieldKey(0)
    String simStockBuyNumPath = "/api/user/simulatedStock/getBuyNum.do";

    @FieldKey(0)
    String simStockTransactionPath = "/api/user/simulatedStock/getTransaction.do";

    @FieldKey(0)
    String simStockPositionPath = "/api/user/simulatedStock/getPosition.do";

    @FieldKey(0)
    String stockInfoAddFeedbackPath = "/api/stock/info/addFeedback.do";

    @FieldKey(0)
    String forecastDetailPath = "/api/forecast/detail.do";

    @FieldKey(0)
    String forecastPath = "/api/forecast/forecast.do";

    @FieldKey(0)
    String forecastCommentListPath = "/api/forecast/commentList.do";

    @FieldKey(0)
    String publicNoticePath = "/api/system/getPublicNotice.do";

    @FieldKey(0)
    String mailboxSavePath = "/api/mailbox/save.do";

    @FieldKey(0)
    String forecastAgreePath = "/api/forecast/agree.do";

    @FieldKey(0)
    String forecastSaveCommentPath = "/api/forecast/saveComment.do";

    @FieldKey(0)
    String forecastLogPath = "/api/forecast/forecastLog.do";

    @FieldKey(0)
    String courseSeriesPayPath = "/api/business/course/series/pay.do";

    @FieldKey(0)
    String wxAuthPath = "/api/user/wxAuth.do";

    @FieldKey(0)
    String wxBindMobilePath = "/api/user/weiXinBindMobile.do";

    /**
     * The noteInterface* entries from here on repeat strings declared earlier, such as
     * noteSaveCommentPath and noteCollectPath. Each pair is two separate constants, so both must
     * be kept in step when a path moves.
     */
    @FieldKey(0)
    String noteInterfaceSaveCommentPath = "/api/noteInterface/saveComment.do";

    @FieldKey(0)
    String noteInterfaceSetAgreePath = "/api/noteInterface/setAgree.do";

    @FieldKey(0)
    String noteInterfaceCollectPath = "/api/noteInterface/collect.do";

    @FieldKey(0)
    String noteInterfaceCancelCollectPath = "/api/noteInterface/cancel_collect.do";

    @FieldKey(0)
    String noteInterfaceGetPagePath = "/api/noteInterface/getNotePage.do";

    @FieldKey(0)
    String investorGuideIndexPath = "/api/investorGuide/index.do";

    @FieldKey(0)
    String recContentPath = "/api/index/reccontent.do";

    @FieldKey(0)
    String dakaRecordPath = "/api/product/dakaRecord.do";

    @FieldKey(0)
    String noteInterfaceSatisfySetPath = "/api/noteInterface/satisfy_set.do";

    @FieldKey(0)
    String courseContentDetailPath = "/api/course/contentDetail.do";

    @FieldKey(0)
    String noteInterfaceQueryCommentsPath = "/api/noteInterface/queryComments.do";

    /**
     * Same string as bigNameNoticePath; likewise, noteAgreeSetPath below equals noteSetAgreePath.
     */
    @FieldKey(0)
    String bigNameNoticeAltPath = "/api/bigname/notice.do";

    @FieldKey(0)
    String bigNameCancelNoticePath = "/api/bigname/cancelNotice.do";

    @FieldKey(0)
    String noteAgreeSetPath = "/api/noteInterface/setAgree.do";

    @FieldKey(0)
    String bigNameDetailPath = "/api/bigname/detail.do";

    @FieldKey(0)
    String privateMessageSendPath = "/api/privateMessage/sendMessage.do";

    @FieldKey(0)
    String privateMessageListPath = "/api/privateMessage/list.do";

    @FieldKey(0)
    String noteSubmitPath = "/api/noteInterface/note_submit.do";

    @FieldKey(0)
    String indexAccountPath = "/api/index/account.do";

    @FieldKey(0)
    String confirmingOrderPath = "/api/business/pay/confirmingOrder.do";

    @FieldKey(0)
    String userSignPath = "/api/user/sign.do";

    @FieldKey(0)
    String appGydkbPath = "/static/app_gydkb.html";

    @FieldKey(0)
    String stockInfoNxngPath = "/api/stock/info/pagehtm.htm?name=nxng";

    /**
     * Same string as simStockPositionPath, and simStockGetTransactionPath below equals
     * simStockTransactionPath.
     */
    @FieldKey(0)
    String simStockGetPositionPath = "/api/user/simulatedStock/getPosition.do";

    @FieldKey(0)
    String simStockAccountInfoPath = "/api/user/simulatedStock/getAccountInfo.do";

    @FieldKey(0)
    String simStockRankPath = "/api/user/simulatedStock/getRank.do";

    @FieldKey(0)
    String simStockGetTransactionPath = "/api/user/simulatedStock/getTransaction.do";

    @FieldKey(0)
    String simStockSaveInvestmentPath = "/api/user/simulatedStock/saveInvestment.do";

    @FieldKey(0)
    String liveWonderfulBackItemsPath = "/live/liveroomh5/getWonderfulBackItems.do";

    /**
     * Uses the capitalised /API prefix and no .do suffix, as do the other /API entries. URL paths
     * are case-sensitive, so the prefix must stay exactly as written.
     */
    @FieldKey(0)
    String myCouponsPath = "/API/user/myCoupons";

    /**
     * Carries a fixed note_type=1 in its query, so a different note type needs a different string,
     * and extra parameters join with &.
     */
    @FieldKey(0)
    String noteIndexPath = "/api/noteInterface/index.do?note_type=1";

    @FieldKey(0)
    String specialListPath = "/API/special/list";

    @FieldKey(0)
    String appInfoInvitationPath = "/API/appinfo/invitation";

    @FieldKey(0)
    String appInfoPath = "/API/appinfo";

    @FieldKey(0)
    String addCouponPath = "/API/user/addCoupon";

    @FieldKey(0)
    String askStockAddPath = "/API/ask/stock/add";

    /**
     * Same string as notePayPath, held under a second name.
     */
    @FieldKey(0)
    String businessNotePayPath = "/api/business/note/pay.do";

    @FieldKey(0)
    String questionPayPath = "/api/question/pay.do";

    @FieldKey(0)
    String businessBookPayPath = "/api/business/book/pay.do";

    @FieldKey(0)
    String monthCardVipNotePath = "/api/noteInterface/getMonthCardVIPNote.do";

    @FieldKey(0)
    String cardEnableListPath = "/api/user/card/enableList.do";

    @FieldKey(0)
    String rechargeRecommendPath = "/api/recharge/recommend.do";

    @FieldKey(0)
    String cardVipZonePath = "/api/user/card/vipZone.do";

    @FieldKey(0)
    String vipInvestGroupInfoPath = "/api/vip/invest/groupInfo.do";

    @FieldKey(0)
    String vipInvestHistoryListPath = "/api/vip/invest/historyList.do";

    @FieldKey(0)
    String vipInvestGroupListPath = "/api/vip/invest/groupList.do";

    @FieldKey(0)
    String queryUnlistPath = "/api/user/queryunlist.do";

    @FieldKey(0)
    String contactPagePath = "/product/contact.html";

    @FieldKey(0)
    String cardVipLiveRoomPath = "/api/user/card/vipLiveRoom.do";

    /**
     * Same string as rechargeRecommendPath.
     */
    @FieldKey(0)
    String rechargeRecommendAltPath = "/api/recharge/recommend.do";

    @FieldKey(0)
    String wxPaymentLogPath = "/api/payment/wx/log.do";

    @FieldKey(0)
    String bookDetailPath = "/api/book/detail.do";

    @FieldKey(0)
    String bookChapterListPath = "/api/book/chapterList.do";

    @FieldKey(0)
    String bookCommentListPath = "/api/book/commentList.do";

    @FieldKey(0)
    String bookAgreePath = "/api/book/agree.do";

    @FieldKey(0)
    String bookSaveCommentPath = "/api/book/saveComment.do";

    /**
     * Same string as businessBookPayPath.
     */
    @FieldKey(0)
    String businessBookPayAltPath = "/api/business/book/pay.do";

    @FieldKey(0)
    String bookContentDetailPath = "/api/book/contentDetail.do";

    @FieldKey(0)
    String rechargePath = "/api/recharge/recharge.do";

    @FieldKey(0)
    String rechargeOrderPath = "/api/recharge/order.do";

    @FieldKey(0)
    String wxPaymentOrderPath = "/api/payment/wx/order.do";

    @FieldKey(0)
    String wxPaymentCallbackPath = "/api/payment/wx/callback.do";

    @FieldKey(0)
    String aboutUsPagePath = "/static/about_us.html";

    @FieldKey(0)
    String bigNameQualificationsListPath = "/api/bigname/qualificationsList.do";

    @FieldKey(0)
    String riskProtocolSyxyPath = "/api/business/riskProtocolHtml.do?name=syxy";

    @FieldKey(0)
    String riskProtocolFxjssPath = "/api/business/riskProtocolHtml.do?name=fxjss";

    /**
     * The only key-0 path with placeholders: two %s are filled in order, category then productId.
     * String.format(protocolPagePath, "3", "12") gives
     * "/api/protocol/page.do?category=3&productId=12", and passing a single argument throws
     * MissingFormatArgumentException.
     */
    @FieldKey(0)
    String protocolPagePath = "/api/protocol/page.do?category=%s&productId=%s";

    @FieldKey(0)
    String stockInfoSgxgPath = "/api/stock/info/page.htm?name=sgxg";

    @FieldKey(0)
    String recommendPositionShowPath = "/api/recommendposition/show.do";

    @FieldKey(0)
    String dailyPointDetailPath = "/api/dailypoint/detail.do";

    @FieldKey(0)
    String answerAllPath = "/api/answer/all.do";


    //行情
    @FieldKey(1)
    String stockDataWeeksPath = "/front/chart/getStockDataWeeks.do";

    /**
     * Key-1 paths use the /front prefix instead of /api. They are grouped by their annotation
     * value, not by where they sit in the file.
     */
    @FieldKey(1)
    String stockDataMonthsPath = "/front/chart/getStockDataMonths.do";

    @FieldKey(1)
    String stockVersionPath = "/front/stock/getStockVersion.do";

    @FieldKey(1)
    String stockLibrarysPath = "/front/stock/getStockLibrarys.do";

    @FieldKey(1)
    String indexTopPath = "/front/stock/indexTop.do";

    @FieldKey(1)
    String indexBottomPath = "/front/stock/indexbottom.do";

    @FieldKey(1)
    String indexIdsPath = "/front/stock/indexIds.do";

    @FieldKey(1)
    String indexStockRankPath = "/front/stock/indexStockRank.do";

    @FieldKey(1)
    String stockTickPath = "/front/stock/stockTick.do";

    @FieldKey(1)
    String stockRankPath = "/front/stock/stockRank.do";

    @FieldKey(1)
    String stockBuyDetailPath = "/front/stock/stockBuyDetail.do";

    @FieldKey(1)
    String idxStockRankPath = "/front/stock/IdxStockRank.do";

    /**
     * Same string as idxStockRankPath.
     */
    @FieldKey(1)
    String idxStockRankAltPath = "/front/stock/IdxStockRank.do";

    @FieldKey(1)
    String informListPath = "/front/inform/getinformlist.do";

    @FieldKey(1)
    String informFinancialPath = "/front/inform/getFinancial.do";

    @FieldKey(1)
    String informOrgViewPath = "/front/inform/getOrgView.do";

    @FieldKey(1)
    String informDetailPath = "/front/inform/getinformdetail.do";

    @FieldKey(1)
    String informImportantPath = "/front/inform/getImportant.do";

    @FieldKey(1)
    String informSelfNewsPath = "/front/inform/getSelfNews.do";

    @FieldKey(1)
    String idxIndustryRankPath = "/front/stock/IdxIndustryRank.do";

    @FieldKey(1)
    String indexIndustryMoneyFlowPath = "/front/stock/getIndexIndustryMoneyFlow.do";

    @FieldKey(1)
    String plateMoneyFlowPath = "/front/flow/getPlateMoneyFlow.do";

    @FieldKey(1)
    String newStockApplyInfoPath = "/front/stock/getNewStockApplyInfo.do";

    @FieldKey(1)
    String newStockListInfoPath = "/front/stock/getNewStockListInfo.do";

    @FieldKey(1)
    String newStockPerformPath = "/front/stock/getNewStockPerform.do";

    @FieldKey(1)
    String stockMoneyFlowPath = "/front/flow/getStockMoneyFlow.do";

    /**
     * Key 0 again after a run of key-1 entries; the group comes only from the annotation, so a new
     * path needs the right value wherever it is placed.
     */
    @FieldKey(0)
    String financialDateListPath = "/api/financialCalendar/dateList.do";

    @FieldKey(0)
    String cardDisableListPath = "/api/user/card/disableList.do";
    @FieldKey(0)
    String activityListPath = "/api/activity/list.do";

    @FieldKey(0)
    String signDetailPath = "/api/user/sign/detail.do";

    @FieldKey(0)
    String signPath = "/api/user/sign/sign.do";

    @FieldKey(0)
    String reportConfigPath = "/api/report/config.do";

    @FieldKey(0)
    String reportListPath = "/api/report/list.do";

    @FieldKey(0)
    String reportHotListPath = "/api/report/hot/list.do";

    @FieldKey(0)
    String reportHotDetailPath = "/api/report/hot/detail.do";

    @FieldKey(0)
    String reportDetailPath = "/api/report/detail.do";

    @FieldKey(0)
    String reportCommentListPath = "/api/report/commentList.do";

    @FieldKey(0)
    String reportCollectPath = "/api/report/collect.do";

    @FieldKey(0)
    String reportCancelCollectPath = "/api/report/cancelCollect.do";

    @FieldKey(0)
    String reportCommentPath = "/api/report/comment.do";

    @FieldKey(0)
    String reportCommentAgreePath = "/api/report/commentAgree.do";

    @FieldKey(0)
    String reportCollectListPath = "/api/report/collectList.do";

    /**
     * Back to key 1 for the /front stock ranking and market paths.
     */
    @FieldKey(1)
    String indexMktRankPath = "/front/stock/indexMKTRank.do";

    @FieldKey(1)
    String mktRankPath = "/front/stock/MKTRank.do";

    @FieldKey(1)
    String mktSalesPath = "/front/stock/MKTSales.do";

    @FieldKey(1)
    String investCalPath = "/front/stock/InvestCal.do";

    //market
    @FieldKey(1)
    String industryRankPath = "/front/industry/getIndustryRank.do";

    @FieldKey(1)
    String industryStockPath = "/front/industry/getIndustryStock.do";

    @FieldKey(1)
    String conceptRankPath = "/front/industry/getConceptRank.do";

    @FieldKey(1)
    String conceptStockPath = "/front/industry/getConceptStock.do";

    @FieldKey(1)
    String stockDataMinsPath = "/front/chart/getStockDataMins.do";

    @FieldKey(1)
    String stockDataDaysPath = "/front/chart/getStockDataDays.do";

    /**
     * A root-level .htm page, not under /front, yet tagged with key 1 like the chart paths.
     */
    @FieldKey(1)
    String indexUpDownListPath = "/indexupdownlist.htm";

    @FieldKey(1)
    String indexTradeUpDownListPath = "/indextradeupdownlist.htm";

    @FieldKey(1)
    String stockHoldersPath = "/front/inform/getStockHolders.do";

    @FieldKey(1)
    String intervalSurveyPath = "/front/inform/getIntervalSurvey.do";

    @FieldKey(0)
    String msgCenterListPath = "/api/user/msgCenterList.do";

    @FieldKey(0)
    String msgIsReadPath = "/api/user/isRead.do";

    @FieldKey(0)
    String msgCenterDetailPath = "/api/msgCenter/detail.do";
    @FieldKey(0)
    String msgCenterClearPath = "/api/msgCenter/clear.do";
    @FieldKey(0)
    String countNotReadNumPath = "/api/user/countNotReadNum.do";

    /**
     * Same string as answerAllPath, and answerResultAltPath and answerResultPath below also share
     * one string. answerSubmitAltPath, however, differs from answerSubmitPath, which sits under
     * /api/question.
     */
    @FieldKey(0)
    String answerAllAltPath = "/api/answer/all.do";

    @FieldKey(0)
    String answerResultAltPath = "/api/answer/result.do";

    @FieldKey(0)
    String answerSubmitAltPath = "/api/answer/submit.do";
    @FieldKey(0)
    String answerResultPath = "/api/answer/result.do";



    @FieldKey(0)
    String checkPasswordPath = "/api/noteInterface/checkPassword.do";


    String qqWpaChatUrl = "mqqwpa://im/chat?chat_type=wpa&uin=%1$s";
    /**
     * Same uin placeholder as qqWpaChatUrl, with chat_type=crm and extra fixed parameters ahead of
     * it.
     */
    String qqCrmChatUrl = "mqqwpa://im/chat?chat_type=crm&version=1&src_type=web&uin=%1$s";


    //模拟炒股
    @FieldKey(0)
    String simStockEnterPath = "/api/user/simulatedStock/enter.do";
}
