/*
 * Gives the UI one place to start server calls for shared posts, comments, likes, image uploads,
 * goods rankings, orders, account records, the agent index and red packets. Each method builds a
 * request object from its arguments and hands it to HttpUtil with an anonymous
 * CirclesHttpCallBack. That callback forwards onFail and onSuccess to the caller's callback with
 * the same values, so the results and threading are whatever HttpUtil delivers. The only state is
 * the static instance created by getManager, so callers get one shared object and there is no call
 * order to keep.
 */
package com.valvavio.itaoke.ui;

import com.valvavio.itaoke.base.GoodsInfo;
import com.valvavio.itaoke.net.CirclesHttpCallBack;
import com.valvavio.itaoke.net.HttpUtil;
import com.valvavio.itaoke.ui.bean.AccountDetailBean;
import com.valvavio.itaoke.ui.bean.CreditDetailBean;
import com.valvavio.itaoke.ui.bean.FenxiaoDetailBean;
import com.valvavio.itaoke.ui.bean.MyOrderBean;
import com.valvavio.itaoke.ui.bean.OrderDetailBean;
import com.valvavio.itaoke.ui.bean.ShareOrderBean;
import com.valvavio.itaoke.ui.bean.TixianDetailBean;
import com.valvavio.itaoke.ui.request.AccountRecordRequest;
import com.valvavio.itaoke.ui.request.AgenIndexRequest;
import com.valvavio.itaoke.ui.request.FansOrderRequest;
import com.valvavio.itaoke.ui.request.GoodsRankRequest;
import com.valvavio.itaoke.ui.request.ImgUploadRequest;
import com.valvavio.itaoke.ui.request.MyOrderRequest;
import com.valvavio.itaoke.ui.request.PublishShareRequest;
import com.valvavio.itaoke.ui.request.RedPacketRequest;
import com.valvavio.itaoke.ui.request.ShareCommentRequest;
import com.valvavio.itaoke.ui.request.ShareDetailRequest;
import com.valvavio.itaoke.ui.request.ShareDingRequest;
import com.valvavio.itaoke.ui.request.ShareItemSelectRequest;
import com.valvavio.itaoke.ui.request.ShareMyOrderRequest;
import com.valvavio.itaoke.ui.request.ShareOrderRequest;
import com.valvavio.itaoke.ui.response.AgenIndexResponse;
import com.valvavio.itaoke.ui.response.OrderItemSelectResponse;
import com.valvavio.itaoke.ui.response.RedPacketResponse;
import com.valvavio.itaoke.ui.response.UpPicsResponse;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class ShareManager {


    /**
     * Holds the single instance; it stays null until the first getManager call and is never reset
     * afterwards.
     */
    private static ShareManager mananger;

    /**
     * Creates the instance on first use and returns the same object on every later call; there is
     * no synchronization.
     */
    public static ShareManager getManager() {

        if (mananger == null) {

            mananger = new ShareManager();
        }

        return mananger;
    }

    /**
     * Loads one page of shared posts; p is passed through as the page value, and the extra true
     * argument selects a variant of HttpUtil.call that the three-argument calls here leave at its
     * default.
     */
    public void shareList(String uid, String token, String p, final CirclesHttpCallBack<List<ShareOrderBean>> callback) {


        // The callback must be non-null, because both forwarding branches dereference it with no
        // check.
        HttpUtil.call(new ShareOrderRequest(uid, token, p), new CirclesHttpCallBack<List<ShareOrderBean>>() {
            @Override
            public void onFail(String code, String message) {

                callback.onFail(code, message);
            }

            @Override
            public void onSuccess(List<ShareOrderBean> shareOrderBeen, String string) {
                callback.onSuccess(shareOrderBeen, string);
            }
        }, true);
    }

    /**
     * Same flow and flag as shareList, but it sends ShareMyOrderRequest, so the list comes from
     * that request rather than the general feed.
     */
    public void shareMyList(String uid, String token, String p, final CirclesHttpCallBack<List<ShareOrderBean>> callback) {


        HttpUtil.call(new ShareMyOrderRequest(uid, token, p), new CirclesHttpCallBack<List<ShareOrderBean>>() {
            @Override
            public void onFail(String code, String message) {

                callback.onFail(code, message);
            }

            @Override
            public void onSuccess(List<ShareOrderBean> shareOrderBeen, String string) {
                callback.onSuccess(shareOrderBeen, string);
            }
        }, true);
    }


    /**
     * The parameters arrive as uid, p, catId but are handed to GoodsRankRequest as p, catId, uid,
     * so swapping arguments at either end silently sends wrong values.
     */
    public void goodsRank(String uid, String p,String catId,
                          final CirclesHttpCallBack<ArrayList<GoodsInfo>> callBack) {


        // Concatenating with the empty string turns a null p into the four-character text null
        // rather than failing; a non-null p passes through unchanged.
        HttpUtil.call(new GoodsRankRequest("" + p, catId,uid), new CirclesHttpCallBack<ArrayList<GoodsInfo>>() {
            @Override
            public void onFail(String code, String message) {

                callBack.onFail(code, message);

            }

            @Override
            public void onSuccess(ArrayList<GoodsInfo> goodsRankBeans, String string) {


                callBack.onSuccess(goodsRankBeans, string);
            }
        });


    }

    /**
     * Sends a like for a share, and comment_id is also passed, so the same call can target a
     * comment; this call passes false as the HttpUtil flag, unlike the list calls.
     */
    public void praise(String uid, String token, String type, String share_id, String comment_id, final
    CirclesHttpCallBack callBack) {


        // The callback is raw, so onSuccess hands back a plain Object and any cast is the caller's
        // job, unchecked.
        HttpUtil.call(new ShareDingRequest(uid, token, type, share_id, comment_id), new CirclesHttpCallBack() {
            @Override
            public void onFail(String code, String message) {


                callBack.onFail(code, message);

            }

            @Override
            public void onSuccess(Object o, String string) {
                callBack.onSuccess(o, string);
            }
        }, false);


    }

    /**
     * Needs only the share id, with no uid or token, and returns a single OrderDetailBean rather
     * than a list.
     */
    public void  shareDetail(String share_id,final CirclesHttpCallBack<OrderDetailBean> callBack){
        HttpUtil.call(new ShareDetailRequest(share_id), new CirclesHttpCallBack<OrderDetailBean>() {
            @Override
            public void onFail(String code, String message) {
                callBack.onFail(code,message);
            }

            @Override
            public void onSuccess(OrderDetailBean orderDetailBean, String string) {

                callBack.onSuccess(orderDetailBean,string);
            }
        });
    }


    /**
     * Posts comment text on a share; like praise, success delivers an untyped Object.
     */
    public void comment(String uid,String token,String share_id,String content,final CirclesHttpCallBack callBack){


        HttpUtil.call(new ShareCommentRequest(uid, token, share_id, content), new CirclesHttpCallBack() {
            @Override
            public void onFail(String code, String message) {
                callBack.onFail(code,message);
            }

            @Override
            public void onSuccess(Object o, String string) {
                callBack.onSuccess(o,string);

            }
        });

    }

    /**
     * Uploads images before publishing; the files list goes straight to HttpUtil, so an empty or
     * null list is handled only there.
     */
    public void upPic(String uid, String token, List<File> files, final CirclesHttpCallBack<UpPicsResponse> callBack) {



        // Uses zipPhotoUpFile instead of call, with two trailing flags (true, false) whose effect
        // is defined by HttpUtil.
        HttpUtil.zipPhotoUpFile(new ImgUploadRequest(uid, token), files, new CirclesHttpCallBack<UpPicsResponse>() {
            @Override
            public void onFail(String code, String message) {
                callBack.onFail(code, message);
            }

            @Override
            public void onSuccess(UpPicsResponse upPicsResponse, String string) {

                callBack.onSuccess(upPicsResponse, string);
            }
        }, true, false);
    }

    /**
     * Publishes a share; img is a single string, so the caller must already have turned the upload
     * result from upPic into the form this request expects.
     */
    public void publish(String uid, String token, String content, String orderid, String img, final CirclesHttpCallBack callBack) {


        HttpUtil.call(new PublishShareRequest(uid, token, content, orderid, img), new CirclesHttpCallBack() {
            @Override
            public void onFail(String code, String message) {
                callBack.onFail(code, message);

            }

            @Override
            public void onSuccess(Object o, String string) {

                callBack.onSuccess(o, string);
            }
        });


    }

    /**
     * Fetches the orders a user can pick from when writing a share, as a list of
     * OrderItemSelectResponse.
     */
    public void itemSelect(String uid, String token, final CirclesHttpCallBack<List<OrderItemSelectResponse>> callBack) {


        ShareItemSelectRequest request = new ShareItemSelectRequest(uid, token);

        HttpUtil.call(request, new CirclesHttpCallBack<List<OrderItemSelectResponse>>() {
            @Override
            public void onFail(String code, String message) {

                callBack.onFail(code, message);
            }

            @Override
            public void onSuccess(List<OrderItemSelectResponse> orderItemSelectResponses, String string) {
                callBack.onSuccess(orderItemSelectResponses, string);
            }
        });
    }

    /**
     * Pages through the user's own orders; order_type and status are passed as strings without any
     * checking, so filtering depends on the server.
     */
    public void orderList(String uid, String token, String p, String order_type, String status,
                          final CirclesHttpCallBack<List<MyOrderBean>> callBack) {

        MyOrderRequest request = new MyOrderRequest(uid, token, p, order_type, status);

        HttpUtil.call(request, new CirclesHttpCallBack<List<MyOrderBean>>() {
            @Override
            public void onFail(String code, String message) {
                callBack.onFail(code, message);
            }

            @Override
            public void onSuccess(List<MyOrderBean> myOrderBeen, String string) {

                callBack.onSuccess(myOrderBeen, string);
            }
        });
    }

    /**
     * Mirrors orderList with the same argument order and result type, but sends FansOrderRequest.
     */
    public void fanOrderList(String uid, String token, String p, String order_type, String status,
                             final CirclesHttpCallBack<List<MyOrderBean>> callBack) {

        FansOrderRequest request = new FansOrderRequest(uid, token, p, order_type, status);
        HttpUtil.call(request, new CirclesHttpCallBack<List<MyOrderBean>>() {
            @Override
            public void onFail(String code, String message) {
                callBack.onFail(code, message);
            }

            @Override
            public void onSuccess(List<MyOrderBean> myOrderBeen, String string) {
                callBack.onSuccess(myOrderBeen, string);
            }
        });
    }


    /**
     * The argument order is p, uid, token, type, unlike most methods here where uid comes first;
     * the records are read as AccountDetailBean.
     */
    public void accountRecord0(String p, String uid, String token, String type,
                               final CirclesHttpCallBack<List<AccountDetailBean>> callBack) {

        HttpUtil.call(new AccountRecordRequest(p, uid, token, type),
                new CirclesHttpCallBack<List<AccountDetailBean>>() {
                    @Override
                    public void onFail(String code, String message) {
                        callBack.onFail(code, message);
                    }

                    @Override
                    public void onSuccess(List<AccountDetailBean> objects, String string) {

                        callBack.onSuccess(objects, string);
                    }
                });

    }


    /**
     * Sends the same AccountRecordRequest as accountRecord0 but declares the result as
     * CreditDetailBean, so the type passed must match the bean the caller expects.
     */
    public void accountRecord2(String p, String uid, String token, String type,
                               final CirclesHttpCallBack<List<CreditDetailBean>> callBack) {

        HttpUtil.call(new AccountRecordRequest(p, uid, token, type),
                new CirclesHttpCallBack<List<CreditDetailBean>>() {
                    @Override
                    public void onFail(String code, String message) {
                        callBack.onFail(code, message);
                    }

                    @Override
                    public void onSuccess(List<CreditDetailBean> objects, String string) {

                        callBack.onSuccess(objects, string);
                    }
                });

    }

    /**
     * Same request again, read as FenxiaoDetailBean; the numeric suffixes do not follow
     * declaration order, since 2 is declared before 1.
     */
    public void accountRecord1(String p, String uid, String token, String type,
                               final CirclesHttpCallBack<List<FenxiaoDetailBean>> callBack) {

        HttpUtil.call(new AccountRecordRequest(p, uid, token, type),
                new CirclesHttpCallBack<List<FenxiaoDetailBean>>() {
                    @Override
                    public void onFail(String code, String message) {
                        callBack.onFail(code, message);
                    }

                    @Override
                    public void onSuccess(List<FenxiaoDetailBean> objects, String string) {

                        callBack.onSuccess(objects, string);
                    }
                });

    }


    /**
     * Same request, read as TixianDetailBean; the four variants differ only in the element type of
     * the callback.
     */
    public void accountRecord3(String p, String uid, String token, String type,
                               final CirclesHttpCallBack<List<TixianDetailBean>> callBack) {

        HttpUtil.call(new AccountRecordRequest(p, uid, token, type),
                new CirclesHttpCallBack<List<TixianDetailBean>>() {
                    @Override
                    public void onFail(String code, String message) {
                        callBack.onFail(code, message);
                    }

                    @Override
                    public void onSuccess(List<TixianDetailBean> objects, String string) {

                        callBack.onSuccess(objects, string);
                    }
                });

    }


    /**
     * Returns a single AgenIndexResponse object for the user rather than a paged list, so it takes
     * no page argument.
     */
    public void agentIndex(String uid, String token, final CirclesHttpCallBack<AgenIndexResponse> callBack) {

        AgenIndexRequest request = new AgenIndexRequest(uid, token);
        HttpUtil.call(request, new CirclesHttpCallBack<AgenIndexResponse>() {
            @Override
            public void onFail(String code, String message) {

                callBack.onFail(code, message);
            }

            @Override
            public void onSuccess(AgenIndexResponse agenIndexResponse, String string) {

                callBack.onSuccess(agenIndexResponse, string);
            }
        });
    }

    /**
     * Lists red packets filtered by type; it takes no page argument, so each call returns the
     * whole list the server sends.
     */
    public void redPacket(String uid, String token, String type,
                          final CirclesHttpCallBack<List<RedPacketResponse>> callBack) {

        RedPacketRequest request = new RedPacketRequest(uid, token, type);

        HttpUtil.call(request, new CirclesHttpCallBack<List<RedPacketResponse>>() {
            @Override
            public void onFail(String code, String message) {

                callBack.onFail(code, message);

            }

            @Override
            public void onSuccess(List<RedPacketResponse> redPacketResponses, String string) {

                callBack.onSuccess(redPacketResponses, string);
            }
        });


    }

}
