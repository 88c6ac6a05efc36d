/*
 * Declares the app's HTTP endpoints as a Retrofit service interface. Retrofit builds the
 * implementation at runtime, and each method returns an unexecuted Call that the caller runs once
 * with execute() or enqueue(), or clones to retry. Most user-specific calls pass the session token
 * in a request header literally named token. The sign-in, registration, ID and password lookup,
 * and verification-code methods send no such header. Form methods send their arguments as
 * application/x-www-form-urlencoded pairs, query parameters are appended to the URL, and two
 * methods hand over a ready-made RequestBody. Paths starting with a slash resolve from the host
 * root, while paths without one resolve relative to the base URL's path, so both kinds reach the
 * same tree only when the base URL ends at the host.
 */
package com.renvatec.helloeap.network;

import com.renvatec.helloeap.model.RenvatecCompInfoResponse;
import com.renvatec.helloeap.model.BusinessAnnouncementResponse;
import com.renvatec.helloeap.model.BusinessPageResponse;
import com.renvatec.helloeap.model.CancelReservationResponse;
import com.renvatec.helloeap.model.CategoryResponse;
import com.renvatec.helloeap.model.CheckNewNoticeResponse;
import com.renvatec.helloeap.model.CheckPaymentCondition;
import com.renvatec.helloeap.model.CheckPaymentCondition2;
import com.renvatec.helloeap.model.CheckPaymentPsychological;
import com.renvatec.helloeap.model.CheckPaymentReservation;
import com.renvatec.helloeap.model.CoinSummaryResponse;
import com.renvatec.helloeap.model.CoinVoucherExchangeInfo;
import com.renvatec.helloeap.model.Company;
import com.renvatec.helloeap.model.CounselingTimeTypeResponse;
import com.renvatec.helloeap.model.CounselorCommentResponse;
import com.renvatec.helloeap.model.CounselorDetailResponse;
import com.renvatec.helloeap.model.CounselorListResponse;
import com.renvatec.helloeap.model.DetailReservationResponse;
import com.renvatec.helloeap.model.DormantResponse;
import com.renvatec.helloeap.model.EvaluationQuestion;
import com.renvatec.helloeap.model.FAQResponse;
import com.renvatec.helloeap.model.FindIDResponse;
import com.renvatec.helloeap.model.InboxResponse;
import com.renvatec.helloeap.model.InquiryCategoriesResponse;
import com.renvatec.helloeap.model.JoinRoomResponse;
import com.renvatec.helloeap.model.ListTopicResponse;
import com.renvatec.helloeap.model.LoginResponse;
import com.renvatec.helloeap.model.MessageDetailResponse;
import com.renvatec.helloeap.model.MessageResponse;
import com.renvatec.helloeap.model.MindCheckResponse;
import com.renvatec.helloeap.model.MindNoteAllResponse;
import com.renvatec.helloeap.model.MindNoteByDateResponse;
import com.renvatec.helloeap.model.MindNoteGraphResponse;
import com.renvatec.helloeap.model.MindNoteSettingResponse;
import com.renvatec.helloeap.model.MindNoteSympathyResponse;
import com.renvatec.helloeap.model.MyCounselingResponse;
import com.renvatec.helloeap.model.MyHelloResponse;
import com.renvatec.helloeap.model.MyReservationResponse;
import com.renvatec.helloeap.model.NoticeDetailResponse;
import com.renvatec.helloeap.model.NoticeResponse;
import com.renvatec.helloeap.model.NotificationResponse;
import com.renvatec.helloeap.model.NotificationSettingResponse;
import com.renvatec.helloeap.model.OmniResponse;
import com.renvatec.helloeap.model.PasswordByPhoneResponse;
import com.renvatec.helloeap.model.PasswordPeriodResponse;
import com.renvatec.helloeap.model.PaymentAPIResponse;
import com.renvatec.helloeap.model.PaymentPolicyResponse;
import com.renvatec.helloeap.model.PrivacyPolicyResponse;
import com.renvatec.helloeap.model.ProfileResponse;
import com.renvatec.helloeap.model.PsychologicalHistoryResponse;
import com.renvatec.helloeap.model.PsychologicalPaymentAPI;
import com.renvatec.helloeap.model.PsychologicalPaymentResponse;
import com.renvatec.helloeap.model.PsychologicalProcessingResponse;
import com.renvatec.helloeap.model.PsychologicalResultResponse;
import com.renvatec.helloeap.model.PsychologicalTestListResponse;
import com.renvatec.helloeap.model.PushResponse;
import com.renvatec.helloeap.model.ReadNotificationResponse;
import com.renvatec.helloeap.model.ReservationConfirmResponse;
import com.renvatec.helloeap.model.ReservationDateResponse;
import com.renvatec.helloeap.model.ReservationTimeResponse;
import com.renvatec.helloeap.model.RoomIDResponse;
import com.renvatec.helloeap.model.SMSConfirmResponse;
import com.renvatec.helloeap.model.SelfDiagnosisTestQuestion;
import com.renvatec.helloeap.model.SelfDiagnosisTestResult;
import com.renvatec.helloeap.model.SentResponse;
import com.renvatec.helloeap.model.ShareSNSResponse;
import com.renvatec.helloeap.model.StartTimeResponse;
import com.renvatec.helloeap.model.SucessResponse;
import com.renvatec.helloeap.model.TermOfServiceResponse;
import com.renvatec.helloeap.model.VersionResponse;
import com.renvatec.helloeap.model.VoucherDetail;
import com.renvatec.helloeap.model.VoucherSummaryResponse;

