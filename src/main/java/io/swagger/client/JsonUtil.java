/*
 * Converts between JSON text and the client's model classes using one shared Gson configuration. A
 * static block fills the public builder once, when the class loads: null fields are written out,
 * Date values are written with a fixed pattern, and Date values are read from a number of
 * milliseconds. Each serialize or deserialize call asks getGson for a fresh Gson built from that
 * builder, so any later change to the builder reaches every call that follows. The two deserialize
 * methods turn a Class into a Gson Type by matching its simple name against a fixed table,
 * returning either the model itself or a List of it, and fall back to Object when no name matches.
 */
package io.swagger.client;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;

import io.swagger.client.model.ActivityAndOpenVO;
import io.swagger.client.model.ActivityAndOpenVOResult;
import io.swagger.client.model.ActivityAndOpenVOResultActivity;
import io.swagger.client.model.AddRepairResponse;
import io.swagger.client.model.ArealistResponse;
import io.swagger.client.model.ArealistResponseAreas;
import io.swagger.client.model.ArealistResponseResult;
import io.swagger.client.model.DoorlogVO;
import io.swagger.client.model.ForumModel;
import io.swagger.client.model.GetAliPaymentSignResponse;
import io.swagger.client.model.GetCertificationByIdResponse;
import io.swagger.client.model.GetCertificationByIdResponseResult;
import io.swagger.client.model.GetIndexModelResponse;
import io.swagger.client.model.GetIndexModelResponseResult;
import io.swagger.client.model.GetIndexModelResponseResultBanners;
import io.swagger.client.model.GetIndexModelResponseResultForums;
import io.swagger.client.model.GetIndexModelResponseResultIcons;
import io.swagger.client.model.GetIndexModelResponseResultTraffic;
import io.swagger.client.model.GetIndexModelResponseResultUsermodel;
import io.swagger.client.model.GetIndexModelResponseResultWeather;
import io.swagger.client.model.GetLicenseResponse;
import io.swagger.client.model.GetMessageStatusResponse;
import io.swagger.client.model.GetMessageStatusResponseResult;
import io.swagger.client.model.GetMessagesByIdResponse;
import io.swagger.client.model.GetNewsByIdResponse;
import io.swagger.client.model.GetNewsByIdResponseResult;
import io.swagger.client.model.GetPostByIdResponse;
import io.swagger.client.model.GetRecommendationByIdResponse;
import io.swagger.client.model.GetRepairOrderByIdResponse;
import io.swagger.client.model.GetTagByScoreResponse;
import io.swagger.client.model.GetWorkerInfoResponse;
import io.swagger.client.model.GetWorkerInfoResponseResult;
import io.swagger.client.model.GetWorkerleaderInfoResponse;
import io.swagger.client.model.GetWorkerleaderInfoResponseResult;
import io.swagger.client.model.GetWxPaymentResponse;
import io.swagger.client.model.GetWxPaymentResponseResult;
import io.swagger.client.model.HomeDataVO;
import io.swagger.client.model.HomeDataVOResult;
import io.swagger.client.model.HomeDataVOResultArticlereading;
import io.swagger.client.model.HomeDataVOResultIncome;
import io.swagger.client.model.HomeDataVOResultServicerating;
import io.swagger.client.model.HomeDataVOResultSolve;
import io.swagger.client.model.HomeDataVOResultUser;
import io.swagger.client.model.HomeDataVOResultVerified;
import io.swagger.client.model.IncomeVO;
import io.swagger.client.model.IncomeVOResult;
import io.swagger.client.model.IncomeVOResultIncome;
import io.swagger.client.model.ListBuildingnoByAreaidResponse;
import io.swagger.client.model.ListBuildingnoByAreaidResponseResult;
import io.swagger.client.model.ListMessageResponse;
import io.swagger.client.model.ListMyCertificationResponse;
import io.swagger.client.model.ListMyCertificationResponseResult;
import io.swagger.client.model.ListMyDoorlogVO;
import io.swagger.client.model.ListMyHouseResponse;
import io.swagger.client.model.ListMyHouseResponseResult;
import io.swagger.client.model.ListMyMemberResponse;
import io.swagger.client.model.ListMyMemberResponseResult;
import io.swagger.client.model.ListMyRecommendationResponse;
import io.swagger.client.model.ListPostByForumidResponse;
import io.swagger.client.model.ListRepairOrderResponse;
import io.swagger.client.model.ListRepairOrderResponseResult;
import io.swagger.client.model.ListRepairPriceResponse;
import io.swagger.client.model.ListRepairPriceResponseItems;
import io.swagger.client.model.ListRepairPriceResponseResult;
import io.swagger.client.model.ListScoreRuleResponse;
import io.swagger.client.model.ListScoreRuleResponseResult;
import io.swagger.client.model.ListScorelogResponse;
import io.swagger.client.model.ListScorelogResponseResult;
import io.swagger.client.model.ListWorkerRepairOrderResponse;
import io.swagger.client.model.ListWorkerResponse;
import io.swagger.client.model.ListWorkerResponseResult;
import io.swagger.client.model.LockListResultVO;
import io.swagger.client.model.LockListVO;
import io.swagger.client.model.LockVO;
import io.swagger.client.model.LoginResponse;
import io.swagger.client.model.LoginResponseResult;
import io.swagger.client.model.LoginVO;
import io.swagger.client.model.LoginVOResult;
import io.swagger.client.model.LogoutResponse;
import io.swagger.client.model.MessageModel;
import io.swagger.client.model.MyIndexResponse;
import io.swagger.client.model.MyIndexResponseResult;
import io.swagger.client.model.MyTenantListResponse;
import io.swagger.client.model.MyTenantListResponseResult;
import io.swagger.client.model.OrderModel;
import io.swagger.client.model.OrderlogModel;
import io.swagger.client.model.PostModel;
import io.swagger.client.model.RecommendationModel;
import io.swagger.client.model.RepairVO;
import io.swagger.client.model.RepairVOResult;
import io.swagger.client.model.SuggestVO;
import io.swagger.client.model.SuggestVOResult;
import io.swagger.client.model.UploadImageResponse;
import io.swagger.client.model.UploadImageResponseResult;
import io.swagger.client.model.WorkerModel;
import io.swagger.client.model.WorkerleaderloginResponse;
import io.swagger.client.model.WorkerleaderloginResponseResult;

import java.lang.reflect.Type;
import java.util.Date;
import java.util.List;

/**
 * Every member is static, so all callers in the process share the one builder below and the
 * settings it carries.
 */
public class JsonUtil {
    /**
     * Public and non-final, so any code may add adapters to it or replace it outright. getGson
     * reads this field on every call, so a replacement or an added setting takes effect from the
     * next serialize or deserialize onward. Gson instances that were already built keep the
     * settings they were built with.
     */
    public static GsonBuilder gsonBuilder;

    static {
        // Runs once, when the class is first initialized, so every Gson built afterwards starts
        // from these three settings unless the builder is changed later.
        gsonBuilder = new GsonBuilder();
        // Makes Gson write fields that hold null as explicit JSON nulls instead of leaving them
        // out. For a model whose only field is a null name, serialize yields {"name":null} rather
        // than {}.
        gsonBuilder.serializeNulls();
        // Sets the text form that Gson's built-in Date adapter uses when writing: four-digit year,
        // month, day, a literal T, the time to milliseconds and a numeric zone offset such as
        // +0000. On reading, the deserializer registered next takes over for Date, so incoming
        // dates are not parsed with this pattern.
        gsonBuilder.setDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ");
        // Registers only a deserializer, so it replaces Gson's handling of Date when reading,
        // while writing still goes through the built-in adapter and the pattern above. Gson
        // returns null for a JSON null before this method is called, so it only ever sees non-null
        // elements.
        gsonBuilder.registerTypeAdapter(Date.class, new JsonDeserializer<Date>() {
            @Override
            public Date deserialize(JsonElement elem, Type type, JsonDeserializationContext jsonDeserializationContext) throws JsonParseException {
                // Treats the value as a count of milliseconds since the epoch, so 1500 becomes a
                // Date 1.5 seconds after it. getAsLong also accepts a JSON string of digits such
                // as "1500". A string holding any other text throws NumberFormatException, and a
                // JSON object or array fails in getAsJsonPrimitive with IllegalStateException.
                // Neither exception is wrapped in JsonParseException here.
                return new Date(elem.getAsJsonPrimitive().getAsLong());
            }
        });
    }

    /**
     * Builds a new Gson from the shared builder on each call rather than caching one. This is why
     * later changes to the builder are seen by every following call; the cost is one Gson
     * construction per serialize or deserialize.
     */
    public static Gson getGson() {
        return gsonBuilder.create();
    }

    /**
     * Writes obj with the shared settings, so null fields appear as JSON null and Date fields use
     * the pattern set above. A null obj yields the text null.
     */
    public static String serialize(Object obj) {
        return getGson().toJson(obj);
    }

    /**
     * Reads a JSON array into a List of the model that cls matches. T is inferred from the
     * caller's assignment and is never checked against cls. Assigning the result to an unrelated
     * type therefore compiles, and then fails with ClassCastException at the call site. A null
     * jsonString returns null, as Gson's fromJson does.
     */
    public static <T> T deserializeToList(String jsonString, Class cls) {
        // A raw Class cannot carry an element type, so the Type comes from the name table. For cls
        // = LoginResponse.class, the JSON [{...},{...}] becomes a List of two LoginResponse
        // objects. The JSON must be an array; an object at the top level fails inside Gson with
        // JsonSyntaxException.
        return getGson().fromJson(jsonString, getListTypeForDeserialization(cls));
    }

    /**
     * Reads a single JSON value into the model that cls matches. T is unchecked and null input is
     * handled the same way as in deserializeToList.
     */
    public static <T> T deserializeToObject(String jsonString, Class cls) {
        // Unlike a direct fromJson(jsonString, cls), this path depends on the name table. A model
        // left out of the table is not read as cls at all but falls to the Object default at the
        // end of getTypeForDeserialization.
        return getGson().fromJson(jsonString, getTypeForDeserialization(cls));
    }