import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface ApiInterface {
    @POST("/api/v1/policy/aimmedCompInfo")
    Call<RenvatecCompInfoResponse> getRenvatecCompInfo();
    /**
     * The request carries only the token header and has no paging or filter argument. Any limiting
     * of the returned list is therefore done by the server.
     */
    @POST("/api/v1/auth/user/inboxMessage")
    Call<InboxResponse> getInbox(@Header("token") String token);

    @POST("/api/v1/auth/user/sentMessage")
    Call<SentResponse> getSent(@Header("token") String token);

    @FormUrlEncoded
    @POST("/api/v1/auth/user/messageDetail")
    Call<MessageDetailResponse> getMessageDetail(@Header("token") String token, @Field("id") String id);

    @FormUrlEncoded
    @POST("/api/v1/auth/user/sendMessageDetail")
    Call<MessageDetailResponse> getSentMessageDetail(@Header("token") String token, @Field("id") String id);

    /**
     * Two form fields, counselorId and contentMessage, are sent in parameter order. Form encoding
     * percent-escapes the message text, so characters such as & or = inside it cannot split it
     * into extra fields.
     */
    @FormUrlEncoded
    @POST("/api/v1/auth/user/writeMessage")
    Call<SucessResponse> writeMessage(@Header("token") String token,
                                      @Field("counselorId") String counselorId,
                                      @Field("contentMessage") String contentMessage);

    @POST("/api/v1/auth/user/announcements")
    Call<BusinessAnnouncementResponse> getAnnouncement(@Header("token") String token);

    @GET("api/v1/public/findId")
    Call<FindIDResponse> getID(@Query("name") String name, @Query("dayOfBirth") String dayOfBirth, @Query("phone") String phone);

    /**
     * Both values are URL-encoded and appended as phone then birth. No token header is sent.
     */
    @GET("/api/v1/public/omniCheck")
    Call<OmniResponse> getOmniCheck(@Query("phone") String phone, @Query("birth") String birth);

    /**
     * counselorId replaces {counselorId} as a URL-encoded single segment, so a value containing a
     * slash cannot add path segments. checkCounselor and vudId become query parameters, with vudId
     * written as its decimal digits.
     */
    @GET("/api/v1/public/counselor/detail/{counselorId}")
    Call<CounselorDetailResponse> getCounselorDetail(@Header("token") String token, @Path("counselorId") String counselorId,
                                                     @Query("checkCounselor") String checkCounselor, @Query("vudId") int vudId);

    /**
     * page is a String here, while getCounselors takes an int page. Both end up as the same
     * decimal text in the URL, for example page=2.
     */
    @GET("/api/v1/public/comment")
    Call<CounselorCommentResponse> getCounselorComment(@Query("page") String page, @Query("counselorId") String counselorId);

    /**
     * After the token header come five query parameters in order: page, checkCounselor, key, type
     * and vudId. A null String argument is left out of the URL, but the two ints are always sent,
     * even when zero.
     */
    @GET("/api/v1/public/counselor/eap/list")
    Call<CounselorListResponse> getCounselors(@Header("token") String token, @Query("page") int page, @Query("checkCounselor") String checkCounselor, @Query("key") String key, @Query("type") String type, @Query("vudId") int vudId);

    /**
     * Unauthenticated topic list. It differs from getTopics below in both path and response type:
     * ListTopicResponse here, CategoryResponse there.
     */
    @GET("/api/v1/public/category/all")
    Call<ListTopicResponse> getListTopic();

    /**
     * Token-bearing topic list under the same public tree as the method above.
     */
    @GET("/api/v1/public/category/eap/all")
    Call<CategoryResponse> getTopics(@Header("token") String token);

    /**
     * Only the token is sent. The response is parsed as PaymentPolicyResponse.
     */
    @POST("/api/v1/auth/user/paymentPolicys")
    Call<PaymentPolicyResponse> getPaymentPolicy(@Header("token") String token);

    /**
     * Overloaded with the next method. Java picks the overload by its arguments: three arguments
     * reach this public route and return CheckPaymentCondition, while adding counselingField and
     * vudId selects the other route and returns CheckPaymentCondition2.
     */
    @FormUrlEncoded
    @POST("/api/v1/public/counselor/counseling/checkpayment")
    Call<CheckPaymentCondition> checkPayment(@Header("token") String token,
                                             @Field("counselorId") String counselorId,
                                             @Field("typeCounseling") int typeCounseling);
    /**
     * The five-argument form adds counselingField and vudId to the body, in that order after
     * typeCounseling.
     */
    @FormUrlEncoded
    @POST("/api/v1/business/counseling/eap/checkPayment")
    Call<CheckPaymentCondition2> checkPayment(@Header("token") String token,
                                             @Field("counselorId") String counselorId,
                                             @Field("typeCounseling") int typeCounseling,
                                             @Field("counselingField")String counselingField,
                                              @Field("vudId")int vudId);
    /**
     * typeCounseling is an int written in decimal, so a value of 2 becomes typeCounseling=2.
     * osName is passed through as given.
     */
    @FormUrlEncoded
    @POST("/api/v1/public/counselor/counseling/complete")
    Call<PaymentAPIResponse> doPayment(@Header("token") String token,
                                       @Field("counselorId") String counselorId,
                                       @Field("typeCounseling") int typeCounseling,
                                       @Field("osName") String osName);

    /**
     * This is one of three checkComplete overloads. This six-argument form ends with a String
     * osName. The eight-argument form adds a long reservationDate and a String userReservationTime
     * and posts to a reservation route. The five-argument form, starting with an int vudId after
     * the token, posts to a psychological-test route. Because several parameters share types,
     * arguments must be passed in exactly this order.
     */
    @FormUrlEncoded
    @POST("/api/v1/auth/user/counseling/checkComplete")
    Call<PaymentAPIResponse> checkComplete(@Header("token") String token,
                                       @Field("counselorId") String counselorId,
                                       @Field("typeCounseling") int typeCounseling,
                                           @Field("counselingField")String counselingField,
                                           @Field("vudId")int vudId,
                                      @Field("osName") String osName);

    /**
     * Overloaded: this form sends requestId and email and returns PsychologicalPaymentAPI. The
     * two-argument form further down sends only fee to a different path and returns
     * PsychologicalPaymentResponse.
     */
    @FormUrlEncoded
    @POST("/api/v1/auth/user/psychological_test/payment")
    Call<PsychologicalPaymentAPI> psychologicalPayment(@Header("token") String token,
                                                       @Field("requestId") String requestId,
                                                       @Field("email") String email);

    /**
     * This method and the next post to the same path with different field sets. This one sends
     * email, phone and testDetailId; the next sends only testDetailId. The server can tell them
     * apart only by which fields are present.
     */
    @FormUrlEncoded
    @POST("/api/v1/psychologicaltest/usevoucher")
    Call<SucessResponse> getPsychologicalUserVoucher(@Header("token") String token, @Field("email") String email, @Field("phone") String phone, @Field("testDetailId") String testDetailId);
    /**
     * The Java parameter is named userToken, but the header key is still token, as set by the
     * annotation.
     */
    @FormUrlEncoded
    @POST("/api/v1/psychologicaltest/usevoucher")
    Call<SucessResponse> getPsychologicalUserVoucherCheck(@Header("token") String userToken, @Field("testDetailId") String testDetailId);

    /**
     * Overloads the previous method by parameter types. Passing two ints, vudId and testId,
     * selects this form, which returns CheckPaymentPsychological instead of SucessResponse.
     */
    @FormUrlEncoded
    @POST("/apiPOST/v1/psychologicaltest/psychological/checkPayment")
    Call<CheckPaymentPsychological> getPsychologicalUserVoucherCheck(@Header("token") String userToken, @Field("vudId") int vudId, @Field("testId") int testId);

    /**
     * Token-only POST with an empty body.
     */
    @POST("/api/v1/auth/user/psychologicalTest/processing")
    Call<PsychologicalProcessingResponse> getPsychologicalProcessing(@Header("token") String token);

    /**
     * Five-argument checkComplete overload. Here testDetailId is an int, while
     * getPsychologicalUserVoucher sends it as a String; both reach the wire as the same decimal
     * text.
     */
    @FormUrlEncoded
    @POST("/apiPOST/v1/psychologicaltest/psychological/checkComplete")
    Call<SucessResponse> checkComplete(@Header("token") String userToken, @Field("vudId") int vudId, @Field("email") String email, @Field("phone") String phone, @Field("testDetailId") int testDetailId);

    /**
     * GET with the token header and a vudId query parameter, which is always present because it is
     * a primitive.
     */
    @GET("/api/v1/psychologicaltest/eap/list")
    Call<PsychologicalTestListResponse> getPsychologicalList(@Header("token") String token, @Query("vudId") int vudId);

    /**
     * Token-only POST. The Java parameter name differs from the header key, which is token.
     */
    @POST("/api/v1/auth/user/psychologicalTest/testResult")
    Call<PsychologicalResultResponse> getPsychologicalResult(@Header("token") String userToken);

    /**
     * GET carrying only the token header.
     */
    @GET("/api/v1/psychologicaltest/history")
    Call<PsychologicalHistoryResponse> getPsychologicalHistory(@Header("token") String token);

    /**
     * Sends only the token header, with an empty body.
     */
    @POST("/api/v1/public/logout")
    Call<SucessResponse> logout(@Header("token") String token);

    /**
     * Relative path, so it is joined to the base URL's path. The Java parameter userName is sent
     * under the lowercase key username, together with roomId.
     */
    @FormUrlEncoded
    @POST("api/v1/auth/rtc/join")
    Call<JoinRoomResponse> joinRoom(@Header("token") String token, @Field("roomId") String roomId, @Field("username") String userName);

    /**
     * The reconnectCount field is filled from the parameter named count. requestNewRoom further
     * down posts the same two keys to a …/room path without a token.
     */
    @FormUrlEncoded
    @POST("api/v1/public/counselor/counseling")
    Call<RoomIDResponse> requestCounselingOnline(@Header("token") String token, @Field("counselingSessionId") String counselingSessionId, @Field("reconnectCount") int count);

    /**
     * The anxiety and depression question sets each have a fixed path.
     * getSelfDiagnosisTestQuestion below selects a set with an int field instead.
     */
    @POST("/api/v1/auth/user/selfDiagnosis/anxietyDisorders/questions")
    Call<SelfDiagnosisTestQuestion> getSelfDiagnosisTestAnxietyDiQuestion(@Header("token") String token);

    @POST("/api/v1/auth/user/selfDiagnosis/depression/questions")
    Call<SelfDiagnosisTestQuestion> getSelfDiagnosisTestDepressionQuestion(@Header("token") String token);

    /**
     * The set is chosen by the int typeSelfDiagnosis, written in decimal.
     */
    @FormUrlEncoded
    @POST("/api/v1/auth/user/selfDiagnosis/questions")
    Call<SelfDiagnosisTestQuestion> getSelfDiagnosisTestQuestion(@Header("token") String token, @Field("typeSelfDiagnosis") int typeSelfDiagnosis);

    /**
     * Overloaded with the next method. A String second argument fills {path}, as one URL-encoded
     * segment, to read the latest result. A RequestBody second argument posts to the complete
     * path.
     */
    @POST("/api/v1/auth/user/selfDiagnosis/{path}/latestResult")
    Call<SelfDiagnosisTestResult> getSelfDiagnosisTestResult(@Header("token") String token, @Path("path") String path);
    @POST("/api/v1/auth/user/selfDiagnosis/complete")
    Call<SelfDiagnosisTestResult> getSelfDiagnosisTestResult(@Header("token") String token, @Body RequestBody requestBody);

    /**
     * reservationDate is a long and goes out as its decimal digits. userReservationTime is free
     * text. Field order in the body follows parameter order, ending with typeCounseling and
     * counselingField.
     */
    @FormUrlEncoded
    @POST("/api/v1/auth/user/reservation/complete1")
    Call<ReservationConfirmResponse> confirmReservation(@Header("token") String token, @Field("counselorId") String counselorId,
                                                        @Field("reservationDate") long reservationDate,
                                                        @Field("userReservationTime") String userReservationTime,
                                                        @Field("typeCounseling") int typeCounseling,
                                                        @Field("counselingField") String counselingField);

    /**
     * Sends the reservation fields plus vudId. The body order is counselorId, typeCounseling,
     * counselingField, vudId, reservationDate, userReservationTime, which differs from
     * confirmReservation, so arguments cannot be copied across by position.
     */
    @FormUrlEncoded
    @POST("/api/v1/business/reservation/eap/checkPayment")
    Call<CheckPaymentReservation>checkPaymentReserVation(@Header("token") String token, @Field("counselorId") String counselorId,
                                                        @Field("typeCounseling") int typeCounseling,
                                                        @Field("counselingField") String counselingField, @Field("vudId")int vudId,
                                                         @Field("reservationDate") long reservationDate,
                                                         @Field("userReservationTime")String userReservationTime
                                                        );

    /**
     * Eight-argument checkComplete. It differs from the six-argument form only by the trailing
     * long reservationDate and String userReservationTime, which also route it to the reservation
     * path.
     */
    @FormUrlEncoded
    @POST("/api/v1/business/reservation/eap/checkComplete")
    Call<ReservationConfirmResponse> checkComplete(@Header("token") String token,
                                                   @Field("counselorId") String counselorId,
                                                   @Field("typeCounseling") int typeCounseling,
                                                   @Field("counselingField") String counselingField,
                                                   @Field("vudId") int vudId,
                                                   @Field("osName") String osName,
                                                   @Field("reservationDate") long reservationDate,
                                                   @Field("userReservationTime") String userReservationTime);


    /**
     * Relative path. Compared with confirmReservation it adds osName and lists counselingField
     * before typeCounseling.
     */
    @FormUrlEncoded
    @POST("api/v1/auth/user/reservation/complete1_popup1")
    Call<ReservationConfirmResponse> confirmFinishMindCheck(@Header("token") String token, @Field("counselorId") String counselorId,
                                                        @Field("reservationDate") long reservationDate,
                                                        @Field("userReservationTime") String userReservationTime,
                                                        @Field("counselingField") String counselingField,
                                                        @Field("typeCounseling") int typeCounseling,
                                                        @Field("osName") String osName);

    @FormUrlEncoded
    @POST("/api/v1/auth/user/reservation/cancel")
    Call<CancelReservationResponse> cancelReservation(@Header("token") String token, @Field("reversionId") String reversionId);

    /**
     * Relative path, unlike the neighbouring read calls. It marks one message by id.
     */
    @FormUrlEncoded
    @POST("api/v1/auth/user/updateStatusMessage")
    Call<SucessResponse> readMessage(@Header("token") String token, @Field("id") String id);
        /**
         * Same shape as readMessage but on an absolute path under account.
         */
        @FormUrlEncoded
    @POST("/api/v1/auth/user/account/updateStatusAnnouncement")
    Call<SucessResponse> readAnnouncement(@Header("token") String token, @Field("id") String id);
        /**
         * Sends both id and notificationId. A null String argument leaves that pair out of the
         * body rather than sending the text null.
         */
        @FormUrlEncoded
    @POST("/api/v1/auth/user/deleteMessage")
    Call<SucessResponse> deleteMessage(@Header("token") String token, @Field("id") String id, @Field("notificationId") String notificationId);
        /**
         * voucherId is a String form field. The reply is the generic SucessResponse.
         */
        @FormUrlEncoded
    @POST("/api/v1/auth/user/myhello/exchangeVoucher")
    Call<SucessResponse> exchangeVoucher(@Header("token") String token, @Field("voucherId") String voucherId);
        /**
         * Token-only POST with an empty body.
         */
        @POST("/api/v1/auth/user/myHello")
    Call<MyHelloResponse> myHello(@Header("token") String token);

        /**
         * GET with only the token header, parsed as CoinVoucherExchangeInfo.
         */
        @GET("/api/v1/auth/user/myhello/heartInfor")
        Call<CoinVoucherExchangeInfo> getCoinVoucherExchange(@Header("token") String token);
        /**
         * The policy, FAQ and terms calls take no token, so they can be made before sign-in.
         */
        @POST("/api/v1/policy/eap/privacyPolicys")
        Call<PrivacyPolicyResponse> getPrivacyPolicy();
        @POST("/api/v1/faq/list")
        Call<FAQResponse> getFAQs();

    @POST("/api/v1/policy/eap/termsOfServices")
    Call<TermOfServiceResponse> getTOS();
        /**
         * Unauthenticated POST with an empty body.
         */
        @POST("/api/v1/public/eap/inquiry/categories")
        Call<InquiryCategoriesResponse> getInquiryCategory();

        /**
         * GET with the token header and a uuid query parameter, which is omitted when null.
         */
        @GET("/api/v1/auth/user/identity")
        Call<ProfileResponse> getProfile(@Header("token") String token, @Query("uuid") String uuid);
        @FormUrlEncoded

        @POST("/api/v1/auth/user/notification/setting")
        Call<NotificationSettingResponse> setNotificationSetting(@Header("token") String token,
                                                                 @Field("reservationNotification") int reservationNotification,
                                                                 @Field("voucherNotification") int voucherNotification,
                                                                 @Field("messageNotification") int messageNotification,
                                                                 @Field("mindnoteNotification") int mindnoteNotification,
                                                                 @Field("iniquiryNotification") int iniquiryNotification,
                                                                 @Field("eventNoticeNotification") int eventNoticeNotification);
        /**
         * GET on the same path as the POST above, returning the same NotificationSettingResponse
         * type.
         */
        @GET("/api/v1/auth/user/notification/setting")
        Call<NotificationSettingResponse> getNotificationSetting(@Header("token") String token);

        /**
         * No token, relative path, and one field. Compare findCompanyName near the end, which
         * posts sign-in fields with a token to a business route.
         */
        @FormUrlEncoded
        @POST("api/v1/public/findCompanyName")
        Call<Company> getCompany(@Field("companyName")String companyName);



        /**
         * Marks one notice by id. The reply is SucessResponse.
         */
        @FormUrlEncoded
        @POST("/api/v1/auth/user/notice/updateStatus")
        Call<SucessResponse> readNotice(@Header("token") String token, @Field("id") String id);
        /**
         * type is an int form field. It shares VoucherSummaryResponse with getVoucherSummary
         * below.
         */
        @FormUrlEncoded
        @POST("/api/v1/auth/user/voucherCanUseList")
        Call<VoucherSummaryResponse> getVoucherCanUseList(@Header("token") String token, @Field("type")int type);
        /**
         * offset here and page in getCoinSummary are both Strings, so callers pass the decimal
         * text themselves.
         */
        @FormUrlEncoded
        @POST("/api/v1/auth/user/helloVoucherSummary")
        Call<VoucherSummaryResponse> getVoucherSummary(@Header("token") String token, @Field("offset")String offset);
        @FormUrlEncoded
        @POST("/api/v1/auth/user/helloCoinSummary")
        Call<CoinSummaryResponse> getCoinSummary(@Header("token") String token, @Field("page")String page);
        /**
         * Three ints are sent in decimal: id, voucherUserId and voucherType.
         */
        @FormUrlEncoded
        @POST("/api/v1/auth/user/voucherCanUseDetail")
        Call<VoucherDetail> getVoucherCanUseDetail(@Header("token") String token, @Field("id") int id, @Field("voucherUserId") int voucherUserId, @Field("voucherType")int voucherType);

        @GET("/api/v1/psychologicaltest/history")
        Call<SucessResponse> getNotivicationDel(@Header("token") String token);
        /**
         * These DELETE requests carry only the token header and no body. The two routes differ
         * only in their last segment: all versus read.
         */
        @DELETE("/api/v1/public/notifications/all/")
        Call<SucessResponse> getNotivicationAllDel(@Header("token") String token);
        @DELETE("/api/v1/public/notifications/read/")
        Call<SucessResponse> getNotivicationShowDel(@Header("token") String token);
    /**
     * Token-only POST that fetches the question set.
     */
    @POST("/api/v1/auth/user/mindCheck/questions")
    Call<MindCheckResponse> getQuestionMindCheck(@Header("token") String token);

    /**
     * Answers travel as a caller-built RequestBody sent unchanged, like the self-diagnosis
     * complete call.
     */
    @POST("/api/v1/auth/user/mindCheck/complete")
    Call<SucessResponse> completeMindCheck(@Header("token") String token, @Body RequestBody requestBody);

    /**
     * Token-only POST with an empty body.
     */
    @POST("/api/v1/auth/user/myReservation")
    Call<MyReservationResponse> getReservation(@Header("token") String token);

    /**
     * Token-only POST, parsed as CheckNewNoticeResponse.
     */
    @POST("/api/v1/notice/statusIcon")
    Call<CheckNewNoticeResponse> checkNewNotices(@Header("token") String token);
    @FormUrlEncoded

    @POST("/api/v1/auth/user/mindnote/setting")
    Call<MindNoteSettingResponse> setMindNoteSetting(@Header("token") String token,
                                                     @Field("mindnoteShare") int mindnoteShare);
    /**
     * GET counterpart of the setting POST above, on the same path.
     */
    @GET("/api/v1/auth/user/mindnote/setting")
    Call<MindNoteSettingResponse> getMindNoteSetting(@Header("token") String token);
    /**
     * month and year are separate int fields, so each call asks about one month. vudId is always
     * sent because it is a primitive.
     */
    @FormUrlEncoded
    @POST("/api/v1/auth/user/reservation/reservationDate")
    Call<ReservationDateResponse> getReservationDate(@Header("token") String token,
                                                     @Field("counselorId") String counselorId,
                                                     @Field("month") int month,
                                                     @Field("year") int year,
                                                     @Field("typeCounseling") int typeCounseling,
                                                     @Field("vudId") int vudId);
    /**
     * Uses the same long reservationDate type that the confirm and check reservation calls post,
     * so one value can serve all of them.
     */
    @FormUrlEncoded
    @POST("/api/v1/auth/user/reservation/reservationTime")
    Call<ReservationTimeResponse> getReservationTime(@Header("token") String token,
                                                     @Field("counselorId") String counselorId,
                                                     @Field("reservationDate") long reservationDate,
                                                     @Field("typeCounseling") int typeCounseling);
    /**
     * GET with the token header and an int page query parameter.
     */
    @GET("/api/v1/mindnote/list")
    Call<MindNoteAllResponse> getMindNoteAllList(@Header("token") String token, @Query("page") int page);

    /**
     * The diary calls below all pass diaryDate as a String query parameter. Any date formatting is
     * done by the caller before the call.
     */
    @GET("/api/v1/mindnote/diaryView")
    Call<MindNoteAllResponse> getDiaryDate(@Header("token") String token, @Query("diaryDate") String diaryDate);
    /**
     * Same query shape as getDiaryDate on a different path, with the same MindNoteAllResponse
     * type.
     */
    @GET("/api/v1/mindnote/history")
    Call<MindNoteAllResponse> getMindNoteHistory(@Header("token") String token, @Query("diaryDate") String diaryDate);
    /**
     * Same token and diaryDate query, parsed as MindNoteByDateResponse.
     */
    @GET("/api/v1/mindnote/noteByDate")
    Call<MindNoteByDateResponse> getMindNoteByDate(@Header("token") String token, @Query("diaryDate") String diaryDate);
    /**
     * Same token and diaryDate query, parsed as MindNoteGraphResponse.
     */
    @GET("/api/v1/mindnote/graph")
    Call<MindNoteGraphResponse> getMindNoteGraph(@Header("token") String token, @Query("diaryDate") String diaryDate);

    /**
     * mindnoteId is an int form field.
     */
    @FormUrlEncoded
    @POST("/api/v1/mindnote/sympathy")
    Call<MindNoteSympathyResponse> setSympathy(@Header("token") String token, @Field("mindnoteId") int mindnoteId);
    /**
     * A POST that creates a note from four form fields: diaryDate and comment as text, and emotion
     * and visibleStatus as ints in decimal.
     */
    @FormUrlEncoded
    @POST("/api/v1/mindnote/create")
    Call<MindNoteAllResponse> getMindNoteCreate(@Header("token") String token , @Field("diaryDate") String diaryDate,
                                                                @Field("emotion") int emotion,
                                                                @Field("comment") String comment,
                                                                @Field("visibleStatus") int visibleStatus);
    /**
     * Same fields as create plus the int mindnoteId that identifies the note being edited.
     */
    @FormUrlEncoded
    @POST("/api/v1/mindnote/edit")
    Call<MindNoteAllResponse> getMindNoteEdit(@Header("token") String token , @Field("diaryDate") String diaryDate,
                                                                @Field("emotion") int emotion,
                                                                @Field("comment") String comment,
                                                                @Field("visibleStatus") int visibleStatus,
                                              @Field("mindnoteId") int mindnoteId);
    /**
     * POST with no body. The String mindnoteId fills {mindnoteId} as one URL-encoded segment.
     */
    @POST("/api/v1/mindnote/delete/{mindnoteId}")
    Call<SucessResponse> getMindNoteDelete(@Header("token") String token , @Path("mindnoteId")String mindnoteId);
    /**
     * type is a String form field.
     */
    @FormUrlEncoded
    @POST("/api/v1/notice/list")
    Call<NoticeResponse> getNotices(@Header("token") String token, @Field("type") String type);

    /**
     * id is a String form field.
     */
    @FormUrlEncoded
    @POST("/api/v1/notice/detail")
    Call<NoticeDetailResponse> getNoticeDetail(@Header("token") String token, @Field("id") String id);



    /**
     * The password goes in the form body rather than the URL. The Java parameter type is sent
     * under the key typeReason, as an int.
     */
    @FormUrlEncoded
    @POST("/api/v1/auth/user/account/memberWithdrawal")
    Call<SucessResponse> memberWithdraw(@Header("token") String token, @Field("password") String password,
                                        @Field("withdrawalReason") String withdrawalReason,
                                        @Field("typeReason") int type);

    /**
     * page is a String form field.
     */
    @FormUrlEncoded
    @POST("/api/v1/auth/user/myCounseling")
    Call<MyCounselingResponse> getMyCounseling(@Header("token") String token, @Field("page") String page);


    /**
     * The parameter reservationId is sent under the key id.
     */
    @FormUrlEncoded
    @POST("/api/v1/auth/user/reservationDetail")
    Call<DetailReservationResponse> getDetailReservation(@Header("token") String token, @Field("id") String reservationId);


    /**
     * newPass comes before oldPass. Both are Strings, so the compiler cannot catch a swapped pair
     * and callers must keep this order.
     */
    @FormUrlEncoded
    @POST("/api/v1/auth/user/account/changePassword")
    Call<SucessResponse> changePassword(@Header("token") String token,
                                        @Field("newPass") String newPass,
                                        @Field("oldPass") String oldPass);
    /**
     * No token header. email and certifyCode take its place before the new password.
     */
    @FormUrlEncoded
    @POST("/api/v1/auth/user/account/newChangePassword")
    Call<SucessResponse> NewChangePassword(@Field("email") String email,
                                        @Field("certifyCode") String certifyCode,
                                        @Field("password") String password);
    /**
     * The parameter nationCode is sent as nationalCode and gender as a decimal int. Body order
     * follows parameter order.
     */
    @FormUrlEncoded
    @POST("/api/v1/auth/user/account/changeUserInfo")
    Call<SucessResponse> changeUserInfo(@Header("token") String token,
                                        @Field("fullname") String fullname,
                                        @Field("dayOfBirth") String dayOfBirth,
                                        @Field("gender") int gender,
                                        @Field("nationalCode") String nationCode,
                                        @Field("phone") String phone
    );

    @FormUrlEncoded
    @POST("/api/v1/auth/user/account/changeMarketingInfo")
    Call<SucessResponse> ChangeMarketingInfo(@Header("token") String userToken,
                                             @Field("marketingAgreement") boolean marketingAgreement);

    /**
     * businessType is a String here. getVersionApp sends a field of the same name as an int.
     */
    @FormUrlEncoded
    @POST("/api/v1/public/newGeneEmailTokenUnchecked")
    Call<SMSConfirmResponse> getNewGeneEmailTokenUnchecked(@Field("email") String email,
                                                           @Field("businessType") String businessType);

    /**
     * Relative path with one field. It shares SMSConfirmResponse with the phone-code calls.
     */
    @FormUrlEncoded
    @POST("api/v1/public/generateemailtoken")
    Call<SMSConfirmResponse> getEmailConfirm(@Field("email") String email);

    /**
     * Adds dayOfBirth to the email request and uses an absolute path.
     */
    @FormUrlEncoded
    @POST("/api/v1/public/generateemailtokenunchecked")
    Call<SMSConfirmResponse> getEmailConfirmNotCheck(@Field("email") String email,
                                                     @Field("dayOfBirth") String dayOfBirth);

    /**
     * Relative path with only phone.
     */
    @FormUrlEncoded
    @POST("api/v1/public/generatetoken")
    Call<SMSConfirmResponse> getSMSConfirm(@Field("phone") String phone);
    /**
     * Sends phone, email and dayOfBirth together.
     */
    @FormUrlEncoded
    @POST("/api/v1/public/generatetokenPhone")
    Call<SMSConfirmResponse> getSMSConfirmPhone(@Field("phone") String phone,
                                                @Field("email") String email,
                                                @Field("dayOfBirth") String dayOfBirth);

        /**
         * counselorId is an int here, while most other calls send it as a String. Both reach the
         * wire as the same text.
         */
        @FormUrlEncoded
        @POST("/api/v1/auth/user/evaluateSatisfaction/writeReview")
    Call<SucessResponse> sendEvaluation(@Header("token") String token,
                                        @Field("counselorId") int counselorId,
                                        @Field("counselingSessionId") int counselingSessionId,
                                        @Field("comment") String comment,
                                        @Field("suggest") String suggest);

        /**
         * Token-only POST returning the evaluation questions.
         */
        @POST("/api/v1/auth/user/evaluateSatisfaction/questions")
    Call<EvaluationQuestion> getQuestions(@Header("token") String token);


        /**
         * Relative GET path with the token header and an int page query parameter.
         */
        @GET("api/v1/public/notifications")
    Call<NotificationResponse> getNotification(@Header("token") String token,
                                               @Query("page") int page);
        /**
         * notificationId is a String form field.
         */
        @FormUrlEncoded
        @POST("/api/v1/public/notifications/read")
    Call<ReadNotificationResponse> readNotification(@Header("token") String token,
                                                    @Field("notificationId") String notificationId);

    /**
     * Token-only POST with an empty body, parsed as DormantResponse.
     */
    @POST("/api/v1/auth/user/update")
    Call<DormantResponse> stopDormant(@Header("token") String token);

    /**
     * Token-only POST, parsed as PushResponse.
     */
    @POST("/api/v1/public/notifications/countAlarm")
    Call<PushResponse> getPushCount(@Header("token") String token);

    /**
     * Sends type and osName. The reply is ShareSNSResponse.
     */
    @FormUrlEncoded
    @POST("/api/v1/auth/user/share/complete")
    Call<ShareSNSResponse> shareCompleteToGetVoucher(@Header("token") String token, @Field("type") String type,
                                                     @Field("osName") String osName);

    /**
     * The unauthenticated and token-bearing promotion pages use different paths but the same
     * BusinessPageResponse type.
     */
    @GET("/api/v1/public/aimmedPage")
    Call<BusinessPageResponse> getPromotionPageNotLogin();

    @GET("/api/v1/auth/promotionPage")
    Call<BusinessPageResponse> getPromotionPage(@Header("token") String token);

        /**
         * os and businessType are both ints; the Java parameter named type fills the businessType
         * key.
         */
        @FormUrlEncoded
    @POST("/api/v1/public/newestVersion")
    Call<VersionResponse> getVersionApp(@Field("os") int os, @Field("businessType") int type);
        /**
         * expiration is a long sent in decimal, keyed by the String counselingSessionId.
         */
        @FormUrlEncoded
    @POST("/api/v1/auth/rtc/set-start-time")
    Call<StartTimeResponse> setStartTime(@Header("token") String token, @Field("counselingSessionId") String counselingSessionId,
                                         @Field("expiration") long expiration);

    /**
     * Reads back the value set above for the same counselingSessionId.
     */
    @FormUrlEncoded
    @POST("/api/v1/auth/rtc/start-time")
    Call<StartTimeResponse> getStartTime(@Header("token") String token, @Field("counselingSessionId") String counselingSessionId);


    /**
     * No token header, unlike requestCounselingOnline, which posts the same two keys.
     */
    @FormUrlEncoded
    @POST("api/v1/public/counselor/counseling/room")
    Call<RoomIDResponse> requestNewRoom(@Field("counselingSessionId") String counselingSessionId, @Field("reconnectCount") int reconnectCount);

    /**
     * Takes twelve String arguments, so a misplaced argument still compiles. app_id and app_id1
     * both use the key appVersionId, so the body carries two appVersionId pairs in parameter
     * order. username is filled from the parameter named phone.
     */
    @FormUrlEncoded
    @POST("api/v1/public/login")
    Call<LoginResponse> login(@Field("username") String phone,
                              @Field("password") String pass,
                              @Field("remember") String remember,
                              @Field("uuid") String uuid,
                              @Field("fcmToken") String fcm_token,
                              @Field("osName") String os_name,
                              @Field("osVersion") String ver,
                              @Field("appVersionId") String app_id,
                              @Field("appVersionId") String app_id1,
                              @Field("deviceName") String device_name,
                              @Field("ipAddr") String ip_addr,
                              @Field("countryCode") String country_code);

    /**
     * Same path as login, with nine fields: no second appVersionId, ipAddr or countryCode.
     */
    @FormUrlEncoded
    @POST("api/v1/public/login")
    Call<LoginResponse> omniLogin(@Field("username") String phone,
                                  @Field("password") String pass,
                                  @Field("remember") String remember,
                                  @Field("uuid") String uuid,
                                  @Field("fcmToken") String fcm_token,
                                  @Field("osName") String os_name,
                                  @Field("osVersion") String ver,
                                  @Field("appVersionId") String app_id,
                                  @Field("deviceName") String device_name);

    /**
     * Differs from login by its route and by sending appVersion alongside appVersionId.
     */
    @FormUrlEncoded
    @POST("api/v1/public/eap/login")
    Call<LoginResponse> eapLogin(@Field("username") String phone,
                              @Field("password") String pass,
                              @Field("remember") String remember,
                              @Field("uuid") String uuid,
                              @Field("fcmToken") String fcm_token,
                              @Field("osName") String os_name,
                              @Field("osVersion") String ver,
                              @Field("appVersionId") String app_id,
                              @Field("appVersion") String app_ver,
                              @Field("deviceName") String device_name,
                              @Field("ipAddr") String ip_addr,
                              @Field("countryCode") String country_code);
    /**
     * Relative path with the token header and an empty body.
     */
    @POST("api/v1/public/passwordPeriod")
    Call<PasswordPeriodResponse> passwordPeriod(@Header("token") String token);
    /**
     * No password field. The account is identified by username, filled from mail, plus the device
     * fields.
     */
    @FormUrlEncoded
    @POST("api/v1/public/snsLogin")
    public Call<LoginResponse> snsLogin(@Field("username")String mail,
                                        @Field("remember")String remember,
                                        @Field("uuid")String uuid ,
                                        @Field("fcmToken")String fcmToken,
                                        @Field("osName")String osName,
                                        @Field("osVersion")String osVersion,
                                        @Field("appVersionId")String appVersionId,
                                        @Field("deviceName")String deviceName,
                                        @Field("ipAddr")String ipAddr,
                                        @Field("countryCode")String countryCode);
    /**
     * Two-argument psychologicalPayment overload. fee is sent as a String.
     */
    @FormUrlEncoded
    @POST("/api/v1/auth/user/psychologicalTest/payment1")
    Call<PsychologicalPaymentResponse> psychologicalPayment(@Header("token") String token,
                                                            @Field("fee") String fee);
    /**
     * Uses keys email, fullname and a String dayOfBirth, whereas register below uses mail, name
     * and a long birthDay.
     */
    @FormUrlEncoded
    @POST("api/v1/public/register/completeSns")
    Call<MessageResponse> registerSns(@Field("email") String email,
                                      @Field("fullname") String name,
                                      @Field("dayOfBirth") String birthdayInput,
                                      @Field("gender") int spn_gender,
                                      @Field("joinWay") int joinWay,
                                      @Field("nationalCode") String nationalCode,
                                      @Field("phone") String phone,
                                      @Field("marketingAgreement") boolean marketingAgreement,
                                      @Field("uuid") String uuid,
                                      @Field("osName") String osName,
                                      @Field("osVersion") String osVersion,
                                      @Field("appVersionId") String appVersionId,
                                      @Field("deviceName") String deviceName,
                                      @Field("ipAddr") String ipAddr,
                                      @Field("countryCode") String countryCode);

    /**
     * Sixteen fields. birthDay is a long and marketingAgreement is sent as true or false.
     */
    @FormUrlEncoded
    @POST("api/v1/public/register/complete")
    Call<MessageResponse> register(@Field("mail") String mail,
                                   @Field("password") String password,
                                   @Field("name") String name,
                                   @Field("birthDay") long birthDay,
                                   @Field("gender") int gender,
                                   @Field("joinWay") int joinWay,
                                   @Field("nationalCode") String nationalCode,
                                   @Field("phone") String phone,
                                   @Field("marketingAgreement") boolean marketingAgreement,
                                   @Field("uuid") String uuid,
                                   @Field("osName") String osName,
                                   @Field("osVersion") String osVersion,
                                   @Field("appVersionId") String appVersionId,
                                   @Field("deviceName") String deviceName,
                                   @Field("ipAddr") String ipAddr,
                                   @Field("countryCode") String countryCode);

    /**
     * The same data as register but in a different parameter order, with companyCd, empNo and
     * appVersion added and no ipAddr. Arguments cannot be copied across by position.
     */
    @FormUrlEncoded
    @POST("api/v1/business/eap/register/complete")
    Call<MessageResponse> b_register(@Field("mail") String mail,
                                   @Field("password") String password,
                                   @Field("name") String name,
                                   @Field("birthDay") long birthDay,
                                   @Field("gender") int gender,
                                   @Field("phone") String phone,
                                   @Field("uuid") String uuid,
                                   @Field("osName") String osName,
                                   @Field("osVersion") String osVersion,
                                   @Field("marketingAgreement") boolean marketingAgreement,
                                   @Field("nationalCode") String nationalCode,
                                   @Field("joinWay") int joinWay,
                                   @Field("appVersionId") String appVersionId,
                                   @Field("deviceName") String deviceName,
                                   @Field("appVersion") String appVersion,
                                   @Field("companyCd") String companyCd,
                                   @Field("empNo") String empNo,
                                   @Field("countryCode") String countryCode);
    /**
     * The token header plus six form fields describing the inquiry and the device.
     */
    @FormUrlEncoded
    @POST("/api/v1/public/inquiry/write")
    Call<SucessResponse> inquiryWrite(@Header("token") String token,
                                      @Field("email") String email,
                                      @Field("categoryId") String categoryId,
                                      @Field("content") String content,
                                      @Field("osName") String osName,
                                      @Field("osVersion") String osVersion,
                                      @Field("deviceName") String deviceName);
    /**
     * Parameter order differs from eapLogin: appVersion comes before deviceName and appVersionId,
     * and fcmToken comes near the end. There is no ipAddr.
     */
    @FormUrlEncoded
    @POST("api/v1/business/eap/login")
    Call<LoginResponse> b_eapLogin(@Field("username") String phone,
                                @Field("password") String pass,
                                @Field("remember") String remember,
                                @Field("uuid") String uuid,
                                @Field("osName") String os_name,
                                @Field("osVersion") String ver,
                                @Field("appVersion") String app_ver,
                                @Field("deviceName") String device_name,
                                @Field("appVersionId") String app_id,
                                @Field("fcmToken") String fcm_token,
                                @Field("countryCode") String country_code);

    /**
     * No token. The account is looked up from fullname, companyCd and empNo.
     */
    @FormUrlEncoded
    @POST("api/v1/public/eap/newFindId")
    Call<FindIDResponse> newFindId(@Field("fullname") String name,
                                @Field("companyCd") String companyCd,
                                @Field("empNo") String empNo);

    /**
     * Sends the token header together with sign-in fields, and parses the reply as Company.
     */
    @FormUrlEncoded
    @POST("api/v1/business/eap/findCompanyName")
    Call<Company> findCompanyName(@Header("token") String token,
                                @Field("username") String phone,
                                @Field("password") String pass,
                                @Field("remember") String remember,
                                @Field("uuid") String uuid,
                                @Field("osName") String os_name,
                                @Field("osVersion") String ver,
                                @Field("appVersion") String app_ver,
                                @Field("deviceName") String device_name,
                                @Field("appVersionId") String app_id);

    /**
     * resultCode is an int, keyed by the String counselingSessionId.
     */
    @FormUrlEncoded
    @POST("/api/v1/auth/user/resultCode")
    Call<SucessResponse> updateResultCode(@Header("token") String token,
                                          @Field("counselingSessionId") String counselingSessionId,
                                          @Field("resultCode") int resultCode);
    /**
     * No token. The int vudId is always sent.
     */
    @FormUrlEncoded
    @POST("/api/v1/public/counselor/getCounselingTimeType")
    Call<CounselingTimeTypeResponse> getCounselingTimeType(@Field("counselorId") String counselorId, @Field("vudId") int vudId);

    /**
     * GET with mail and dayOfBirth as query parameters.
     */
    @GET("api/v1/public/findPassword/email")
    Call<PasswordByPhoneResponse> getPasswordByMail(@Query("mail") String mail, @Query("dayOfBirth") String dayOfBirth);

    /**
     * Sends the mail key alongside phone.
     */
    @GET("api/v1/public/findPassword/phone")
    Call<PasswordByPhoneResponse> getPasswordByPhone(@Query("mail") String mail, @Query("phone") String phone);

}