    /**
     * Maps cls to the Gson Type for a List whose elements are the model class with the same simple
     * name. Erasure means a Class cannot express List<X> at runtime. Each branch therefore creates
     * an anonymous TypeToken subclass, which keeps the full generic type for Gson to read.
     */
    public static Type getListTypeForDeserialization(Class cls) {
        // Only the simple name is compared, without the package, so a class from another package
        // with a listed name, such as a LoginResponse defined elsewhere, resolves to this client's
        // model. A null cls throws NullPointerException here. An array class such as
        // LoginResponse[] has the simple name LoginResponse[], which matches nothing and falls to
        // the default.
        String className = cls.getSimpleName();

        // Checks run top to bottom and the first match returns. The 97 names are all distinct even
        // when case is ignored, so order affects only cost: the last entry is reached after 96
        // failed comparisons, and an unlisted class costs all 97.
        if ("ActivityAndOpenVO".equalsIgnoreCase(className)) {
            return new TypeToken<List<ActivityAndOpenVO>>(){}.getType();
        }

        // equalsIgnoreCase compares whole strings, so ActivityAndOpenVOResult did not match the
        // shorter ActivityAndOpenVO check above. A shared prefix never causes an early match.
        if ("ActivityAndOpenVOResult".equalsIgnoreCase(className)) {
            return new TypeToken<List<ActivityAndOpenVOResult>>(){}.getType();
        }

        if ("ActivityAndOpenVOResultActivity".equalsIgnoreCase(className)) {
            return new TypeToken<List<ActivityAndOpenVOResultActivity>>(){}.getType();
        }

        // Each call builds a new TypeToken object, but the Type it reports for a List of
        // AddRepairResponse is equal to the one from any other call. Nothing depends on reusing an
        // instance.
        if ("AddRepairResponse".equalsIgnoreCase(className)) {
            return new TypeToken<List<AddRepairResponse>>(){}.getType();
        }

        if ("ArealistResponse".equalsIgnoreCase(className)) {
            return new TypeToken<List<ArealistResponse>>(){}.getType();
        }

        if ("ArealistResponseAreas".equalsIgnoreCase(className)) {
            return new TypeToken<List<ArealistResponseAreas>>(){}.getType();
        }

        if ("ArealistResponseResult".equalsIgnoreCase(className)) {
            return new TypeToken<List<ArealistResponseResult>>(){}.getType();
        }

        if ("DoorlogVO".equalsIgnoreCase(className)) {
            return new TypeToken<List<DoorlogVO>>(){}.getType();
        }

        if ("ForumModel".equalsIgnoreCase(className)) {
            return new TypeToken<List<ForumModel>>(){}.getType();
        }

        if ("GetAliPaymentSignResponse".equalsIgnoreCase(className)) {
            return new TypeToken<List<GetAliPaymentSignResponse>>(){}.getType();
        }

        if ("GetCertificationByIdResponse".equalsIgnoreCase(className)) {
            return new TypeToken<List<GetCertificationByIdResponse>>(){}.getType();
        }

        if ("GetCertificationByIdResponseResult".equalsIgnoreCase(className)) {
            return new TypeToken<List<GetCertificationByIdResponseResult>>(){}.getType();
        }

        if ("GetIndexModelResponse".equalsIgnoreCase(className)) {
            return new TypeToken<List<GetIndexModelResponse>>(){}.getType();
        }

        if ("GetIndexModelResponseResult".equalsIgnoreCase(className)) {
            return new TypeToken<List<GetIndexModelResponseResult>>(){}.getType();
        }

        // Nested models have their own entries. Passing GetIndexModelResponseResultBanners.class
        // with a JSON array of three objects yields a List of three
        // GetIndexModelResponseResultBanners, without going through the enclosing
        // GetIndexModelResponse.
        if ("GetIndexModelResponseResultBanners".equalsIgnoreCase(className)) {
            return new TypeToken<List<GetIndexModelResponseResultBanners>>(){}.getType();
        }

        if ("GetIndexModelResponseResultForums".equalsIgnoreCase(className)) {
            return new TypeToken<List<GetIndexModelResponseResultForums>>(){}.getType();
        }

        if ("GetIndexModelResponseResultIcons".equalsIgnoreCase(className)) {
            return new TypeToken<List<GetIndexModelResponseResultIcons>>(){}.getType();
        }

        if ("GetIndexModelResponseResultTraffic".equalsIgnoreCase(className)) {
            return new TypeToken<List<GetIndexModelResponseResultTraffic>>(){}.getType();
        }

        if ("GetIndexModelResponseResultUsermodel".equalsIgnoreCase(className)) {
            return new TypeToken<List<GetIndexModelResponseResultUsermodel>>(){}.getType();
        }

        if ("GetIndexModelResponseResultWeather".equalsIgnoreCase(className)) {
            return new TypeToken<List<GetIndexModelResponseResultWeather>>(){}.getType();
        }

        if ("GetLicenseResponse".equalsIgnoreCase(className)) {
            return new TypeToken<List<GetLicenseResponse>>(){}.getType();
        }

        if ("GetMessageStatusResponse".equalsIgnoreCase(className)) {
            return new TypeToken<List<GetMessageStatusResponse>>(){}.getType();
        }

        if ("GetMessageStatusResponseResult".equalsIgnoreCase(className)) {
            return new TypeToken<List<GetMessageStatusResponseResult>>(){}.getType();
        }

        if ("GetMessagesByIdResponse".equalsIgnoreCase(className)) {
            return new TypeToken<List<GetMessagesByIdResponse>>(){}.getType();
        }

        if ("GetNewsByIdResponse".equalsIgnoreCase(className)) {
            return new TypeToken<List<GetNewsByIdResponse>>(){}.getType();
        }

        if ("GetNewsByIdResponseResult".equalsIgnoreCase(className)) {
            return new TypeToken<List<GetNewsByIdResponseResult>>(){}.getType();
        }

        if ("GetPostByIdResponse".equalsIgnoreCase(className)) {
            return new TypeToken<List<GetPostByIdResponse>>(){}.getType();
        }

        if ("GetRecommendationByIdResponse".equalsIgnoreCase(className)) {
            return new TypeToken<List<GetRecommendationByIdResponse>>(){}.getType();
        }

        if ("GetRepairOrderByIdResponse".equalsIgnoreCase(className)) {
            return new TypeToken<List<GetRepairOrderByIdResponse>>(){}.getType();
        }

        if ("GetTagByScoreResponse".equalsIgnoreCase(className)) {
            return new TypeToken<List<GetTagByScoreResponse>>(){}.getType();
        }

        if ("GetWorkerInfoResponse".equalsIgnoreCase(className)) {
            return new TypeToken<List<GetWorkerInfoResponse>>(){}.getType();
        }

        if ("GetWorkerInfoResponseResult".equalsIgnoreCase(className)) {
            return new TypeToken<List<GetWorkerInfoResponseResult>>(){}.getType();
        }

        if ("GetWorkerleaderInfoResponse".equalsIgnoreCase(className)) {
            return new TypeToken<List<GetWorkerleaderInfoResponse>>(){}.getType();
        }

        if ("GetWorkerleaderInfoResponseResult".equalsIgnoreCase(className)) {
            return new TypeToken<List<GetWorkerleaderInfoResponseResult>>(){}.getType();
        }

        if ("GetWxPaymentResponse".equalsIgnoreCase(className)) {
            return new TypeToken<List<GetWxPaymentResponse>>(){}.getType();
        }

        if ("GetWxPaymentResponseResult".equalsIgnoreCase(className)) {
            return new TypeToken<List<GetWxPaymentResponseResult>>(){}.getType();
        }

        // Case is ignored, so a class whose simple name is homedatavo or HOMEDATAVO would also
        // resolve to this HomeDataVO model rather than to itself.
        if ("HomeDataVO".equalsIgnoreCase(className)) {
            return new TypeToken<List<HomeDataVO>>(){}.getType();
        }

        if ("HomeDataVOResult".equalsIgnoreCase(className)) {
            return new TypeToken<List<HomeDataVOResult>>(){}.getType();
        }

        if ("HomeDataVOResultArticlereading".equalsIgnoreCase(className)) {
            return new TypeToken<List<HomeDataVOResultArticlereading>>(){}.getType();
        }

        if ("HomeDataVOResultIncome".equalsIgnoreCase(className)) {
            return new TypeToken<List<HomeDataVOResultIncome>>(){}.getType();
        }

        if ("HomeDataVOResultServicerating".equalsIgnoreCase(className)) {
            return new TypeToken<List<HomeDataVOResultServicerating>>(){}.getType();
        }

        if ("HomeDataVOResultSolve".equalsIgnoreCase(className)) {
            return new TypeToken<List<HomeDataVOResultSolve>>(){}.getType();
        }

        if ("HomeDataVOResultUser".equalsIgnoreCase(className)) {
            return new TypeToken<List<HomeDataVOResultUser>>(){}.getType();
        }

        if ("HomeDataVOResultVerified".equalsIgnoreCase(className)) {
            return new TypeToken<List<HomeDataVOResultVerified>>(){}.getType();
        }

        if ("IncomeVO".equalsIgnoreCase(className)) {
            return new TypeToken<List<IncomeVO>>(){}.getType();
        }

        if ("IncomeVOResult".equalsIgnoreCase(className)) {
            return new TypeToken<List<IncomeVOResult>>(){}.getType();
        }

        if ("IncomeVOResultIncome".equalsIgnoreCase(className)) {
            return new TypeToken<List<IncomeVOResultIncome>>(){}.getType();
        }

        // The element class's own fields decide how each array element is read. A field missing
        // from an element's JSON is left as the model's construction leaves it.
        if ("ListBuildingnoByAreaidResponse".equalsIgnoreCase(className)) {
            return new TypeToken<List<ListBuildingnoByAreaidResponse>>(){}.getType();
        }

        if ("ListBuildingnoByAreaidResponseResult".equalsIgnoreCase(className)) {
            return new TypeToken<List<ListBuildingnoByAreaidResponseResult>>(){}.getType();
        }

        if ("ListMessageResponse".equalsIgnoreCase(className)) {
            return new TypeToken<List<ListMessageResponse>>(){}.getType();
        }

        if ("ListMyCertificationResponse".equalsIgnoreCase(className)) {
            return new TypeToken<List<ListMyCertificationResponse>>(){}.getType();
        }

        if ("ListMyCertificationResponseResult".equalsIgnoreCase(className)) {
            return new TypeToken<List<ListMyCertificationResponseResult>>(){}.getType();
        }

        // A name that begins with List is still wrapped once more. ListMyDoorlogVO.class yields a
        // List of ListMyDoorlogVO, so the JSON must be an array of objects, each read as a whole
        // ListMyDoorlogVO.
        if ("ListMyDoorlogVO".equalsIgnoreCase(className)) {
            return new TypeToken<List<ListMyDoorlogVO>>(){}.getType();
        }

        if ("ListMyHouseResponse".equalsIgnoreCase(className)) {
            return new TypeToken<List<ListMyHouseResponse>>(){}.getType();
        }

        if ("ListMyHouseResponseResult".equalsIgnoreCase(className)) {
            return new TypeToken<List<ListMyHouseResponseResult>>(){}.getType();
        }

        if ("ListMyMemberResponse".equalsIgnoreCase(className)) {
            return new TypeToken<List<ListMyMemberResponse>>(){}.getType();
        }

        if ("ListMyMemberResponseResult".equalsIgnoreCase(className)) {
            return new TypeToken<List<ListMyMemberResponseResult>>(){}.getType();
        }

        if ("ListMyRecommendationResponse".equalsIgnoreCase(className)) {
            return new TypeToken<List<ListMyRecommendationResponse>>(){}.getType();
        }

        if ("ListPostByForumidResponse".equalsIgnoreCase(className)) {
            return new TypeToken<List<ListPostByForumidResponse>>(){}.getType();
        }

        if ("ListRepairOrderResponse".equalsIgnoreCase(className)) {
            return new TypeToken<List<ListRepairOrderResponse>>(){}.getType();
        }

        if ("ListRepairOrderResponseResult".equalsIgnoreCase(className)) {
            return new TypeToken<List<ListRepairOrderResponseResult>>(){}.getType();
        }

        if ("ListRepairPriceResponse".equalsIgnoreCase(className)) {
            return new TypeToken<List<ListRepairPriceResponse>>(){}.getType();
        }

        if ("ListRepairPriceResponseItems".equalsIgnoreCase(className)) {
            return new TypeToken<List<ListRepairPriceResponseItems>>(){}.getType();
        }

        // Gson skips JSON fields that have no matching field in ListRepairPriceResponseResult
        // instead of rejecting them, so a response with extra fields still reads.
        if ("ListRepairPriceResponseResult".equalsIgnoreCase(className)) {
            return new TypeToken<List<ListRepairPriceResponseResult>>(){}.getType();
        }

        if ("ListScoreRuleResponse".equalsIgnoreCase(className)) {
            return new TypeToken<List<ListScoreRuleResponse>>(){}.getType();
        }

        if ("ListScoreRuleResponseResult".equalsIgnoreCase(className)) {
            return new TypeToken<List<ListScoreRuleResponseResult>>(){}.getType();
        }

        if ("ListScorelogResponse".equalsIgnoreCase(className)) {
            return new TypeToken<List<ListScorelogResponse>>(){}.getType();
        }

        if ("ListScorelogResponseResult".equalsIgnoreCase(className)) {
            return new TypeToken<List<ListScorelogResponseResult>>(){}.getType();
        }

        if ("ListWorkerRepairOrderResponse".equalsIgnoreCase(className)) {
            return new TypeToken<List<ListWorkerRepairOrderResponse>>(){}.getType();
        }

        if ("ListWorkerResponse".equalsIgnoreCase(className)) {
            return new TypeToken<List<ListWorkerResponse>>(){}.getType();
        }

        if ("ListWorkerResponseResult".equalsIgnoreCase(className)) {
            return new TypeToken<List<ListWorkerResponseResult>>(){}.getType();
        }

        if ("LockListResultVO".equalsIgnoreCase(className)) {
            return new TypeToken<List<LockListResultVO>>(){}.getType();
        }

        if ("LockListVO".equalsIgnoreCase(className)) {
            return new TypeToken<List<LockListVO>>(){}.getType();
        }

        if ("LockVO".equalsIgnoreCase(className)) {
            return new TypeToken<List<LockVO>>(){}.getType();
        }

        // A model added to the client needs a branch here and a matching branch in
        // getTypeForDeserialization, plus its import. Without them it gets the Object fallback,
        // and no error is raised.
        if ("LoginResponse".equalsIgnoreCase(className)) {
            return new TypeToken<List<LoginResponse>>(){}.getType();
        }

        if ("LoginResponseResult".equalsIgnoreCase(className)) {
            return new TypeToken<List<LoginResponseResult>>(){}.getType();
        }

        if ("LoginVO".equalsIgnoreCase(className)) {
            return new TypeToken<List<LoginVO>>(){}.getType();
        }

        if ("LoginVOResult".equalsIgnoreCase(className)) {
            return new TypeToken<List<LoginVOResult>>(){}.getType();
        }

        // An empty array [] yields an empty List of LogoutResponse, not null. A null element, as
        // in [null], yields a list holding one null.
        if ("LogoutResponse".equalsIgnoreCase(className)) {
            return new TypeToken<List<LogoutResponse>>(){}.getType();
        }

        if ("MessageModel".equalsIgnoreCase(className)) {
            return new TypeToken<List<MessageModel>>(){}.getType();
        }

        if ("MyIndexResponse".equalsIgnoreCase(className)) {
            return new TypeToken<List<MyIndexResponse>>(){}.getType();
        }

        if ("MyIndexResponseResult".equalsIgnoreCase(className)) {
            return new TypeToken<List<MyIndexResponseResult>>(){}.getType();
        }

        if ("MyTenantListResponse".equalsIgnoreCase(className)) {
            return new TypeToken<List<MyTenantListResponse>>(){}.getType();
        }

        if ("MyTenantListResponseResult".equalsIgnoreCase(className)) {
            return new TypeToken<List<MyTenantListResponseResult>>(){}.getType();
        }

        if ("OrderModel".equalsIgnoreCase(className)) {
            return new TypeToken<List<OrderModel>>(){}.getType();
        }

        if ("OrderlogModel".equalsIgnoreCase(className)) {
            return new TypeToken<List<OrderlogModel>>(){}.getType();
        }

        if ("PostModel".equalsIgnoreCase(className)) {
            return new TypeToken<List<PostModel>>(){}.getType();
        }

        if ("RecommendationModel".equalsIgnoreCase(className)) {
            return new TypeToken<List<RecommendationModel>>(){}.getType();
        }

        if ("RepairVO".equalsIgnoreCase(className)) {
            return new TypeToken<List<RepairVO>>(){}.getType();
        }

        if ("RepairVOResult".equalsIgnoreCase(className)) {
            return new TypeToken<List<RepairVOResult>>(){}.getType();
        }

        if ("SuggestVO".equalsIgnoreCase(className)) {
            return new TypeToken<List<SuggestVO>>(){}.getType();
        }

        if ("SuggestVOResult".equalsIgnoreCase(className)) {
            return new TypeToken<List<SuggestVOResult>>(){}.getType();
        }

        // Any Date field inside these elements passes through the shared Date deserializer at any
        // nesting depth, so a number such as 2000 becomes a Date two seconds after the epoch.
        if ("UploadImageResponse".equalsIgnoreCase(className)) {
            return new TypeToken<List<UploadImageResponse>>(){}.getType();
        }

        if ("UploadImageResponseResult".equalsIgnoreCase(className)) {
            return new TypeToken<List<UploadImageResponseResult>>(){}.getType();
        }

        if ("WorkerModel".equalsIgnoreCase(className)) {
            return new TypeToken<List<WorkerModel>>(){}.getType();
        }

        if ("WorkerleaderloginResponse".equalsIgnoreCase(className)) {
            return new TypeToken<List<WorkerleaderloginResponse>>(){}.getType();
        }

        // Last listed name; a class that matches nothing falls through to the return below.
        if ("WorkerleaderloginResponseResult".equalsIgnoreCase(className)) {
            return new TypeToken<List<WorkerleaderloginResponseResult>>(){}.getType();
        }
        // Fallback for any unlisted class. Gson reads the array as a List of generic values, with
        // objects as maps and numbers as Double, so [{"a":1}] becomes a one-element List holding a
        // Map in which a maps to 1.0.
        return new TypeToken<List<Object>>(){}.getType();
    }

    /**
     * Resolves cls to the Gson Type of the model with the same simple name, using the same
     * case-insensitive, package-blind comparison and the same order as the list variant. A plain
     * class needs no generic capture, so each TypeToken here wraps the class itself. This table
     * must stay in step with the list table, name for name.
     */
    public static Type getTypeForDeserialization(Class cls) {
        // The edge cases match the list variant: a null cls throws NullPointerException, and an
        // array class such as LoginResponse[] matches nothing.
        String className = cls.getSimpleName();

        // When cls is the listed model itself, the returned Type is that same class. For these
        // names the result is what fromJson(jsonString, cls) would use.
        if ("ActivityAndOpenVO".equalsIgnoreCase(className)) {
            return new TypeToken<ActivityAndOpenVO>(){}.getType();
        }

        if ("ActivityAndOpenVOResult".equalsIgnoreCase(className)) {
            return new TypeToken<ActivityAndOpenVOResult>(){}.getType();
        }

        if ("ActivityAndOpenVOResultActivity".equalsIgnoreCase(className)) {
            return new TypeToken<ActivityAndOpenVOResultActivity>(){}.getType();
        }

        // For AddRepairResponse.class, reading {} gives an AddRepairResponse whose fields are left
        // as its construction sets them, because the JSON supplies none.
        if ("AddRepairResponse".equalsIgnoreCase(className)) {
            return new TypeToken<AddRepairResponse>(){}.getType();
        }

        if ("ArealistResponse".equalsIgnoreCase(className)) {
            return new TypeToken<ArealistResponse>(){}.getType();
        }

        if ("ArealistResponseAreas".equalsIgnoreCase(className)) {
            return new TypeToken<ArealistResponseAreas>(){}.getType();
        }

        if ("ArealistResponseResult".equalsIgnoreCase(className)) {
            return new TypeToken<ArealistResponseResult>(){}.getType();
        }

        if ("DoorlogVO".equalsIgnoreCase(className)) {
            return new TypeToken<DoorlogVO>(){}.getType();
        }

        if ("ForumModel".equalsIgnoreCase(className)) {
            return new TypeToken<ForumModel>(){}.getType();
        }

        if ("GetAliPaymentSignResponse".equalsIgnoreCase(className)) {
            return new TypeToken<GetAliPaymentSignResponse>(){}.getType();
        }

        // For GetCertificationByIdResponse.class and one JSON object, the call returns one
        // GetCertificationByIdResponse. A JSON array passed in fails inside Gson with
        // JsonSyntaxException, because an object is expected.
        if ("GetCertificationByIdResponse".equalsIgnoreCase(className)) {
            return new TypeToken<GetCertificationByIdResponse>(){}.getType();
        }

        if ("GetCertificationByIdResponseResult".equalsIgnoreCase(className)) {
            return new TypeToken<GetCertificationByIdResponseResult>(){}.getType();
        }

        if ("GetIndexModelResponse".equalsIgnoreCase(className)) {
            return new TypeToken<GetIndexModelResponse>(){}.getType();
        }

        if ("GetIndexModelResponseResult".equalsIgnoreCase(className)) {
            return new TypeToken<GetIndexModelResponseResult>(){}.getType();
        }

        if ("GetIndexModelResponseResultBanners".equalsIgnoreCase(className)) {
            return new TypeToken<GetIndexModelResponseResultBanners>(){}.getType();
        }

        if ("GetIndexModelResponseResultForums".equalsIgnoreCase(className)) {
            return new TypeToken<GetIndexModelResponseResultForums>(){}.getType();
        }

        if ("GetIndexModelResponseResultIcons".equalsIgnoreCase(className)) {
            return new TypeToken<GetIndexModelResponseResultIcons>(){}.getType();
        }

        if ("GetIndexModelResponseResultTraffic".equalsIgnoreCase(className)) {
            return new TypeToken<GetIndexModelResponseResultTraffic>(){}.getType();
        }

        if ("GetIndexModelResponseResultUsermodel".equalsIgnoreCase(className)) {
            return new TypeToken<GetIndexModelResponseResultUsermodel>(){}.getType();
        }

        if ("GetIndexModelResponseResultWeather".equalsIgnoreCase(className)) {
            return new TypeToken<GetIndexModelResponseResultWeather>(){}.getType();
        }

        if ("GetLicenseResponse".equalsIgnoreCase(className)) {
            return new TypeToken<GetLicenseResponse>(){}.getType();
        }

        if ("GetMessageStatusResponse".equalsIgnoreCase(className)) {
            return new TypeToken<GetMessageStatusResponse>(){}.getType();
        }

        if ("GetMessageStatusResponseResult".equalsIgnoreCase(className)) {
            return new TypeToken<GetMessageStatusResponseResult>(){}.getType();
        }

        if ("GetMessagesByIdResponse".equalsIgnoreCase(className)) {
            return new TypeToken<GetMessagesByIdResponse>(){}.getType();
        }

        if ("GetNewsByIdResponse".equalsIgnoreCase(className)) {
            return new TypeToken<GetNewsByIdResponse>(){}.getType();
        }

        if ("GetNewsByIdResponseResult".equalsIgnoreCase(className)) {
            return new TypeToken<GetNewsByIdResponseResult>(){}.getType();
        }

        if ("GetPostByIdResponse".equalsIgnoreCase(className)) {
            return new TypeToken<GetPostByIdResponse>(){}.getType();
        }

        if ("GetRecommendationByIdResponse".equalsIgnoreCase(className)) {
            return new TypeToken<GetRecommendationByIdResponse>(){}.getType();
        }

        if ("GetRepairOrderByIdResponse".equalsIgnoreCase(className)) {
            return new TypeToken<GetRepairOrderByIdResponse>(){}.getType();
        }

        if ("GetTagByScoreResponse".equalsIgnoreCase(className)) {
            return new TypeToken<GetTagByScoreResponse>(){}.getType();
        }

        if ("GetWorkerInfoResponse".equalsIgnoreCase(className)) {
            return new TypeToken<GetWorkerInfoResponse>(){}.getType();
        }

        if ("GetWorkerInfoResponseResult".equalsIgnoreCase(className)) {
            return new TypeToken<GetWorkerInfoResponseResult>(){}.getType();
        }

        if ("GetWorkerleaderInfoResponse".equalsIgnoreCase(className)) {
            return new TypeToken<GetWorkerleaderInfoResponse>(){}.getType();
        }

        if ("GetWorkerleaderInfoResponseResult".equalsIgnoreCase(className)) {
            return new TypeToken<GetWorkerleaderInfoResponseResult>(){}.getType();
        }

        if ("GetWxPaymentResponse".equalsIgnoreCase(className)) {
            return new TypeToken<GetWxPaymentResponse>(){}.getType();
        }

        if ("GetWxPaymentResponseResult".equalsIgnoreCase(className)) {
            return new TypeToken<GetWxPaymentResponseResult>(){}.getType();
        }

        if ("HomeDataVO".equalsIgnoreCase(className)) {
            return new TypeToken<HomeDataVO>(){}.getType();
        }

        if ("HomeDataVOResult".equalsIgnoreCase(className)) {
            return new TypeToken<HomeDataVOResult>(){}.getType();
        }

        if ("HomeDataVOResultArticlereading".equalsIgnoreCase(className)) {
            return new TypeToken<HomeDataVOResultArticlereading>(){}.getType();
        }

        if ("HomeDataVOResultIncome".equalsIgnoreCase(className)) {
            return new TypeToken<HomeDataVOResultIncome>(){}.getType();
        }

        if ("HomeDataVOResultServicerating".equalsIgnoreCase(className)) {
            return new TypeToken<HomeDataVOResultServicerating>(){}.getType();
        }

        if ("HomeDataVOResultSolve".equalsIgnoreCase(className)) {
            return new TypeToken<HomeDataVOResultSolve>(){}.getType();
        }

        if ("HomeDataVOResultUser".equalsIgnoreCase(className)) {
            return new TypeToken<HomeDataVOResultUser>(){}.getType();
        }

        if ("HomeDataVOResultVerified".equalsIgnoreCase(className)) {
            return new TypeToken<HomeDataVOResultVerified>(){}.getType();
        }

        if ("IncomeVO".equalsIgnoreCase(className)) {
            return new TypeToken<IncomeVO>(){}.getType();
        }

        if ("IncomeVOResult".equalsIgnoreCase(className)) {
            return new TypeToken<IncomeVOResult>(){}.getType();
        }

        if ("IncomeVOResultIncome".equalsIgnoreCase(className)) {
            return new TypeToken<IncomeVOResultIncome>(){}.getType();
        }

        if ("ListBuildingnoByAreaidResponse".equalsIgnoreCase(className)) {
            return new TypeToken<ListBuildingnoByAreaidResponse>(){}.getType();
        }

        if ("ListBuildingnoByAreaidResponseResult".equalsIgnoreCase(className)) {
            return new TypeToken<ListBuildingnoByAreaidResponseResult>(){}.getType();
        }

        if ("ListMessageResponse".equalsIgnoreCase(className)) {
            return new TypeToken<ListMessageResponse>(){}.getType();
        }

        if ("ListMyCertificationResponse".equalsIgnoreCase(className)) {
            return new TypeToken<ListMyCertificationResponse>(){}.getType();
        }

        if ("ListMyCertificationResponseResult".equalsIgnoreCase(className)) {
            return new TypeToken<ListMyCertificationResponseResult>(){}.getType();
        }

        // Here ListMyDoorlogVO resolves to the single class, not to a list. Even though the name
        // begins with List, the JSON must be one object, read as one ListMyDoorlogVO.
        if ("ListMyDoorlogVO".equalsIgnoreCase(className)) {
            return new TypeToken<ListMyDoorlogVO>(){}.getType();
        }

        if ("ListMyHouseResponse".equalsIgnoreCase(className)) {
            return new TypeToken<ListMyHouseResponse>(){}.getType();
        }

        if ("ListMyHouseResponseResult".equalsIgnoreCase(className)) {
            return new TypeToken<ListMyHouseResponseResult>(){}.getType();
        }

        if ("ListMyMemberResponse".equalsIgnoreCase(className)) {
            return new TypeToken<ListMyMemberResponse>(){}.getType();
        }

        if ("ListMyMemberResponseResult".equalsIgnoreCase(className)) {
            return new TypeToken<ListMyMemberResponseResult>(){}.getType();
        }

        if ("ListMyRecommendationResponse".equalsIgnoreCase(className)) {
            return new TypeToken<ListMyRecommendationResponse>(){}.getType();
        }

        if ("ListPostByForumidResponse".equalsIgnoreCase(className)) {
            return new TypeToken<ListPostByForumidResponse>(){}.getType();
        }

        if ("ListRepairOrderResponse".equalsIgnoreCase(className)) {
            return new TypeToken<ListRepairOrderResponse>(){}.getType();
        }

        if ("ListRepairOrderResponseResult".equalsIgnoreCase(className)) {
            return new TypeToken<ListRepairOrderResponseResult>(){}.getType();
        }

        if ("ListRepairPriceResponse".equalsIgnoreCase(className)) {
            return new TypeToken<ListRepairPriceResponse>(){}.getType();
        }

        if ("ListRepairPriceResponseItems".equalsIgnoreCase(className)) {
            return new TypeToken<ListRepairPriceResponseItems>(){}.getType();
        }

        if ("ListRepairPriceResponseResult".equalsIgnoreCase(className)) {
            return new TypeToken<ListRepairPriceResponseResult>(){}.getType();
        }

        if ("ListScoreRuleResponse".equalsIgnoreCase(className)) {
            return new TypeToken<ListScoreRuleResponse>(){}.getType();
        }

        if ("ListScoreRuleResponseResult".equalsIgnoreCase(className)) {
            return new TypeToken<ListScoreRuleResponseResult>(){}.getType();
        }

        if ("ListScorelogResponse".equalsIgnoreCase(className)) {
            return new TypeToken<ListScorelogResponse>(){}.getType();
        }

        if ("ListScorelogResponseResult".equalsIgnoreCase(className)) {
            return new TypeToken<ListScorelogResponseResult>(){}.getType();
        }

        if ("ListWorkerRepairOrderResponse".equalsIgnoreCase(className)) {
            return new TypeToken<ListWorkerRepairOrderResponse>(){}.getType();
        }

        // ListWorkerResponse and ListWorkerRepairOrderResponse have separate branches, and
        // whole-name comparison keeps one from being taken for the other.
        if ("ListWorkerResponse".equalsIgnoreCase(className)) {
            return new TypeToken<ListWorkerResponse>(){}.getType();
        }

        if ("ListWorkerResponseResult".equalsIgnoreCase(className)) {
            return new TypeToken<ListWorkerResponseResult>(){}.getType();
        }

        if ("LockListResultVO".equalsIgnoreCase(className)) {
            return new TypeToken<LockListResultVO>(){}.getType();
        }

        if ("LockListVO".equalsIgnoreCase(className)) {
            return new TypeToken<LockListVO>(){}.getType();
        }

        if ("LockVO".equalsIgnoreCase(className)) {
            return new TypeToken<LockVO>(){}.getType();
        }

        if ("LoginResponse".equalsIgnoreCase(className)) {
            return new TypeToken<LoginResponse>(){}.getType();
        }

        if ("LoginResponseResult".equalsIgnoreCase(className)) {
            return new TypeToken<LoginResponseResult>(){}.getType();
        }

        if ("LoginVO".equalsIgnoreCase(className)) {
            return new TypeToken<LoginVO>(){}.getType();
        }

        if ("LoginVOResult".equalsIgnoreCase(className)) {
            return new TypeToken<LoginVOResult>(){}.getType();
        }

        if ("LogoutResponse".equalsIgnoreCase(className)) {
            return new TypeToken<LogoutResponse>(){}.getType();
        }

        if ("MessageModel".equalsIgnoreCase(className)) {
            return new TypeToken<MessageModel>(){}.getType();
        }

        if ("MyIndexResponse".equalsIgnoreCase(className)) {
            return new TypeToken<MyIndexResponse>(){}.getType();
        }

        if ("MyIndexResponseResult".equalsIgnoreCase(className)) {
            return new TypeToken<MyIndexResponseResult>(){}.getType();
        }

        if ("MyTenantListResponse".equalsIgnoreCase(className)) {
            return new TypeToken<MyTenantListResponse>(){}.getType();
        }

        if ("MyTenantListResponseResult".equalsIgnoreCase(className)) {
            return new TypeToken<MyTenantListResponseResult>(){}.getType();
        }

        // Because matching is by name, an OrderModel class from another package also resolves
        // here. Gson then builds this package's OrderModel, and the caller's T cast throws
        // ClassCastException if it expected the other class.
        if ("OrderModel".equalsIgnoreCase(className)) {
            return new TypeToken<OrderModel>(){}.getType();
        }

        if ("OrderlogModel".equalsIgnoreCase(className)) {
            return new TypeToken<OrderlogModel>(){}.getType();
        }

        if ("PostModel".equalsIgnoreCase(className)) {
            return new TypeToken<PostModel>(){}.getType();
        }

        if ("RecommendationModel".equalsIgnoreCase(className)) {
            return new TypeToken<RecommendationModel>(){}.getType();
        }

        if ("RepairVO".equalsIgnoreCase(className)) {
            return new TypeToken<RepairVO>(){}.getType();
        }

        if ("RepairVOResult".equalsIgnoreCase(className)) {
            return new TypeToken<RepairVOResult>(){}.getType();
        }

        if ("SuggestVO".equalsIgnoreCase(className)) {
            return new TypeToken<SuggestVO>(){}.getType();
        }

        if ("SuggestVOResult".equalsIgnoreCase(className)) {
            return new TypeToken<SuggestVOResult>(){}.getType();
        }

        // Reading uses the same builder with serializeNulls, but that setting affects only
        // writing. A JSON null for an object field reads as null either way.
        if ("UploadImageResponse".equalsIgnoreCase(className)) {
            return new TypeToken<UploadImageResponse>(){}.getType();
        }

        if ("UploadImageResponseResult".equalsIgnoreCase(className)) {
            return new TypeToken<UploadImageResponseResult>(){}.getType();
        }

        if ("WorkerModel".equalsIgnoreCase(className)) {
            return new TypeToken<WorkerModel>(){}.getType();
        }

        if ("WorkerleaderloginResponse".equalsIgnoreCase(className)) {
            return new TypeToken<WorkerleaderloginResponse>(){}.getType();
        }

        // Last table entry; an unlisted class fails all 97 comparisons before it reaches the
        // default.
        if ("WorkerleaderloginResponseResult".equalsIgnoreCase(className)) {
            return new TypeToken<WorkerleaderloginResponseResult>(){}.getType();
        }
        // Unlisted classes get Object, so a JSON object comes back as a Map, a string as String,
        // true as Boolean and 3 as Double 3.0, never as an instance of cls. A caller that assigns
        // the result to cls's type fails with ClassCastException.
        return new TypeToken<Object>(){}.getType();
    }
}
